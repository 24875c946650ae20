/*
 * Provides static helpers for the HTTP layer. They join a base URL with a path and add URL-encoded
 * GET parameters as a query string. They also read a response stream into a string and turn a
 * response status into an HttpException.
 */
package com.prilanor.android.httpcore.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HttpUtils {

    /**
     * Non-2xx/3xx codes in this set pass checkStatus without an error.
     */
    public final static Set<Integer> acceptedStatusCodes = new HashSet<>(Arrays.asList(416));

    public static String joinUrl(String baseUrl,String url){
        int baseArg = baseUrl.endsWith("/") ? 1 : 0;
        baseUrl =  "".concat(baseUrl.substring(0,baseUrl.length() - baseArg));
        url = url.substring(url.startsWith("/") ? 1 : 0);
        return baseUrl.concat("/").concat(url);
    }

    public static String buildUrl(@NonNull HttpRequest request) {
        StringBuilder sb = new StringBuilder(request.body.url);
        // Only GET adds a query string; for other methods params are left for the request body and
        // the URL is returned as is.
        switch (request.body.method) {
            case GET:
                Map<String, KeyValuePair<ContentType, Serializable>> params = request.body.getParams();
                if (!params.isEmpty()) {
                    sb.append("?");
                    sb.append(encodeParams(params));
                }
                break;
            default:
                break;
        }
        sb.trimToSize();
        return sb.toString();
    }

    public static String encodeParams(Map<String, KeyValuePair<ContentType, Serializable>> params) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A null value is sent as an empty string, so {q="a b", n=null} encodes to "q=a+b&n=".
            // Keys are appended without encoding.
            String value = Objects.requireNonNull(params.get(key)).value == null ? "" :
                    Objects.requireNonNull(params.get(key)).value.toString();
            try {
                if (!TextUtils.isEmpty(value)) {
                    // Empty values skip encoding; non-empty values are percent-encoded as UTF-8,
                    // with spaces turned into '+'.
                    value = URLEncoder.encode(value, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(key).append("=").append(value);
            // Adds '&' only between pairs, so there is no trailing separator.
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    public static String readStream(@NonNull InputStream is) throws IOException {
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder buffer = new StringBuilder();
        char[] buff = new char[1024];
        for (; ; ) {
            // Reads up to 1024 chars per call until read returns -1 at end of stream.
            int len = bufferedReader.read(buff);
            if (-1 == len) {
                break;
            }
            buffer.append(buff, 0, len);
        }
        buffer.trimToSize();
        return buffer.toString();
    }

    public static void checkStatus(@NonNull HttpResponse response) throws HttpException {
        int statusCode = response.statusCode;
        // Integer division gives the status class, for example 503 / 100 = 5.
        int typeCode = statusCode / 100;
        final String message = response.message;
        ErrorType errorType = null;
        // 404 and 403 are checked before the class tests so they get their own error types instead
        // of the generic one.
        if (404 == statusCode) {
            errorType = ErrorType.NotFound;
        } else if (403 == statusCode) {
            errorType = ErrorType.Forbidden;
        } else if (5 == typeCode) {
            errorType = ErrorType.Server;
        } else if (2 != typeCode && 3 != typeCode) {
            // 416 (range not satisfiable) is tolerated
            if (HttpUtils.acceptedStatusCodes.contains(statusCode)) {
                return;
            }
            // Any other status outside 2xx and 3xx, such as 401 (class 4) or 101 (class 1), is
            // reported as a server error.
            errorType = ErrorType.Server;
        }
        if (null != errorType) {
            // An empty or null message picks the constructor without a message text.
            if (TextUtils.isEmpty(message)) {
                throw new HttpException(errorType);
            } else {
                throw new HttpException(errorType, message);
            }
        }
    }
}
