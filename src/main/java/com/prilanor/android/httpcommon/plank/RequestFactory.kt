/*
 * Holds one service method's request setup. parseAnnotations must run before create, because
 * create reads the HTTP method, relative URL and handlers that parseAnnotations fills.
 * parseAnnotations accepts exactly one HTTP annotation and builds a handler slot for each
 * parameter. Each call to create starts a RequestBuilder from the plank's base URL, applies the
 * handlers with the matching arguments, and builds the HttpRequest.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Body
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import com.prilanor.android.httpcommon.plank.extensions.getPrefix
import com.prilanor.android.httpcommon.plank.extensions.prefix
import com.prilanor.android.httpcommon.plank.response.ResponseInterceptor
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.httpcore.internal.HttpRequest
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/**
 * @description 解析服务方法的注解，按调用参数构建请求
 **/
class RequestFactory(
    val plank: Plank,
    val method: Method
) : ReflectSupport {

    val parameterTypes: Array<Type> = method.genericParameterTypes

    /**
     * 最后一个参数为Continuation即挂起函数
     */
    val isSuspendFunction: Boolean = parameterTypes.lastOrNull()?.isClassOf(Continuation::class) == true

    val interceptorClasses: List<KClass<out ResponseInterceptor<*>>>? =
        method.declaringClass.getAnnotation(ApiService::class.java)?.interceptors?.toList()

    private var httpMethod: HttpMethod? = null
    private var relativeUrl: String? = null
    private var parameterHandlers: Array<ParameterHandler<Any>?> = emptyArray()

    fun parseAnnotations() {
        for (annotation in method.annotations) {
            // Annotations other than the HTTP ones are skipped. A second HTTP annotation fails the
            // require below with an IllegalArgumentException.
            val (m, path) = when (annotation) {
                is GET -> HttpMethod.GET to annotation.path
                is POST -> HttpMethod.POST to annotation.path
                is PUT -> HttpMethod.PUT to annotation.path
                is DELETE -> HttpMethod.DELETE to annotation.path
                else -> continue
            }
            require(httpMethod == null) { "${getPrefix(method)}只允许一个HTTP请求注解" }
            httpMethod = m
            relativeUrl = path
        }
        requireNotNull(httpMethod) { "${getPrefix(method)}缺少HTTP请求注解，例如@GET、@POST..." }
        // For example, a suspend function with two declared parameters has three parameter types,
        // so count is 2 and the Continuation slot stays null.
        val count = if (isSuspendFunction) parameterTypes.size - 1 else parameterTypes.size
        val annotations = method.parameterAnnotations
        // The array covers every parameter, so create can index it by argument position.
        parameterHandlers = Array(parameterTypes.size) { index ->
            if (index < count) parseParameter(index, parameterTypes[index], annotations[index]) else null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseParameter(index: Int, type: Type, annotations: Array<Annotation>): ParameterHandler<Any>? {
        for (annotation in annotations) {
            // The first recognised annotation on a parameter decides its handler, and any later
            // ones are ignored.
            val handler: ParameterHandler<*> = when (annotation) {
                is Path -> PathHandler(index, method, annotation.name, plank.stringConverter<Any>(type, annotations))
                is Query -> QueryHandler(annotation.name, plank.stringConverter<Any>(elementType(type), annotations)).let {
                    when {
                        type.isSuperOf(Iterable::class) -> it.iterable()
                        type.rawType.isArray -> it.array()
                        else -> it
                    }
                }
                is Field -> FieldHandler(annotation.name, annotation.isNullValid, plank.serializableConverter<Any>(type, annotations))
                is Body -> BodyHandler(plank.httpBodyConverter<Any>(type, annotations))
                else -> continue
            }
            return handler as ParameterHandler<Any>
        }
        // 无注解的参数（如回调）不参与请求构建
        return null
    }

    private fun elementType(type: Type): Type = when {
        // For example, List<String> gives String and an Int array gives its component class. A raw
        // Iterable class has no type argument, so it falls through and is returned unchanged.
        type.isSuperOf(Iterable::class) && type !is Class<*> -> type.getUpperBoundType(0)
        type.rawType.isArray -> type.rawType.componentType
        else -> type
    }

    /**
     * Path参数必须在Query参数之前填充，因此先应用全部[PathHandler]
     */
    fun create(args: Array<out Any?>): HttpRequest {
        val builder = RequestBuilder(plank.baseUrl, relativeUrl, httpMethod, null)
        // getOrNull passes null for parameters beyond the end of args. QueryHandler skips a null
        // value.
        parameterHandlers.forEachIndexed { i, handler ->
            if (handler is PathHandler<*>) handler.apply(builder, args.getOrNull(i))
        }
        parameterHandlers.forEachIndexed { i, handler ->
            if (handler != null && handler !is PathHandler<*>) handler.apply(builder, args.getOrNull(i))
        }
        return builder.build()
    }
}
