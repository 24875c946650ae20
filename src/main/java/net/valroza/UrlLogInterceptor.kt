package net.valroza

import android.util.Log
import java.io.IOException
import java.util.Objects
import m8.c_2
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import p8.f_2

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
        // The cast assumes the chain is always an f_2; any other chain type throws
        // ClassCastException.
        val realChain = chain as f_2
        val request = realChain.f
        val url = urlProvider()
        // An empty provider result leaves the request untouched and forwards it as is.
        if (url.isEmpty()) {
            return realChain.a(request)
        }
        val httpUrl = request.a
        val builder = HttpUrl.j(url)
        val urlBuilder = builder.l()

        // 添加路径参数
        httpUrl.f.forEach { pathSegment ->
            if (pathSegment.isNotEmpty() && builder.f.contains(pathSegment)) {
                // Segments already present in the target URL are skipped, so base paths are not
                // duplicated.
                return@forEach
            }
            var pos = 0
            val limit = pathSegment.length
            // Splits each segment on slash or backslash and appends every piece; the break stops
            // at the segment end.
            while (pos <= limit) {
                val nextIndex = c_2.k(pathSegment, pos, limit, "/\\")
                val end = nextIndex < limit
                urlBuilder.d(pathSegment, pos, nextIndex, end, false)
                pos = nextIndex + 1
                if (nextIndex == limit) {
                    break
                }
            }
        }

        // 添加查询参数
        httpUrl.r().forEach { queryName ->
            if (builder.r().contains(queryName)) {
                // Query names already present in the target URL keep the target's value and are
                // not added again.
                return@forEach
            }
            val queryNameNoEncode = queryName
            var queryValueNoEncode: String? = null
            // The list holds alternating name and value entries, so stepping by two finds the
            // first value for this name.
            for (i in 0 until (httpUrl.g?.size ?: 0) step 2) {
                if (queryNameNoEncode == httpUrl.g?.get(i)) {
                    queryValueNoEncode = httpUrl.g?.get(i + 1)
                    break
                }
            }
            Objects.requireNonNull(queryNameNoEncode, "name == null")
            if (urlBuilder.g == null) {
                urlBuilder.g = ArrayList()
            }
            // Name and value are appended as a pair, keeping the alternating layout; a missing
            // value is stored as null.
            urlBuilder.g.add(HttpUrl.b(queryNameNoEncode, " !\"#\$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true))
            urlBuilder.g.add(queryValueNoEncode?.let {
                HttpUrl.b(it, " !\"#\$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true)
            })
        }

        Log.e("SocketClient", "url:$urlBuilder")
        val requestBuilder: Request.Builder = Request.Builder(request)


        requestBuilder.url(urlBuilder.a())

        // Proceeds with the rebuilt request while reusing the chain's other components unchanged.
        return realChain.b(requestBuilder.b(), realChain.b, realChain.c, realChain.d)
    }
}
