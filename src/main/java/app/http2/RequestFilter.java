package app.http2;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcore.internal.HttpRequest;

/**
 * 请求拦截器
 *
 */
public interface RequestFilter {
    /**
     * filter
     *
     * @param request 请求体
     * @return boolean 是否放行
     */
    boolean filter(@NonNull HttpRequest request);
}
