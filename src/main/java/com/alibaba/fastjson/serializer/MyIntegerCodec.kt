/*
 * Converts JSON numbers to and from Integer or Long values for fastjson. Deserialization branches
 * on the current lexer token: integer literals are read directly, floats are rounded to whole
 * numbers, and anything else is parsed and then cast. In every branch the requested class chooses
 * between Long and Integer. Serialization writes the number and, when class names are requested,
 * appends a type suffix.
 */
package com.alibaba.fastjson.serializer

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.parser.DefaultJSONParser
import com.alibaba.fastjson.parser.JSONLexer
import com.alibaba.fastjson.parser.JSONToken
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer
import com.alibaba.fastjson.util.TypeUtils
import java.io.IOException
import java.lang.reflect.Type
import java.math.BigDecimal

class MyIntegerCodec private constructor() : ObjectSerializer, ObjectDeserializer {
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialze(parser: DefaultJSONParser, clazz: Type, fieldName: Any): T? {
        val lexer = parser.lexer
        val token = lexer.token()
        var intObj: Number? = null
        // A JSON null returns null even when the target is a primitive int or long, after the
        // lexer moves past it.
        if (token == JSONToken.NULL) {
            lexer.nextToken(JSONToken.COMMA)
            return null
        }
        if (token == JSONToken.LITERAL_INT) {
            if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.java) {
                intObj = lexer.longValue()
            } else {
                try {
                    intObj = lexer.intValue()
                } catch (e: NumberFormatException) {
                    throw JSONException("int value overflow, field : " + fieldName, e)
                }
            }
            lexer.nextToken(JSONToken.COMMA)
        } else if (token == JSONToken.LITERAL_FLOAT) {
            val decimal = lexer.decimalValue()
            // HALF_UP rounds halves away from zero, so 2.5 becomes 3 and -2.5 becomes -3. The
            // exact conversions below throw ArithmeticException when the rounded value does not
            // fit the target type.
            val bigDecimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
            lexer.nextToken(JSONToken.COMMA)
            intObj = if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.java) {
                bigDecimal.longValueExact()
            } else {
                bigDecimal.intValueExact()
            }
        } else {
            val `object` = parser.parse()
            try {
                if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.java) {
                    intObj = TypeUtils.castToLong(`object`)
                } else {
                    intObj = TypeUtils.castToInt(`object`)
                }
                // A cast that returns null becomes 0 here, unlike the JSON null token handled
                // above, which stays null.
                if (intObj == null) intObj = 0
            } catch (ex: Exception) {
                throw JSONException("cast error, field : " + fieldName + ", value " + `object`, ex)
            }
        }
        return intObj as T?
    }

    @Throws(IOException::class)
    override fun write(
            serializer: JSONSerializer, `object`: Any?, fieldName: Any?,
            fieldType: Type, features: Int
    ) {
        val out = serializer.out
        if (`object` == null) {
            // A null number is written as 0 only when WriteNullNumberAsZero is set on the writer;
            // otherwise it is written as null.
            if ((out.features and SerializerFeature.WriteNullNumberAsZero.mask) != 0) out.write('0'.code) else out.writeNull()
            return
        }
        var value: Number? = `object` as Number
        if (`object` is Long) {
            out.writeLong(value!!.toLong())
        } else {
            out.writeInt(value!!.toInt())
        }
        if ((out.features and SerializerFeature.WriteClassName.mask) != 0) {
            val clazz = value.javaClass
            if (clazz == java.lang.Byte::class.java) {
                out.write('B'.code)
            } else if (clazz == java.lang.Short::class.java) {
                out.write('S'.code)
            } else if (clazz == java.lang.Long::class.java) {
                val longValue = value.toLong()
                // A Long gets the L suffix only when its value also fits in an int and the
                // declared field type is not primitive long. For example, 5L in an Object field is
                // written as 5L, while 5000000000 gets no suffix.
                if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE && fieldType !== Long::class.javaPrimitiveType) {
                    out.write('L'.code)
                }
            }
        }
    }

    override fun getFastMatchToken(): Int = JSONToken.LITERAL_INT

    companion object {
        @JvmStatic
        var instance = MyIntegerCodec()
    }
}
