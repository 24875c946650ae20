/*
 * Performs HTTP requests through HttpURLConnection, keeping the current connection, disk cache and
 * request in fields that all methods share. isCached must run first: it creates the request's
 * HttpResponse, sets up the disk cache when enabled and opens the connection object that every
 * later method uses. isCacheable then sets the method, timeouts, caching, headers and SSL factory.
 * One of execute, sendRequest, get, post or put then connects, writes any body and fills the
 * response. saveResponse stores a response in the disk cache, and close releases everything and
 * sets the flag that isAvailable reports.
 */
package com.prilanor.android.httpcore.internal;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Per-request state lives in public fields that isCached overwrites, so an instance carries one
 * request at a time.
 */
public final class HttpUrlConnectionClient implements HttpClient {
	/**
	 * Created but not connected by isCached; request properties and streaming mode can only be set
	 * on it before connect() runs.
	 */
	public HttpURLConnection connection;
	/**
	 * Set only when caching is enabled and the request's strategy is not Disable.
	 */
	public DiskResponseCache cache;
	public HttpRequest request;
	/**
	 * Cleared by isCached and set by close, even when cleanup throws.
	 */
	public boolean cancelled;

	/**
	 * Prepares the request rather than checking a cache: on success it always returns true, and
	 * every failure is wrapped in HttpException.
	 */
	@Override
	public boolean isCached(@NonNull HttpRequest request) throws HttpException {
		// Clearing the flag first lets a closed client be reused for a new request.
		cancelled = false;
		this.request = request;
		try {
			// Every sending method reads request.response, so it must exist before any of them
			// runs.
			request.response = new HttpResponse(request);
			final HttpConfig config = request.config;
			if (config.enableCache && request.cacheConfig.strategy != CacheStrategy.Disable) {
				try {
					cache = DiskResponseCache.create(config);
					cache.attachCachedHeaders(request);
				} catch (IOException e) {
					// A cache that fails to open is only printed; the request still proceeds
					// without the cached headers.
					e.printStackTrace();
				}
			}
			// openConnection only creates the connection object; nothing goes over the network
			// until a later connect().
			connection = (HttpURLConnection) new URL(HttpUtils.buildUrl(request)).openConnection();
			RequestLogger.log(KeyValuePair.convert2Map(new KeyValuePair[]{null}));
			return true;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Returns the locally cached response, if any.
	 */
	@Override
	@Nullable
	public HttpResponse getCachedResponse(@NonNull HttpRequest request) throws HttpException {
		// Returns null both when no cache was set up and when reading it throws, so a miss and an
		// error look the same to callers.
		try {
			if (null != cache) {
				return cache.getCachedResponse(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Configures the connection opened by isCached and returns true; it must run before any
	 * sending method, since none of these settings can change after connect().
	 */
	@Override
	public boolean isCacheable(@NonNull HttpRequest request) throws HttpException {
		try {
			Uri uri = Uri.parse(request.body.url);
			// A URL without a host, such as a bare path, is rejected before the connection is
			// touched.
			if (TextUtils.isEmpty(uri.getHost())) {
				throw new HttpException(ErrorType.Url);
			}
			final HttpConfig config = request.config;
			connection.setRequestMethod(request.body.method.getName());
			// Connect and read timeouts are fixed at 8000 ms each and are not taken from the
			// config.
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(8000);

			if (config.enableCache) {
				connection.setUseCaches(true);
				// installCache can throw if the platform cache class cannot be reached, which
				// aborts configuration with an HttpException.
				installCache(config.cacheDir, config.cacheSize);
			} else {
				connection.setUseCaches(false);
			}

			connection.setInstanceFollowRedirects(config.followRedirect);

			// add request header
			LinkedHashMap<String, String> headers = (LinkedHashMap<String, String>) request.headers.getHeaders();
			for (String key : headers.keySet()) {
				connection.addRequestProperty(key, headers.get(key));
			}

			// setRequestProperty replaces any Accept or Accept-Charset header the caller added in
			// the loop above.
			connection.setRequestProperty("Accept", ContentType.All.getAccept());
			connection.setRequestProperty("Accept-Charset", ContentType.All.getAcceptCharset());

			// This reads the User-Agent request header set so far; when it is
			// absent the value is null, and the concatenation below yields "null <baseUrl>".
			String ua = connection.getRequestProperty("User-Agent");
			if (!TextUtils.isEmpty(request.config.baseUrl)) {
				connection.setRequestProperty("User-Agent", ua + " " + request.config.baseUrl);
			} else {
				connection.setRequestProperty("User-Agent", ua);
			}

			// 按host配置https的SSLSocketFactory
			if (connection instanceof HttpsURLConnection) {
				final KeyValuePair<String, RequestLogger.SslConfig> keyValuePair = RequestLogger.findSslConfig(uri.getHost(), config.retryOnFailed);
				// Without a matching config the connection keeps its default socket factory.
				if (null != keyValuePair) {
					((HttpsURLConnection) connection).setSSLSocketFactory(keyValuePair.value.socketFactory);
				}
			}
			return true;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Sends no body, since only input is enabled; it connects with the headers isCacheable set and
	 * reads the reply.
	 */
	@Override
	public HttpResponse execute(@NonNull HttpRequest request) throws HttpException {
		HttpResponse response = request.response;
		try {
			connection.setDoInput(true);
			connection.connect();
			// Status and headers are stored before the body is opened, so they are kept even when
			// getInputStream fails.
			response.statusCode = connection.getResponseCode();
			response.headers = connection.getHeaderFields();
			try {
				// HttpURLConnection throws here for status 400 and above; the finally block still
				// runs checkStatus on the stored status before the exception is wrapped.
				response.stream = connection.getInputStream();
				response.contentType = connection.getContentType();
				response.contentLength = connection.getContentLength();
				if (null != response.stream) {
					// Only textual types are read into content; for any other type the stream is
					// left on the response unread.
					switch (ContentType.parse(response.getContentType(), request.expectedType, request.defaultType)) {
						case Json:
						case Text:
						case Form:
						case Html:
						case All:
							response.content = HttpUtils.readStream(response.stream);
							break;
					}
				}
			} finally {
				HttpUtils.checkStatus(response);
			}
			return response;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Enables output as well as input but writes nothing, then follows the same connect-and-read
	 * path as execute.
	 */
	@Override
	public HttpResponse sendRequest(@NonNull HttpRequest request) throws HttpException {
		HttpResponse response = request.response;
		try {
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.connect();
			response.statusCode = connection.getResponseCode();
			response.headers = connection.getHeaderFields();
			try {
				response.stream = connection.getInputStream();
				response.contentType = connection.getContentType();
				response.contentLength = connection.getContentLength();
				if (null != response.stream) {
					switch (ContentType.parse(response.getContentType(), request.expectedType, request.defaultType)) {
						case Json:
						case Text:
						case Form:
						case Html:
						case All:
							response.content = HttpUtils.readStream(response.stream);
							break;
					}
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
	public boolean isAvailable() {
		// Returns the cancelled flag, which is true after close() and false after isCached.
		return cancelled;
	}

	@Override
	public void close() {
		// Steps run in order and the first exception skips the rest, while the flag is still set
		// in finally.
		try {
			if (null != cache) {
				cache.flush();
			}
			if (null != connection) {
				connection.disconnect();
			}
			if (null != request && null != request.response) {
				request.response.close();
			}
			if (null != request) {
				request.body.closeFirstStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cancelled = true;
		}
	}

	/**
	 * Builds and writes a body from requestBody.contentType, then reads the reply as execute does;
	 * the HTTP method is whatever isCacheable set, not fixed here.
	 */
	@Override
	public HttpResponse get(@NonNull HttpRequest request) throws HttpException {
		final HttpBody requestBody = request.body;
		HttpResponse response = request.response;
		try {
			connection.setDoInput(true);
			connection.setDoOutput(true);

			InputStream inputStream = null;
			byte[] bytes;
			String params;
			Map<String, KeyValuePair<ContentType, Serializable>> entityMap = requestBody.getParams();
			switch (requestBody.contentType) {
				// Only the first form field is used: a byte[] is sent as it is, an InputStream or
				// File is streamed, and any other value leaves an empty body.
				case Octet: {
					bytes = new byte[0];
					Map<String, KeyValuePair<String, Object>> readMap = Collections.unmodifiableMap(requestBody.formFields);
					if (!readMap.isEmpty()) {
						KeyValuePair<String, Object> pair = readMap.values().iterator().next();
						Object rawData = pair.value;
						if (rawData instanceof byte[]) {
							bytes = (byte[]) rawData;
						} else if (rawData instanceof InputStream) {
							inputStream = (InputStream) rawData;
						} else if (rawData instanceof File) {
							inputStream = new FileInputStream((File) pair.value);
						}
					}
				}
				break;
				case Multipart: {
					bytes = new byte[0];

				}
				break;
				case Json: {
					// An entry under the key "object" is serialized whole; otherwise each value is
					// first turned into a string, so a param age = 3 is sent as {"age":"3"}.
					KeyValuePair<ContentType, Serializable> obj = entityMap.get("object");
					if (null != obj) {
						params = HttpClient.jsonEngine.toJson(obj.value);
						bytes = params.getBytes();
					} else {
						HashMap<String, String> hashMap = new HashMap<>(entityMap.size());
						for (String key : entityMap.keySet()) {
							KeyValuePair<ContentType, Serializable> pair = entityMap.get(key);
							// Keys whose pair is null are left out of the JSON.
							if (null != pair) {
								hashMap.put(key, pair.value.toString());
							}
						}
						params = HttpClient.jsonEngine.toJson(hashMap);
						bytes = params.getBytes();
					}
					requestBody.paramString = params;
				}
				break;
				default: {
					params = HttpUtils.encodeParams(entityMap);
					bytes = params.getBytes();
				}
				break;
			}
			// A stream's length is not known before it is read (available() is only an estimate),
			// so none is declared for it and the connection counts what is written; fixed length
			// and Content-Length are set only for byte arrays.
			try {
				// Length counts bytes, not characters: with a UTF-8 default charset the body "é"
				// is one character but a Content-Length of 2.
				long length = bytes.length;
				if (null == inputStream) {
					// Fixed-length mode must be set before connect(), and exactly this many bytes
					// must then be written.
					connection.setFixedLengthStreamingMode(length);
					connection.setRequestProperty("Content-Length", String.valueOf(length));
				}
				connection.setRequestProperty("Content-Type", requestBody.contentType.getType());
				connection.connect();
				OutputStream outputStream = connection.getOutputStream();
				if (null != inputStream) {
					byte[] buffer = new byte[4096];
					int len;
					InputStream stream = inputStream;
					// Copies in 4096-byte chunks, so a 10,000-byte file goes out as 4096, 4096 and
					// 1808 bytes; setting request.canceled stops the copy between chunks and
					// leaves the upload short.
					while (!request.canceled && -1 != (len = stream.read(buffer))) {
						outputStream.write(buffer, 0, len);
					}
				} else {
					outputStream.write(bytes);
				}
				outputStream.flush();
			} finally {
				// The input stream is closed whether the upload finishes or throws.
				if (null != inputStream) {
					inputStream.close();
				}
			}

			// The reply is read as in execute: status and headers first, then textual bodies into
			// content.
			response.statusCode = connection.getResponseCode();
			response.headers = connection.getHeaderFields();
			try {
				response.stream = connection.getInputStream();
				response.contentType = connection.getContentType();
				response.contentLength = connection.getContentLength();
				if (null != response.stream) {
					switch (ContentType.parse(response.getContentType(), request.expectedType, request.defaultType)) {
						case Json:
						case Text:
						case Form:
						case Html:
						case All:
							response.content = HttpUtils.readStream(response.stream);
							break;
					}
				}
			} finally {
				HttpUtils.checkStatus(response);
			}
			return response;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Installs the platform HttpResponseCache process-wide, beside the DiskResponseCache that
	 * isCached uses.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final void installCache(@NonNull String cacheDir, long cacheSize) throws Exception {
		// The platform cache goes in an "http" subdirectory of cacheDir.
		File cacheDirAddr = new File(cacheDir, "http");
		// Resolved by reflection, so a class or install(File, long) method that cannot be found
		// throws from here at run time.
		Class<?> cache = Class.forName("android.net.http.HttpResponseCache");
		Method method = cache.getMethod("install", File.class, Long.TYPE);
		// install is static, hence the null receiver; cacheSize is passed straight through as the
		// maximum size in bytes.
		method.invoke(null, cacheDirAddr, cacheSize);
	}

	/**
	 * The body here is always text: Octet and Multipart fall to the default form encoding, unlike
	 * in get.
	 */
	@Override
	public HttpResponse post(@NonNull HttpRequest request) throws HttpException {
		final HttpBody requestBody = request.body;
		HttpResponse response = request.response;
		try {
			connection.setDoInput(true);
			connection.setDoOutput(true);

			StringBuilder stringBuilder = new StringBuilder();
			Map<String, KeyValuePair<ContentType, Serializable>> entityMap = requestBody.getParams();
			switch (requestBody.contentType) {
				case Json:
					KeyValuePair<ContentType, Serializable> obj = entityMap.get("object");
					String params;
					if (null != obj) {
						params = HttpClient.jsonEngine.toJson(obj.value);
						stringBuilder.append(params);
					} else {
						HashMap<String, String> hashMap = new HashMap<>(entityMap.size());
						for (String key : entityMap.keySet()) {
							KeyValuePair<ContentType, Serializable> pair = entityMap.get(key);
							if (null != pair) {
								hashMap.put(key, pair.value.toString());
							}
						}
						params = HttpClient.jsonEngine.toJson(hashMap);
						stringBuilder.append(params);
					}
					requestBody.paramString = params;
					break;
				default:
					stringBuilder.append(HttpUtils.encodeParams(entityMap));
					break;
			}
			// The bytes are computed once so that the fixed length, Content-Length and written
			// data agree; for {"a":"1"} all three are 9.
			byte[] bytes = (stringBuilder.toString()).getBytes();
			connection.setFixedLengthStreamingMode(bytes.length);
			connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
			connection.setRequestProperty("Content-Type", requestBody.contentType.getType());
			connection.connect();
			// Headers and streaming mode were all set above, because none of them can change after
			// connect().
			connection.getOutputStream().write(bytes);
			connection.getOutputStream().flush();

			response.statusCode = connection.getResponseCode();
			response.headers = connection.getHeaderFields();
			try {
				response.stream = connection.getInputStream();
				response.contentType = connection.getContentType();
				response.contentLength = connection.getContentLength();
				if (null != response.stream) {
					switch (ContentType.parse(response.getContentType(), request.expectedType, request.defaultType)) {
						case Json:
						case Text:
						case Form:
						case Html:
						case All:
							response.content = HttpUtils.readStream(response.stream);
							break;
					}
				}
			} finally {
				HttpUtils.checkStatus(response);
			}
			return response;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Sends no body; each param is added as a request header named by its key, with its value's
	 * toString as the value.
	 */
	@Override
	public HttpResponse put(@NonNull HttpRequest request) throws HttpException {
		HttpResponse response = request.response;
		try {
			connection.setDoInput(true);
			Map<String, KeyValuePair<ContentType, Serializable>> entityMap = request.body.getParams();
			for (String key : entityMap.keySet()) {
				connection.addRequestProperty(key, entityMap.get(key).value.toString());
			}
			connection.connect();
			response.statusCode = connection.getResponseCode();
			response.headers = connection.getHeaderFields();
			try {
				response.stream = connection.getInputStream();
				response.contentType = connection.getContentType();
				response.contentLength = connection.getContentLength();
				if (null != response.stream) {
					switch (ContentType.parse(response.getContentType(), request.expectedType, request.defaultType)) {
						case Json:
						case Text:
						case Form:
						case Html:
						case All:
							response.content = HttpUtils.readStream(response.stream);
							break;
					}
				}
			} finally {
				HttpUtils.checkStatus(response);
			}
			return response;
		} catch (Exception e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Does nothing without a cache; an IOException while saving is only printed, so a failed save
	 * never fails the request.
	 */
	@Override
	public void saveResponse(@NonNull HttpResponse response) throws HttpException {
		try {
			if (null != cache) {
				cache.saveResponse(response);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
