/*
 * Reflection helpers on ReflectSupport that inspect java.lang.reflect.Type values.
 * hasUnresolvableType, rawClassOf and the assignability checks recurse into parameterized, array
 * and wildcard types and reduce them to a Class. The two type-argument getters pick a bound out of
 * a wildcard. Type implementations other than the four standard kinds cause an
 * IllegalArgumentException.
 */
package app.reflect

import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass

/**
 * 判断一个类型是否未解析完整的类型，或存在不能确定类型的部分
 */
fun ReflectSupport.hasUnresolvableType(type: Type): Boolean {
    // Examples: List<String> gives false, Map<String, T> gives true for T, and List<? extends
    // Number> gives true because of the wildcard.
    return when (type) {
        // 已经是Class，认为是解析完成
        is Class<*> -> false
        is ParameterizedType -> {
            type.actualTypeArguments.any { hasUnresolvableType(it) }
        }
        is GenericArrayType ->
            hasUnresolvableType(type.genericComponentType)
        is TypeVariable<*>,
        is WildcardType -> true
        else -> {
            throw IllegalArgumentException("类型需要是Class、ParameterizedType、GenericArrayType，不能是<$type> ${type::class.java.name}")
        }
    }
}

/**
 * 获取特定位置的泛型参数定义，如果实际参数是通配符则给出它的[WildcardType.getLowerBounds]
 */
fun ReflectSupport.getTypeArgumentOrLowerBound(type: ParameterizedType, index: Int): Type {
    // Out-of-range indexes fail through require with an IllegalArgumentException that names the
    // valid range.
    val typeArgument = type.actualTypeArguments
    require(index in typeArgument.indices) {
        "${type}的类型实参下标范围是[0,${typeArgument.size})，${index}不在范围内"
    }
    val a = typeArgument[index]
    // Takes only the first lower bound; a wildcard without a lower bound, such as "? extends T",
    // gives its first upper bound instead.
    return if (a is WildcardType) (a.lowerBounds.firstOrNull() ?: a.upperBounds[0]) else a
}

/**
 * 获取[Type]的原始类型[Class]
 */
fun ReflectSupport.rawClassOf(type: Type): Class<*> {
    // A generic array maps to the array class of its component's raw class, made from a
    // zero-length instance. For example, List<String>[] gives the List[] class, and T[] gives
    // Object[].
    return when (type) {
        is Class<*> -> type
        is ParameterizedType -> {
            val rawType = type.rawType
            // A rawType that is not a Class fails with an IllegalArgumentException.
            require(rawType is Class<*>)
            rawType
        }
        is GenericArrayType ->
            java.lang.reflect.Array.newInstance(rawClassOf(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> {
            // A wildcard reduces to its first upper bound. ? super Integer has upper bound Object,
            // so it gives Object.
            rawClassOf(type.upperBounds[0])
        }
        else -> {
            throw IllegalArgumentException("类型需要是Class、ParameterizedType、GenericArrayType，不能是<$type> ${type::class.java.name}")
        }
    }
}

/**
 * 获取特定位置的泛型参数定义，如果实际参数是通配符则给出它的[WildcardType.getUpperBounds]
 */
fun ReflectSupport.getTypeArgumentOrUpperBound(type: ParameterizedType, index: Int): Type {
    val typeArgument = type.actualTypeArguments
    require(index in typeArgument.indices) {
        "${type}的类型参数下标范围是[0,${typeArgument.size})，${index}不在范围内"
    }
    val a = typeArgument[index]
    // For ? super Integer this returns Object, while getTypeArgumentOrLowerBound returns Integer.
    return if (a is WildcardType) a.upperBounds[0] else a
}

/**
 * 判断类型的原始类型是否和某个[Class]一致
 *
 * @param type 被判断的类型，允许为null，为null时返回false
 * @param normalClass 与之对应的类，用☞X.java获取[Class]
 */
fun ReflectSupport.isRawTypeOf(type: Type?, normalClass: KClass<*>): Boolean {
    if (type == null) return false
    // Compares raw classes exactly, so a subclass of normalClass gives false; isAssignableToType
    // accepts subclasses.
    return rawClassOf(type) == normalClass.java
}

/**
 * 判断一个类是否是某个类或它的子类
 *
 * ### nulls
 *
 * [thisClass]为null，直接返回false
 * [normalClass]为null时，将抛出NPE
 */
fun ReflectSupport.isAssignableToClass(thisClass: Class<*>?, normalClass: KClass<*>): Boolean {
    if (thisClass == null) return false
    return normalClass.java.isAssignableFrom(thisClass)
}

/**
 * 判断通过析出[rawType]一个类是否是某个类或它的子类
 *
 * ### nulls
 *
 * [type]为null，直接返回false
 * [normalClass]为null时，将抛出NPE
 */
fun ReflectSupport.isAssignableToType(type: Type?, normalClass: KClass<*>): Boolean {
    if (type == null) return false
    // A type variable reduces to Object, so it is assignable only when normalClass is Any.
    return normalClass.java.isAssignableFrom(rawClassOf(type))
}
