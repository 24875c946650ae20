package net.valroza

import android.util.Log
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 将请求的路径与查询参数拼接到 [urlProvider] 提供的地址上，打印新地址后以新地址继续请求
 */
class UrlLogInterceptor(private val urlProvider: () -> String) : Interceptor {
    /**
     * Rewrites the request onto the host from urlProvider, keeping the original path segments and
     * query pairs.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = urlProvider()
        // An empty provider result leaves the request untouched and forwards it as is.
        if (url.isEmpty()) {
            return chain.proceed(request)
        }
        val httpUrl = request.url
        val builder = url.toHttpUrl()
        val urlBuilder = builder.newBuilder()

        // 添加路径参数
        httpUrl.pathSegments.forEach { pathSegment ->
            if (pathSegment.isNotEmpty() && builder.pathSegments.contains(pathSegment)) {
                // Segments already present in the target URL are skipped, so base paths are not
                // duplicated.
                return@forEach
            }
            // Splits each segment on slash or backslash and appends every piece.
            urlBuilder.addPathSegments(pathSegment)
        }

        // 添加查询参数
        httpUrl.queryParameterNames.forEach { queryName ->
            if (builder.queryParameterNames.contains(queryName)) {
                // Query names already present in the target URL keep the target's value and are
                // not added again.
                return@forEach
            }
            // Every value for this name is appended with it; a missing value stays null.
            httpUrl.queryParameterValues(queryName).forEach { value ->
                urlBuilder.addQueryParameter(queryName, value)
            }
        }

        Log.e("SocketClient", "url:$urlBuilder")
        val requestBuilder: Request.Builder = request.newBuilder()


        requestBuilder.url(urlBuilder.build())

        // Proceeds with the rebuilt request on the same chain.
        return chain.proceed(requestBuilder.build())
    }
}
