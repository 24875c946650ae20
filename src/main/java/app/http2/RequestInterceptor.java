package app.http2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;

/**
 * 服务器响应拦截器
 *
 */
public interface RequestInterceptor {
    /**
     * 请求开始前回调
     * 这个回调运行在{@link MainThread}，可以更新ui数据
     *
     * @param request 请求
     * @return 是否停止分发请求
     */
    @MainThread
    boolean onPreRequest(@NonNull HttpRequest request);

    /**
     * 开始处理请求
     * 这个回调运行在{@link WorkerThread}
     *
     * @param request 请求
     */
    @WorkerThread
    boolean onExecuteRequest(@NonNull HttpRequest request);

    /**
     * 服务器响应后回调
     * 这个回调运行在{@link WorkerThread}
     *
     * @param response 服务器响应
     * @return 是否拦截后续回调
     */
    @WorkerThread
    boolean onPostResponse(@NonNull HttpResponse response);

    /**
     * 请求关闭，这个方法一般也是请求完成的时候的回调
     */
    @WorkerThread
    void onRequestClosed(@NonNull HttpRequest request);
}
