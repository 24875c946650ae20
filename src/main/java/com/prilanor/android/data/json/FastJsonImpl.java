/*
 * Adapts the fastjson library to JsonEngine. Each instance builds one ParserConfig with custom
 * deserializers for int and long types. That config goes to the string object parse and to
 * parseArray, while toJson renders through JSON.toJSON.
 */
package com.prilanor.android.data.json;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.MyIntegerCodec;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FastJsonImpl implements JsonEngine {
    /**
     * Per-instance config, so these registrations leave fastjson's global parser configuration
     * untouched.
     */
    private final ParserConfig parserConfig;

    public FastJsonImpl() {
        parserConfig = new ParserConfig();
        // One MyIntegerCodec instance decodes both primitive and boxed int and long targets for
        // every parse that uses parserConfig.
        parserConfig.putDeserializer(int.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(Integer.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(long.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(Long.class, MyIntegerCodec.getInstance());
    }

    @Override
    public <T> T parseObject(@NonNull String json, @NonNull Class<T> clazz) {
        return JSON.parseObject(json, clazz, parserConfig);
    }

    @Override
    public <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz) {
        return null;
    }

    @Override
    public <T> List<T> parseArray(@NonNull String json, @NonNull Class<T> clazz) {
        DefaultJSONParser parser = new DefaultJSONParser(json, parserConfig);
        JSONLexer lexer = parser.lexer;
        List<T> array;
        // A literal null or blank input gives null instead of a list. For example, the text null
        // is consumed and returns null, and an empty string returns null as well.
        int token = lexer.token();
        if (token == JSONToken.NULL) {
            lexer.nextToken();
            array = null;
        } else if (token == JSONToken.EOF && lexer.isBlankInput()) {
            array = null;
        } else {
            array = new ArrayList<>();
            parser.parseArray(clazz, array);
            // Resolves the references fastjson recorded while filling the list, before the parser
            // is closed.
            parser.handleResovleTask(array);
        }
        parser.close();
        return array;
    }

    @Override
    public String toJson(@NonNull Object data) {
        return JSON.toJSON(data).toString();
    }

    @Override
    public Map<String, Object> toMap(@NonNull String json) {
        return JSON.parseObject(json, Map.class);
    }
}
