/*
 * Collects the path, query and field parameters for one request and turns them into an HttpRequest
 * when build is called. Path placeholders are substituted into pathUrl. The first query parameter
 * resolves pathUrl against baseUrl into urlBuilder and clears pathUrl, so every path parameter
 * must be added before any query parameter. Field parameters collect in fieldParamMap, and a body
 * given through setBody replaces them. build chooses the request shape by HTTP method.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.extensions.PATH_INVALID_REGEX
import com.prilanor.android.httpcore.internal.CacheConfig
import com.prilanor.android.httpcore.internal.ContentType
import com.prilanor.android.httpcore.internal.HttpBody
import com.prilanor.android.httpcore.internal.HttpImpl
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.httpcore.internal.HttpRequest
import com.prilanor.android.logcat.Logcat
import java.io.Serializable
import java.util.HashMap
import okhttp3.HttpUrl

/**
 * @description 请求构建器
 **/
class RequestBuilder(
    private val baseUrl: HttpUrl,
    private var pathUrl: String?,
    private val httpMethod: HttpMethod?,
    private val cacheConfig: CacheConfig?
) {
    private val logcat = Logcat(RequestBuilder::class.java.simpleName, null)

    private var urlBuilder: HttpUrl.Builder? = null
    /**
     * Starts as Form. Only addFieldParam changes it, and only from Form to Json, never back.
     */
    private var contentType: ContentType = ContentType.Form
    private var body: HttpBody? = null
    private var fieldParamMap: HashMap<String, Serializable?>? = null

    fun setBody(body: HttpBody) {
        this.body = body
    }

    // body
    fun addFieldParam(name: String, value: Serializable?) {
        // Adding "x" keeps Form, but adding 1 switches to Json, and later String values stay in
        // the map under Json. A null value never causes the switch.
        if (contentType != ContentType.Json && value != null && value !is String) {
            contentType = ContentType.Json
        }
        if (fieldParamMap == null) {
            fieldParamMap = HashMap()
        }
        fieldParamMap?.put(name, value)
    }

    fun addPathParam(name: String, value: String) {
        val path = requireNotNull(pathUrl) {
            "路径为空，无法完成路径参数的替换"
        }
        // Replaces every "{name}" occurrence. When no placeholder matches, the path stays
        // unchanged and no error is raised.
        val newPath = path.replace("{$name}", value)

        // The whole substituted path is checked against PATH_INVALID_REGEX, and a match is
        // rejected before it is stored.
        require(!(PATH_INVALID_REGEX matches newPath)) {
            "@Path参数值不能包含'.'或'..'，$value"
        }
        pathUrl = newPath
    }

    fun addQueryParam(name: String, value: String) {
        val path = pathUrl
        if (path != null) {
            // Clearing pathUrl makes later query calls reuse urlBuilder, and makes a later
            // addPathParam fail its requireNotNull.
            urlBuilder = baseUrl.newBuilder(path) ?: throw IllegalArgumentException("URL格式不正确，BaseUrl：$baseUrl，PathUrl：$pathUrl")
            pathUrl = null
        }
        urlBuilder?.addEncodedQueryParameter(name, value)
    }

    fun build(): HttpRequest {
        require(httpMethod != null) {
            "缺少HTTP请求注解，例如@GET、@POST..."
        }

        val httpUrl = buildHttpUrl()
        val url = httpUrl.toString()
        logcat(url)

        // HEAD and DELETE pin the OkHttp implementation, and only GET receives cacheConfig. POST,
        // PUT and DELETE get a body, and any other method throws.
        when (httpMethod) {
            HttpMethod.HEAD -> {
                return HttpRequest.create(HttpImpl.OkHttp, HttpMethod.HEAD, url)
            }
            HttpMethod.GET -> {
                val request = HttpRequest.create(HttpMethod.GET, url)
                if (cacheConfig != null) {
                    request.cacheConfig(cacheConfig)
                }
                return request
            }
            HttpMethod.POST, HttpMethod.PUT -> {
                val httpBody = buildHttpBody()
                return HttpRequest.create(httpMethod, url, httpBody)
            }
            HttpMethod.DELETE -> {
                val httpBody = buildHttpBody()
                return HttpRequest.create(HttpImpl.OkHttp, HttpMethod.DELETE, url, httpBody)
            }
            else -> throw IllegalArgumentException("缺少HTTP请求注解，例如@GET、@POST...")
        }
    }

    private fun buildHttpUrl(): HttpUrl {
        // urlBuilder takes priority once a query parameter exists. Otherwise pathUrl is resolved
        // here. If neither is set, or pathUrl does not resolve, the call throws.
        val httpUrl = urlBuilder?.build() ?: pathUrl?.let { baseUrl.newBuilder(it) }?.build()
        return requireNotNull(httpUrl) {
            "URL格式不正确，BaseUrl：$baseUrl，PathUrl：$pathUrl"
        }
    }

    private fun buildHttpBody(): HttpBody {
        // An explicit body is returned as is, and fieldParamMap and contentType are ignored.
        // Otherwise an empty body carrying the current contentType is filled from the map.
        return body ?: HttpBody("").contentType(contentType).also { httpBody ->
            fieldParamMap?.let {
                if (it.isNotEmpty()) {
                    when (contentType) {
                        ContentType.Form -> {
                            // Under Form every stored value is a String or null, because
                            // addFieldParam switches to Json otherwise, so the cast holds. A null
                            // value is sent as "".
                            it.keys.forEach { key ->
                                httpBody.addParam(key, it[key] as String? ?: "")
                            }
                        }
                        ContentType.Json -> {
                            // Under Json the whole map is passed as the object, including any
                            // String and null values.
                            httpBody.setObject(null, it)
                        }
                        else -> Unit
                    }

                }
            }
        }
    }

    private fun logcat(url: String) {
        // Runs after the URL is built but before the body is, so the logged contentType and
        // fieldParamMap are the values the body will use.
        logcat.debug("RequestBuilder 构建结果--> {baseUrl = \"${baseUrl}\", url = \"${url}\", httpMethod = ${httpMethod}, contentType = ${contentType}, fieldParamMap = ${fieldParamMap}}")
    }
}
