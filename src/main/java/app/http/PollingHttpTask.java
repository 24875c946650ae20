/*
 * Tracks the state of one polled HTTP request as a listener of HttpPoller. Poller callbacks record
 * the latest response, the poll count and whether the task was canceled, failed or finished. On a
 * successful response the subclass's handleResponse turns it into an optional ClientError, which
 * is dispatched and marks the task failed. Completion runs onPostPollFinish through postSafe,
 * which runs inline when no handler is bound or when already on the handler's thread. Overrides
 * marked CallSuper must call super to keep these flags current.
 */
package app.http;

import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.HandlerBinder;
import com.prilanor.android.data.ParamTyped;
import com.prilanor.android.data.SafeRunnable;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.TypedValueParser;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;

import app.http2.HttpPoller;
import app.http2.HttpRequestConfig;

import java.io.Serializable;

/**
 * 轮询任务封装
 *
 */
public abstract class PollingHttpTask<T extends Serializable> extends ParamTyped<T, Void, Void> implements HttpPoller.PollListener,HandlerBinder {
    /**
     * 默认使用的 JSON 解析引擎，取自{@link TypedValueParser#jsonEngine}
     */
    public static JsonEngine sJsonEngine = TypedValueParser.jsonEngine;

    /**
     * Caller-supplied tag, fixed at construction and returned by getTag.
     */
    private final Object mTag;
    /**
     * Poll count as last reported by onNextPoll or onPollTimesUp; it stays 0 until one of them
     * runs the base code.
     */
    private int mPollTimes;
    private boolean mCanceled;
    /**
     * Set on HTTP failure, when handleResponse yields or throws an error, or when a postSafe
     * runnable reports an exception; never cleared.
     */
    private boolean mFailed;
    private boolean mPollFinished;
    /**
     * Parser for the payload type; null when the first constructor resolves slot 0 to void.
     */
    public final TypedValueParser<T> parsable;
    /**
     * Null makes post run everything on the calling thread; replaceable through bindHandler.
     */
    private Handler mCallbackHandler;
    
    /**
     * Latest response from success, failure or poll finish; onPollFinish can overwrite it with
     * null.
     */
    private HttpResponse mResponse;

    public PollingHttpTask(Handler callbackHandler, Object tag) {
        this.mCallbackHandler = callbackHandler;
        this.mTag = tag;
        // Uses the class the ParamTyped base reports for type slot 0, so the caller need not name
        // T again.
        final Class<?> paramType = getParamTypeAt(0);
        if(void.class != paramType) {
            parsable = new TypedValueParser<>(paramType);
        } else {
            parsable = null;
        }
    }

    /**
     * Every call of this constructor builds a parser for the given class, so parsable is never
     * null here.
     */
    public PollingHttpTask(Handler callbackHandler, Object tag, Class<?> paramType) {
        this.mCallbackHandler = callbackHandler;
        this.mTag = tag;
        parsable = new TypedValueParser<>(paramType);
    }

    @Override
    @CallSuper
    @WorkerThread
    public boolean onPolling(@NonNull HttpResponse response) {
        return false;
    }

    @Override
    @CallSuper
    @WorkerThread
    public boolean onNextPoll(int times, @NonNull HttpRequest pollRequest) {
        // Overrides that skip super leave getPollTimes behind the poller's count.
        this.mPollTimes = times;
        return false;
    }

    @Override
    @CallSuper
    @WorkerThread
    public void onPollTimesUp(int times) {
        this.mPollTimes = times;
    }

    @Override
    @Nullable
    @WorkerThread
    public HttpRequestConfig getConfig() {
        // Null unless a subclass supplies a request configuration for the poller.
        return null;
    }

    /**
     * Runs through postSafe, on the bound handler's thread when there is one; an exception thrown
     * here marks the task failed.
     */
    @CallSuper
    public void onPostPollFinish(@Nullable HttpResponse response) {

    }

    public final int getPollTimes() {
        return mPollTimes;
    }

    @Override
    @CallSuper
    public void onHttpCanceled(@NonNull HttpRequest request) {
        mCanceled = true;
    }

    @Override
    @CallSuper
    public void onHttpFailed(@NonNull HttpResponse response) {
        mResponse = response;
        mFailed = true;
    }

    @WorkerThread
    public abstract void onException(Exception exception);

    @Override
    @CallSuper
    @WorkerThread
    public void onPollFinish(@Nullable HttpResponse response) {
        mResponse = response;
        mPollFinished = true;
        // The flag and response are set before posting, so the posted onPostPollFinish already
        // sees isPollFinished as true.
        postSafe(() -> onPostPollFinish(response));
    }

    @Override
    @CallSuper
    public boolean onHttpSuccess(@NonNull HttpResponse response) {
        mResponse = response;
        ClientError error = null;
        try {
            // Null means the response was accepted; a ClientError describes why it was rejected.
            error = handleResponse(response);
        }catch (Exception exception) {
            // A thrown exception becomes a ClientError built from 0, 90000 and its message
            // prefixed with "Exception: ", for example "Exception: bad field".
            error = new ClientError(0, 90000, "Exception: " + exception.getLocalizedMessage());
        }
        if(null != error) {
            // The response is flagged as handled before dispatching; dispatchError runs on the
            // current thread, not through post.
            response.errorHandled = true;
            dispatchError(error);
            mFailed = true;
        }
        // True only when handleResponse returned null without throwing.
        return null == error;
    }

    /**
     * 分发错误
     */
    @WorkerThread
    public abstract void dispatchError(@NonNull ClientError error);

    @Nullable
    @WorkerThread
    public abstract ClientError handleResponse(@NonNull HttpResponse response);

    @Override
    public final void bindHandler(Handler handler) {
        // Later post and postSafe calls use the new handler; runnables already queued on the old
        // one stay there.
        this.mCallbackHandler = handler;
    }

    public final HttpResponse getResponse() {
        return mResponse;
    }

    @Override
    public final void post(Runnable runnable) {
        if(null != mCallbackHandler) {
            // Already on the handler's looper thread, so the runnable runs synchronously instead
            // of being queued.
            if(Thread.currentThread() == mCallbackHandler.getLooper().getThread()) {
                runnable.run();
            }else {
                mCallbackHandler.post(runnable);
            }
        }else {
            runnable.run();
        }
    }

    final public boolean isCanceled() {
        return mCanceled;
    }

    final public boolean isFailed() {
        return mFailed;
    }

    public final boolean isPollFinished() {
        return mPollFinished;
    }

    public final Object getTag() {
        return mTag;
    }

    @Override
    public final void postSafe(Runnable runnable) {
        // The wrapper's onException hook prints the stack trace, forwards the exception to this
        // task's onException and sets mFailed. A crash in a posted callback therefore shows
        // through isFailed.
        post(new SafeRunnable(runnable){
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                PollingHttpTask.this.onException(e);
                PollingHttpTask.this.mFailed = true;
            }
        });
    }
}
