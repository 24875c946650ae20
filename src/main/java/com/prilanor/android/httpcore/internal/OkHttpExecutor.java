/*
 * Turns an HttpRequest into an OkHttp call and copies the result back into the request's
 * HttpResponse. isCached records the request, creates its empty response and, when caching is
 * allowed, a disk cache. isCacheable then puts Cache-Control and headers onto the shared
 * Request.Builder. One of execute, sendRequest, get, post or put encodes the params by content
 * type, runs the call synchronously and fills in the status, headers and body. saveResponse and
 * getCachedResponse go through the disk cache when there is one, and close flushes it, cancels the
 * call and closes the response.
 */
package com.prilanor.android.httpcore.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.prilanor.android.data.KeyValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import app.util.DeviceUtils;

/**
 * The request methods and isCached and isCacheable wrap every failure, status errors included, in
 * HttpException. getCachedResponse, saveResponse and close print their errors and carry on
 * instead.
 */
public final class OkHttpExecutor implements HttpClient {
    /**
     * One builder serves every step: isCacheable adds cache control and headers, and the request
     * methods add URL, method and body, all on the same Request. Nothing here resets it, so
     * headers stay for later builds; only put removes the headers it added.
     */
    public final Request.Builder builder = new Request.Builder();
    /**
     * Created by isCached only when caching is allowed; while it is null, getCachedResponse
     * returns null and saveResponse does nothing.
     */
    public DiskResponseCache cache;
    /**
     * The last call started, kept so that close can cancel it.
     */
    public Call call;
    /**
     * Set by isCached so that close can reach this request's response.
     */
    public HttpRequest chain;
    /**
     * Cleared by isCached and set in close's finally block, so it is true after any close attempt,
     * even a failing one.
     */
    public boolean closed;
    /**
     * Every request method starts its call on this client. It is not assigned in this class, so it
     * must be set before any request runs.
     */
    public OkHttpClient client;
    /**
     * Built once when the class loads; isCacheable appends the base URL to it when one is
     * configured.
     */
    public final static String userAgent = DeviceUtils.getUserAgent() + " Okhttp/3.12.1 ";

    @Override
    public HttpResponse execute(@NonNull HttpRequest chain) throws HttpException {
        // The request methods write into this object rather than create one. isCached is where
        // this class creates it, so it must run first.
        final HttpResponse response = chain.response;
        try {
            // The builder already carries the cache control and headers from isCacheable; only the
            // URL and method are added here.
            builder.url(HttpUtils.buildUrl(chain));
            // No body is sent. OkHttp rejects a null body for methods that need one, such as POST,
            // and that error reaches the caller wrapped in HttpException.
            builder.method(chain.body.method.getName(), null);

            Request request = builder.build();
            call = client.newCall(request);
            // Blocks the calling thread until the response headers arrive. Network errors, and a
            // cancel from close on another thread, come out of here as IOException.
            Response result = call.execute();
            // toMultimap keeps a header that repeats under one name as a list of its values.
            response.headers = result.headers().toMultimap();
            response.statusCode = result.code();

            // 填充body数据
            try {
                ResponseBody responseBody = result.body();
                response.body = responseBody;
                // Null when the server sends no Content-Type, in which case response.contentType
                // keeps whatever value it had.
                if (responseBody.contentType() != null){
                    response.contentType = responseBody.contentType().toString();
                }
                // -1 when the server gives no length, as with a chunked response.
                response.contentLength = responseBody.contentLength();
                // The stream is stored before the switch. For textual kinds, string() below reads
                // it to the end and closes the body, so those callers use content instead.
                response.stream = responseBody.byteStream();

                // The kind comes from the response header, with the request's expected and default
                // types as further inputs. Json, Text, Form, Html and All are buffered whole as a
                // string, while Multipart and Octet leave the body unread for the caller to take
                // from stream.
                switch (ContentType.parse(response.getContentType(), chain.expectedType, chain.defaultType)){
                    case Json:
                    case Text:
                    case Form:
                    case Html:
                    case All:
                        response.content = responseBody.string();
                        break;
                    case Multipart:
                    case Octet:
                        break;
                }
            } finally {
                // This runs even when reading the body fails. An exception it throws replaces any
                // earlier one and is then wrapped by the catch below.
                HttpUtils.checkStatus(response);
            }
            return response;
        } catch (Exception e) {
            // The catch also takes checkStatus failures and params errors, so callers only ever
            // see HttpException.
            throw new HttpException(e);
        }
    }

    @Override
    public boolean isAvailable() {
        return closed;
    }

    @Override
    public HttpResponse sendRequest(@NonNull HttpRequest chain) throws HttpException {
        final HttpBody httpBody = chain.body;
        final HttpResponse response = chain.response;
        try {
            // Each name maps to a pair of its content type and its value; this method uses only
            // the value.
            Map<String, KeyValuePair<ContentType, Serializable>> params = httpBody.getParams();
            RequestBody requestBody = null;
            String body = "";
            // default is written first, but Java still matches Json by its own label. Every other
            // content type, Multipart and Octet included, is sent as a URL-encoded form.
            switch (chain.body.contentType) {
                default:
                    final List<String> names = new ArrayList<>();
                    final List<String> values = new ArrayList<>();
                    for (String param : params.keySet()) {
                        KeyValuePair<ContentType, Serializable> kvp = params.get(param);
                        // A null pair is skipped here; get and post throw on one instead.
                        if (kvp != null) {
                            // The value goes in as its toString. A pair whose value is null throws
                            // NullPointerException at this call, before the checks below.
                            String value = kvp.value.toString();
                            Objects.requireNonNull(param, "name == null");
                            Objects.requireNonNull(value, "value == null");
                            names.add(param);
                            values.add(value);
                        }
                    }
                    requestBody = formBody(names, values);
                    break;
                case Json:
                    // A param named object is serialized whole, so a caller can send a nested
                    // structure. Otherwise the params become a flat JSON object of strings: id=5
                    // and name=a give {"id":"5","name":"a"}, with field order left to the HashMap.
                    KeyValuePair<ContentType, Serializable> kvp = params.get("object");
                    if (kvp != null){
                        body = HttpClient.jsonEngine.toJson(kvp.value);
                    }else{
                        Map<String, String> _params = new HashMap<>(params.size());
                        for (String key : params.keySet()) {
                            KeyValuePair<ContentType, Serializable> keyValuePair = params.get(key);
                            if (keyValuePair == null){
                                continue;
                            }
                            _params.put(key, keyValuePair.value.toString());
                        }
                        body = HttpClient.jsonEngine.toJson(_params);
                    }
                    requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), body);
                    break;
            }
            // In the form case body is still empty, so paramString holds text only for JSON.
            httpBody.paramString = body;

            builder.url(HttpUtils.buildUrl(chain));
            // The body goes out with whatever method the request names; OkHttp throws for a body
            // on GET or HEAD, and that error is wrapped below.
            builder.method(chain.body.method.getName(), requestBody);
            Request request = builder.build();
            call = client.newCall(request);
            Response result = call.execute();

            // From here the response is handled exactly as in execute.
            response.headers = result.headers().toMultimap();
            response.statusCode = result.code();
            // 填充body数据
            try {
                ResponseBody responseBody = result.body();
                response.body = responseBody;
                if (responseBody.contentType() != null){
                    response.contentType = responseBody.contentType().toString();
                }

                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();


                // Same choice as in execute between buffering the body as content and leaving it
                // to the stream.
                switch (ContentType.parse(response.getContentType(), chain.expectedType, chain.defaultType)){
                    case Json:
                    case Text:
                    case Form:
                    case Html:
                    case All:
                        response.content = responseBody.string();
                        break;
                    case Multipart:
                    case Octet:
                        break;
                }
            } finally {
                HttpUtils.checkStatus(response);
            }
            return response;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    @Override
    public boolean isCached(@NonNull HttpRequest chain) throws HttpException {
        // Kept so that close can later reach this request's response.
        this.chain = chain;
        // Marks the instance open again for this request.
        this.closed = false;
        try {
            // A fresh response that the request methods fill in later.
            chain.response = new HttpResponse(chain);
            HttpConfig c = chain.config;
            // Both the global switch in HttpConfig and the request's own strategy must allow
            // caching.
            if (c.enableCache && chain.cacheConfig.strategy != CacheStrategy.Disable) {
                try {
                    // A failure to open the cache or attach headers is only printed, and the
                    // request goes ahead without a new cache.
                    cache = DiskResponseCache.create(c);
                    cache.attachCachedHeaders(chain);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            RequestLogger.log(KeyValuePair.convert2Map(new KeyValuePair[]{null}));
            // Always true unless a step above throws, and that throw becomes an HttpException.
            return true;
        }catch (Exception e){
            throw new HttpException(e);
        }
    }

    @Override
    @Nullable
    public HttpResponse getCachedResponse(@NonNull HttpRequest chain) throws HttpException {
        try {
            // Any error in the lookup is printed and turned into null, so the caller sees a cache
            // miss rather than a failure.
            if (cache != null){
                return cache.getCachedResponse(chain);
            }
            return null;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void close() {
        try {
            if (cache != null){
                // The order is flush the cache, cancel the call, close the response. A failure at
                // one step skips those after it, but closed is still set.
                cache.flush();
            }
            if (call != null){
                call.cancel();
            }
            if (chain != null && chain.response != null){
                chain.response.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closed = true;
        }
    }

    @Override
    public HttpResponse get(@NonNull HttpRequest chain) throws HttpException {
        final HttpBody httpBody = chain.body;
        final HttpResponse response = chain.response;
        // Only streams opened here from File values go in this list. The outer finally closes them
        // whether the call succeeds or fails; streams passed in by the caller stay open.
        final List<InputStream> openedFiles = new ArrayList<>();
        try {
            // This empty body, typed as the request's content type, stays when no case replaces
            // it: Text with no params, or Octet whose first raw value is not a byte array, stream
            // or file.
            RequestBody requestBody = RequestBody.create(MediaType.parse(httpBody.contentType.getType()), "");
            Map<String, KeyValuePair<ContentType, Serializable>> params = httpBody.getParams();
            // formFields hold the raw binary values; the key of each pair is passed to
            // BinaryRequestBody as its media type string.
            Map<String, KeyValuePair<String, Object>> rawParams = Collections.unmodifiableMap(httpBody.formFields);
            String body = "";
            switch (httpBody.contentType) {
                case Text:
                    // Only the first value, in getParams iteration order, is sent as plain text;
                    // any other params are ignored.
                    if (!params.isEmpty()){
                        Iterator<KeyValuePair<ContentType, Serializable>> iterator = params.values().iterator();
                        KeyValuePair<ContentType, Serializable> next = iterator.next();
                        body = next.value.toString();
                        requestBody = RequestBody.create(MediaType.parse(ContentType.Text.getType()), body);
                        httpBody.paramString = body;
                    }
                    break;
                case Octet:
                    // Only the first raw field is sent, as one binary body with no form wrapping.
                    if (!rawParams.isEmpty()){
                        Iterator<KeyValuePair<String, Object>> iterator = rawParams.values().iterator();
                        KeyValuePair<String, Object> next = iterator.next();
                        if (next.value instanceof byte[]){
                            requestBody = new BinaryRequestBody(next.key, (byte[]) next.value);
                        }else if (next.value instanceof InputStream){
                            requestBody = new BinaryRequestBody(next.key, (InputStream) next.value);
                        }else if (next.value instanceof File){
                            // Opened here, so it is tracked for the outer finally to close.
                            FileInputStream fileStream = new FileInputStream((File) next.value);
                            openedFiles.add(fileStream);
                            requestBody = new BinaryRequestBody(next.key, fileStream);
                        }
                    }
                    break;
                // Every type without its own case is sent as a URL-encoded form. A null pair
                // throws NullPointerException here rather than being skipped.
                default:
                    final List<String> names = new ArrayList<>();
                    final List<String> values = new ArrayList<>();
                    for (String param : params.keySet()) {
                        String value = params.get(param).value.toString();
                        Objects.requireNonNull(param, "name == null");
                        Objects.requireNonNull(value, "value == null");
                        names.add(param);
                        values.add(value);
                    }
                    requestBody = formBody(names, values);
                    break;
                // Parts are built first from params grouped by content type, then from raw fields,
                // with a fresh random boundary for each request.
                case Multipart:
                    String boundary = UUID.randomUUID().toString();
                    // Starts as multipart/mixed and becomes multipart/form-data only if the params
                    // hold a Form group.
                    MediaType tempData = MultipartBody.MIXED;

                    List<MultipartBody.Part> parts = new ArrayList<>();
                    ByteString boundaryByteString = ByteString.encodeUtf8(boundary);
                    String[] fileName_ = new String[1];

                    // LinkedHashMap keeps types and names in first-seen order. For example,
                    // a(Text,1), b(Json,x), c(Text,2) give Text{a,c} then Json{b}: text parts a
                    // and c, then one part named Json that holds {"b":"x"}.
                    Map<ContentType, Map<String, Serializable>> group = new LinkedHashMap<>();
                    for (String key : params.keySet()) {
                        KeyValuePair<ContentType, Serializable> item = params.get(key);
                        Map<String, Serializable> sub = group.get(item.key);
                        if (sub == null){
                            sub = new LinkedHashMap<>();
                            group.put(item.key, sub);
                        }
                        sub.put(key, item.value);
                    }

                    for (ContentType contentType : group.keySet()) {
                        Map<String, Serializable> tt = group.get(contentType);
                        // Each text param becomes its own part, carrying the text media type.
                        if (contentType == ContentType.Text){
                            for (String _key : tt.keySet()) {
                                parts.add(MultipartBody.Part.createFormData(_key, null, RequestBody.create(MediaType.parse(contentType.getType()), tt.get(_key).toString())));
                            }
                        }else if (contentType == ContentType.Form){
                            // One Form group switches the whole body to form-data, and its parts
                            // carry no media type of their own.
                            tempData = MultipartBody.FORM; // multipart/form-data
                            Objects.requireNonNull(tempData, "type == null");
                            if (!tempData.type().equals("multipart")) {
                                throw new IllegalArgumentException("multipart != " + tempData);
                            }
                            for (String _key : tt.keySet()) {
                                parts.add(MultipartBody.Part.createFormData(_key, null, RequestBody.create(null, tt.get(_key).toString())));
                            }
                        }else if (contentType == ContentType.Json){
                            Map<String, String> _params = new ArrayMap<>(tt.size());
                            for (String _key : tt.keySet()) {
                                _params.put(_key, tt.get(_key).toString());
                            }
                            String jsonString = HttpClient.jsonEngine.toJson(_params);
                            parts.add(MultipartBody.Part.createFormData(contentType.name(), null, RequestBody.create(MediaType.parse(contentType.getType()), jsonString)));
                        }
                    }


                    // Raw fields follow the param parts, in formFields order, each under its own
                    // field name.
                    for (String _key : rawParams.keySet()) {
                        KeyValuePair<String, Object> p = rawParams.get(_key);
                        BinaryRequestBody data = null;
                        if (p.value instanceof byte[]){
                            data = new BinaryRequestBody(p.key, (byte[]) p.value);
                            parts.add(MultipartBody.Part.createFormData(_key, null, data));
                        }else if (p.value instanceof InputStream){
                            data = new BinaryRequestBody(p.key, (InputStream) p.value);
                            parts.add(MultipartBody.Part.createFormData(_key, null, data));
                        }else if (p.value instanceof File){
                            // Only File values put a file name into the part header; byte and
                            // stream parts have none.
                            fileName_[0] = ((File) p.value).getName();
                            FileInputStream fileStream = new FileInputStream((File) rawParams.get(_key).value);
                            openedFiles.add(fileStream);
                            data = new BinaryRequestBody(p.key, fileStream);
                            parts.add(MultipartBody.Part.createFormData(_key, fileName_[0], data));
                        }
                        // A raw value of any other type fails the whole request with a Params
                        // error.
                        if (data == null){
                            throw new HttpException(ErrorType.Params);
                        }
                    }

                    // Reached when the params and the raw fields are both empty.
                    if (parts.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    requestBody = multipartBody(boundary, tempData, parts);
                    break;
                // Same JSON rules as in sendRequest; paramString is recorded here and in the Text
                // case only.
                case Json:
                    KeyValuePair<ContentType, Serializable> kvp = params.get("object");
                    if (kvp != null){
                        body = HttpClient.jsonEngine.toJson(kvp.value);
                    }else{
                        Map<String, String> _params = new HashMap<>(params.size());
                        for (String key : params.keySet()) {
                            KeyValuePair<ContentType, Serializable> keyValuePair = params.get(key);
                            if (keyValuePair == null){
                                continue;
                            }
                            _params.put(key, keyValuePair.value.toString());
                        }
                        body = HttpClient.jsonEngine.toJson(_params);
                    }
                    requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), body);
                    httpBody.paramString = body;
                    break;
            }

            // From here the response is handled exactly as in execute.
            builder.url(HttpUtils.buildUrl(chain));
            builder.method(chain.body.method.getName(), requestBody);
            Request request = builder.build();
            call = client.newCall(request);
            Response result = call.execute();
            response.headers = result.headers().toMultimap();
            response.statusCode = result.code();

            // 填充body数据
            try {
                ResponseBody responseBody = result.body();
                response.body = responseBody;
                if (responseBody.contentType() != null){
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();

                switch (ContentType.parse(response.getContentType(), chain.expectedType, chain.defaultType)){
                    case Json:
                    case Text:
                    case Form:
                    case Html:
                    case All:
                        response.content = responseBody.string();
                        break;
                    case Multipart:
                    case Octet:
                        break;
                }
            } finally {
                HttpUtils.checkStatus(response);
            }
            return response;
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            // Close errors are ignored so they cannot hide the request's own result or exception.
            for (InputStream fileStream : openedFiles) {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public HttpResponse post(@NonNull HttpRequest chain) throws HttpException {
        final HttpBody httpBody = chain.body;
        final HttpResponse response = chain.response;
        try {
            // Stays as an empty body of the request's type when Text has no params.
            RequestBody requestBody = RequestBody.create(MediaType.parse(httpBody.contentType.getType()), "");
            Map<String, KeyValuePair<ContentType, Serializable>> params = httpBody.getParams();
            String body = "";
            switch (httpBody.contentType) {
                case Text:
                    if (!params.isEmpty()){
                        Iterator<KeyValuePair<ContentType, Serializable>> iterator = params.values().iterator();
                        KeyValuePair<ContentType, Serializable> next = iterator.next();
                        body = next.value.toString();
                        requestBody = RequestBody.create(MediaType.parse(ContentType.Text.getType()), body);
                        httpBody.paramString = body;
                    }
                    break;
                case Octet:
                    // This method never reads formFields, so a binary body fails at once with a
                    // Params error.
                    throw new HttpException(ErrorType.Params);
                // Every other type is sent as a URL-encoded form, and a null pair throws here.
                default:
                    final List<String> names = new ArrayList<>();
                    final List<String> values = new ArrayList<>();
                    for (String param : params.keySet()) {
                        String value = params.get(param).value.toString();
                        Objects.requireNonNull(param, "name == null");
                        Objects.requireNonNull(value, "value == null");
                        names.add(param);
                        values.add(value);
                    }
                    requestBody = formBody(names, values);
                    break;
                case Multipart:
                    String boundary = UUID.randomUUID().toString();
                    // Stays multipart/mixed; unlike get, Form params do not switch the body to
                    // form-data.
                    MediaType tempData = MultipartBody.MIXED;

                    List<MultipartBody.Part> parts = new ArrayList<>();
                    ByteString boundaryByteString = ByteString.encodeUtf8(boundary);
                    MediaType finalTempData = tempData;
                    // One part per param, each typed by its own content type. For example, a Json
                    // param sends its value's toString under the JSON media type, not as
                    // serialized JSON.
                    for (String _key : params.keySet()) {
                        KeyValuePair<ContentType, Serializable> p = params.get(_key);
                        parts.add(MultipartBody.Part.createFormData(_key, null, RequestBody.create(MediaType.parse(p.key.getType()), p.value.toString())));
                    }
                    if (parts.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    requestBody = multipartBody(boundary, finalTempData, parts);
                    break;
                case Json:
                    KeyValuePair<ContentType, Serializable> kvp = params.get("object");
                    if (kvp != null){
                        body = HttpClient.jsonEngine.toJson(kvp.value);
                    }else{
                        Map<String, String> _params = new HashMap<>(params.size());
                        for (String key : params.keySet()) {
                            KeyValuePair<ContentType, Serializable> keyValuePair = params.get(key);
                            if (keyValuePair == null){
                                continue;
                            }
                            _params.put(key, keyValuePair.value.toString());
                        }
                        body = HttpClient.jsonEngine.toJson(_params);
                    }
                    requestBody = RequestBody.create(MediaType.parse(ContentType.Json.getType()), body);
                    httpBody.paramString = body;
                    break;
            }

            builder.url(HttpUtils.buildUrl(chain));
            builder.method(chain.body.method.getName(), requestBody);
            Request request = builder.build();
            call = client.newCall(request);
            Response result = call.execute();
            response.headers = result.headers().toMultimap();
            response.statusCode = result.code();

            // 填充body数据
            try {
                ResponseBody responseBody = result.body();
                response.body = responseBody;
                if (responseBody.contentType() != null){
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();

                switch (ContentType.parse(response.getContentType(), chain.expectedType, chain.defaultType)){
                    case Json:
                    case Text:
                    case Form:
                    case Html:
                    case All:
                        response.content = responseBody.string();
                        break;
                    case Multipart:
                    case Octet:
                        break;
                }
            } finally {
                HttpUtils.checkStatus(response);
            }
            return response;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    @Override
    public HttpResponse put(@NonNull HttpRequest chain) throws HttpException {
        // Params travel as request headers and the call has no body.
        final HttpResponse response = chain.response;
        try {
            Map<String, KeyValuePair<ContentType, Serializable>> params = chain.body.getParams();
            // 参数作为请求头发送，请求结束后移除
            for (String key : params.keySet()) {
                // Each value's toString becomes a header, replacing any header of that name set by
                // isCacheable; the removal at the end then drops that header from the shared
                // builder as well.
                builder.header(key, params.get(key).value.toString());
            }

            builder.url(HttpUtils.buildUrl(chain));
            // No body is sent, so this works only with methods that OkHttp allows to have no body.
            builder.method(chain.body.method.getName(), null);
            Request request = builder.build();
            call = client.newCall(request);

            Response result = call.execute();
            response.headers = result.headers().toMultimap();
            response.statusCode = result.code();
            try {
                ResponseBody responseBody = result.body();
                response.body = responseBody;
                if (responseBody.contentType() != null){
                    response.contentType = responseBody.contentType().toString();
                }
                response.contentLength = responseBody.contentLength();
                response.stream = responseBody.byteStream();

                switch (ContentType.parse(response.getContentType(), chain.expectedType, chain.defaultType)){
                    case Json:
                    case Text:
                    case Form:
                    case Html:
                    case All:
                        response.content = responseBody.string();
                        break;
                    case Multipart:
                    case Octet:
                        break;
                }
            } finally {
                // Removal is in finally so the param headers do not carry over to later requests
                // built on this shared builder.
                for (String key : params.keySet()) {
                    builder.removeHeader(key);
                }
                HttpUtils.checkStatus(response);
            }
            return response;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    @Override
    public void saveResponse(@NonNull HttpResponse response) throws HttpException {
        try {
            // Errors are printed and swallowed, so a failed save never fails the request that
            // produced the response.
            if (cache != null){
                cache.saveResponse(response);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCacheable(@NonNull HttpRequest chain) throws HttpException {
        try {
            // Turns the request's cache strategy into a Cache-Control header on the shared
            // builder.
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            CacheConfig c = chain.cacheConfig;
            switch (c.strategy){
                // noCache makes OkHttp check with the server before it uses any stored response.
                case Disable:
                    // 缓存禁用
                    cacheBuilder.noCache();
                    break;
                case JustNow:
                    // maxAge receives milliseconds, and OkHttp keeps it in whole seconds, so any
                    // part under a second is dropped: 1500 ms becomes max-age=1.
                    cacheBuilder.maxAge(CacheStrategy.JustNow.defaultExpiredInMs, TimeUnit.MILLISECONDS);
                    break;
                case OneDay:
                    cacheBuilder.maxAge(CacheStrategy.OneDay.defaultExpiredInMs, TimeUnit.MILLISECONDS);
                    break;
                case AllTheTime:
                    cacheBuilder.maxAge(CacheStrategy.AllTheTime.defaultExpiredInMs, TimeUnit.MILLISECONDS);
                    break;
                case Custom:
                    // Custom uses the request's own expiredMs instead of a preset.
                    cacheBuilder.maxAge(c.expiredMs, TimeUnit.MILLISECONDS);
                    break;
                case Must:
                    // Only the cache may answer; when nothing stored fits, OkHttp returns a 504
                    // response instead of going to the network.
                    cacheBuilder.onlyIfCached();
                    break;
            }
            builder.cacheControl(cacheBuilder.build());
            // The cast requires getHeaders to return a LinkedHashMap; any other map type throws
            // ClassCastException, and the catch below wraps it.
            LinkedHashMap<String, String> headerMap = (LinkedHashMap<String, String>) chain.headers.getHeaders();
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                // A null header value fails the whole request here.
                Objects.requireNonNull(value);
                builder.header(key, value);
            }

            // These are set after the caller's headers, so they replace any Accept, Accept-Charset
            // or User-Agent that the caller supplied.
            builder.header("Accept", ContentType.All.getAccept());
            builder.header("Accept-Charset", ContentType.All.getAcceptCharset());
            // When a base URL is configured, it is appended to the agent string.
            if (TextUtils.isEmpty(chain.config.baseUrl)){
                builder.header("User-Agent", userAgent);
            }else{
                builder.header("User-Agent", userAgent + chain.config.baseUrl);
            }
            return true;
        }catch (Exception e){
            throw new HttpException(e);
        }
    }

    /**
     * Form body from plain names and values; FormBody encodes them.
     */
    private static FormBody formBody(List<String> names, List<String> values) {
        // Names and values are paired by index, so the two lists must be the same length. Params
        // keep their order, and empty lists give a form with no fields.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            formBuilder.add(names.get(i), values.get(i));
        }
        return formBuilder.build();
    }

    /**
     * Uses the caller's boundary and type as given. OkHttp's build throws IllegalStateException on
     * zero parts, which get and post check for before they call this.
     */
    private static MultipartBody multipartBody(String boundary, MediaType type, List<MultipartBody.Part> parts) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(boundary).setType(type);
        for (MultipartBody.Part part : parts) {
            multipartBuilder.addPart(part);
        }
        return multipartBuilder.build();
    }

    /**
     * Raw binary body backed by either a byte array or a stream. When both are set, the byte array
     * wins in contentLength and writeTo alike.
     */
    public static class BinaryRequestBody extends RequestBody {
        /**
         * Media type string; when it is null, contentType falls back to the Octet type.
         */
        public String mediaType;
        public byte[] bytes;
        public InputStream stream;

        public BinaryRequestBody(String mediaType, InputStream stream) {
            this.mediaType = mediaType;
            this.stream = stream;
        }

        public BinaryRequestBody(String mediaType, byte[] bytes) {
            this.mediaType = mediaType;
            this.bytes = bytes;
        }

        @Override
        public long contentLength() throws IOException {
            // Streams report an unknown length, since available() can be less than the full
            // length; zero bytes still count as a known length.
            int available = 0;
            // A 10-byte array reports 10 and an empty array 0; when neither source is set,
            // RequestBody's default is used.
            if (bytes != null){
                available = bytes.length;
            }else if (stream != null){
                return -1;
            }else {
                return super.contentLength();
            }
            return available;
        }

        @Override
        public MediaType contentType() {
            // MediaType.parse returns null for a malformed string, which leaves the body with no
            // content type.
            return MediaType.parse(mediaType != null ? mediaType : ContentType.Octet.getType());
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // An empty array writes nothing, which matches its reported length of 0.
            if (bytes != null && bytes.length > 0){
                sink.write(bytes);
            }else if (stream != null){
                Source source = Okio.source(stream);
                // writeAll reads the stream to its end and leaves it open, so a second write would
                // find it already empty.
                sink.writeAll(source);
            }
        }
    }
}
