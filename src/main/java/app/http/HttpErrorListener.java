package app.http;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpResponse;

/**
 * 数据异常管理器.
 */
@WorkerThread
public interface HttpErrorListener {
    /**
     * 网络请求出错处理.
     */
    @WorkerThread
    ClientError onHttpFailed(HttpResponse response);

    /**
     * 内部分发请求异常处理.
     */
    @MainThread
    boolean onDispatchError(ClientError error);

    /**
     * 异常现场后处理.
     */
    @MainThread
    void onPostError(ClientError error);
}
