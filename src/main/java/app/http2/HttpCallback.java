package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;

/**
 * http回调
 *
 */
public interface HttpCallback {
    /**
     * 回调成功
     *
     * @param response 服务器响应
     */
    @WorkerThread
    boolean onHttpSuccess(@NonNull HttpResponse response);

    /**
     * 回调失败
     *
     * @param response 服务器响应
     */
    @WorkerThread
    void onHttpFailed(@NonNull HttpResponse response);

    /**
     * 回调取消
     *
     * @param request 请求体
     */
    @WorkerThread
    void onHttpCanceled(@NonNull HttpRequest request);
}
