/*
 * Sends HTTP requests off the main thread for the SDK and bundles a few static helpers. The single
 * client lives in InstanceHolder, and getInstance(context) records the application context once.
 * post wraps its arguments in an HttpRequest and starts a RequestTask: doInBackground runs
 * execute2, which opens the connection, sets headers and timeouts, writes a JSON body for POST,
 * and reads the success or error stream into an HttpResponse. onPostExecute then runs on the main
 * thread, logs the result and calls the request's callback. Any failure makes execute2 return
 * null, and in that case the callback is never called.
 */
package com.pingplusplus.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Random
import java.util.Scanner
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection

class PingppHttpClient(context: Context?) {

    object InstanceHolder {
        /**
         * An object is initialized on first access, so the client captures whatever appContext
         * holds at that moment; if getInstance() runs before any context is set, init is skipped
         * here.
         */
        val client = PingppHttpClient(appContext)
    }

    init {
        if (context != null) {
            init(context)
        }
    }

    companion object HttpHelper {
        private var appContext: Context? = null

        @JvmStatic
        fun getInstance(): PingppHttpClient {
            return InstanceHolder.client
        }

        @JvmStatic
        fun getInstance(context: Context): PingppHttpClient {
            val client = InstanceHolder.client
            // Only the first call that supplies a context stores it and calls init; contexts
            // passed later are ignored.
            if (appContext == null) {
                appContext = context.applicationContext
                client.init(appContext)
            }

            return client
        }

        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            return try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that exception becomes false.
                context.packageManager.getPackageInfo(packageName, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                PingppLog.logException(e)
                false
            }
        }

        private fun readStream(stream: InputStream): String {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty
            // stream yields an empty string.
            val scanner = Scanner(stream, "UTF-8").useDelimiter("\\A")
            val result = if (scanner.hasNext()) scanner.next() else ""
            stream.close()
            return result
        }

        fun randomInt(min: Int, max: Int): Int {
            // Returns a value in [min, max), e.g. randomInt(1000, 9999) yields 1000 to 9998. max
            // must be greater than min, or nextInt throws IllegalArgumentException.
            return (Random().nextInt(max - min) + min)
        }

        @JvmStatic
        @Throws(InvalidKeyException::class)
        fun hmacSha256(message: String): String? {
            var hash: String? = null
            try {
                val secretKey = "HMAC_SECRET_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)
                val secretKeySpec = SecretKeySpec(secretKey, "HmacSHA256")
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(secretKeySpec)
                val data = mac.doFinal(message.toByteArray(Charsets.UTF_8))
                val hex = StringBuilder()
                for (byte in data) {
                    // Masking turns a signed byte into 0..255, e.g. byte -1 becomes 255, which is
                    // written as "ff".
                    val value = byte.toInt() and 0xFF
                    // Pads single-digit values, so 10 is written as "0a" and not "a", which keeps
                    // every byte at two characters.
                    if (value < 16) hex.append("0") // 补齐长度为 2
                    hex.append(value.toString(16))
                }
                hash = hex.toString()
            } catch (e: NoSuchAlgorithmException) {
                PingppLog.logException(e)
            } catch (e: UnsupportedEncodingException) {
                PingppLog.logException(e)
            }
            return hash
        }

        /**
         * Returns null for a malformed URL, a failure to open the connection, or any I/O error
         * during the exchange; callers get no exception.
         */
        fun execute2(request: HttpRequest): HttpResponse? {
            val body = request.body
            val method = request.method
            val headers = request.headers

            val url = try {
                URL(request.url)
            } catch (e: MalformedURLException) {
                PingppLog.logException(e)
                return null
            }

            val httpURLConnection = try {
                if (url.protocol == "https") {
                    url.openConnection() as HttpsURLConnection
                } else {
                    url.openConnection() as HttpURLConnection
                }
            } catch (e: IOException) {
                PingppLog.logException(e)
                return null
            }

            httpURLConnection.connectTimeout = 5000
            httpURLConnection.readTimeout = 5000
            httpURLConnection.useCaches = false

            // headers must be non-null; a null map throws NullPointerException here, outside any
            // catch.
            for ((key, value) in headers!!) {
                httpURLConnection.setRequestProperty(key, value)
            }

            for ((key, value) in headers) {
                httpURLConnection.setRequestProperty(key, value)
            }

            try {
                httpURLConnection.requestMethod = method

                // Only POST writes a body. A String is sent as is, a Map or List is serialized to
                // JSON, and anything else, including null, is sent as "{}".
                if (method == "POST") {
                    httpURLConnection.doOutput = true
                    httpURLConnection.setRequestProperty(
                        "Content-Type",
                        "application/json; charset=utf-8"
                    )
                    val params = when (body) {
                        is String -> body
                        is Map<*, *> -> JSONObject(body).toString()
                        is List<*> -> JSONArray(body).toString()
                        else -> "{}"
                    }

                    httpURLConnection.outputStream.use { it.write(params.toByteArray(charset("UTF-8")))
                    }
                }

                // Reading responseCode completes the exchange. A 2xx status reads the input stream
                // and any other status reads the error stream; when that stream is null, the body
                // becomes "".
                val statusCode = httpURLConnection.responseCode
                val responseBody = if(statusCode in 200..299) httpURLConnection.inputStream else httpURLConnection.errorStream

                return HttpResponse(
                    statusCode,
                    responseBody?.let { readStream(it) } ?: "",
                    httpURLConnection.headerFields,
                    request.callback
                )
            } catch (e: IOException) {
                PingppLog.logException(e)
                return null
            } finally {
                // Runs after the body has been read in the try block, so the connection is
                // released only once the response is fully consumed.
                httpURLConnection.disconnect()
            }
        }

        /**
         * Only the first request passed to execute is used.
         */
        class RequestTask : AsyncTask<HttpRequest, Void, HttpResponse?>() {

            public override fun doInBackground(vararg requests: HttpRequest): HttpResponse? {
                return execute2(requests[0])
            }

            /**
             * Runs on the main thread, so the callback can touch UI.
             */
            public override fun onPostExecute(response: HttpResponse?) {
                if (response != null) {
                    PingppLog.log("status code: " + response.statusCode)
                    PingppLog.log(response.body)
                    response.callback?.onResponse(response)
                } else {
                    PingppLog.d("response is null")
                }
            }
        }

    }

    fun getNullPlaceholder(): String {
        return "00_NULL"
    }

    @JvmOverloads
    fun post(url: String?, body: Any?, headers: Map<String, String>?, callback: HttpCallback? = null) {
        RequestTask().execute(HttpRequest(url, body, "POST", headers, callback))
    }

    fun init(context: Context?) {

    }

    /**
     * An inner class, so each request holds a reference to the client that created it.
     */
    inner class HttpRequest(val url: String?, val body: Any?, val method: String, val headers: Map<String, String>?, val callback: HttpCallback?)

}
