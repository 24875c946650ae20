/*
 * Routes uncaught coroutine exceptions to a debug-only toast and an error log line. It is a single
 * shared instance whose getKey returns the standard exception-handler key, so a coroutine context
 * holding it treats it as that context's exception handler. The context operations fold, get,
 * minusKey and plus delegate to the handler interface's shared implementations. Reporting reads
 * the debug flag and the application from two static fields.
 */
package coroutine;

import android.util.Log;

import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.ConfigAPI;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.beldetor.app.CoreApplication;

public final class ErrorHandlerElement implements CoroutineExceptionHandler {

    @NotNull
    public static final ErrorHandlerElement INSTANCE = new ErrorHandlerElement();

    /**
     * Static and assigned at class load, so every call to handleException reads whichever value
     * these fields hold at that moment.
     */
    @AutoWired
    public static transient ConfigAPI configApi = ConfigService.INSTANCE;
    @AutoWired
    public static transient ApplicationAPI applicationApi = CoreApplication.getInstance();

    @NotNull
    public static final CoroutineContext.Key<?> key = CoroutineExceptionHandler.Key;

    @NotNull
    public static final Logcat logger = new Logcat(ErrorHandlerElement.class.getSimpleName(), null);

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineExceptionHandler.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineExceptionHandler.DefaultImpls.get(this, key);
    }

    @NotNull
    @Override
    public CoroutineContext.Key<?> getKey() {
        return key;
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        if (!configApi.isDebug()) {
            return;
        }
        // ClientError exceptions are skipped. Contexts that carry an element under
        // CoroutineErrorHandler.INSTANCE are also skipped.
        if (!(exception instanceof ClientError) && context.get(CoroutineErrorHandler.INSTANCE) == null) {
            StringBuilder sb = new StringBuilder();
            Thread thread = Thread.currentThread();
            sb.append(thread.getName());
            sb.append(" ");
            sb.append("@coroutine#");
            DebugCoroutineElement coroutineElement = context.get(DebugCoroutineElement.key);
            // The coroutine id comes from a DebugCoroutineElement when one is present; otherwise
            // null is appended as the text "null".
            sb.append(coroutineElement == null ? null : coroutineElement.id);
            // For example, thread "main" with coroutine id 5 gives "[main @coroutine#5]".
            String name = "[" + sb.toString() + "]";
            LocalToast.show(applicationApi.getApplication(), "Debug模式 CoroutineException\n\n" +
                    name + " " + exception + "\n\n详细异常信息请看日志");
            // The toast shows only the exception's toString, and the full stack trace goes to the
            // log under the same label.
            logger.error(name + " " + Log.getStackTraceString(exception));
        }
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return CoroutineExceptionHandler.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineExceptionHandler.DefaultImpls.plus(this, context);
    }
}
