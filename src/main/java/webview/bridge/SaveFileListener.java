/*
 * Download listener for a bridge file save. It shows loading when caching starts and hides it on
 * each state change. For state 256 it passes the finished file's absolute path to the callback,
 * and for state 64 it toasts a network prompt with the error code.
 */
package webview.bridge;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.webview.R;

import app.download.ChainedCacheListener;
import app.webview.bridge.WebBridge;

public class SaveFileListener extends ChainedCacheListener {

    public final ValueCallback callback;
    public final JsInterface owner;

    public SaveFileListener(JsInterface jsInterface, ValueCallback valueCallback) {
        this.owner = jsInterface;
        this.callback = valueCallback;
    }

    @Override
    public void onCacheStart(@NonNull CacheState t) {
        super.onCacheStart(t);
        this.owner.getComponent().showLoading(null);
    }

    @Override
    public void onCacheChange(@NonNull CacheState t) {
        // Super is called first so the base listener's handling still runs.
        super.onCacheChange(t);
        WebBridge jsBridge;
        this.owner.getComponent().hideLoading();
        switch (t.getState()) {
            default:
                break;
            case 256:
                this.callback.onComplete(t.getFullAbsolutePath());
                break;
            case 64:
                jsBridge = this.owner;
                // For example, code 404 gives the prompt string followed by "(code-404)".
                final String result = this.owner.appContext.getString(R.string.prompt_state_network) + "(code-" + t.getCode() + ")";
                jsBridge.postSafely(() -> owner.getComponent().showToast(result));
                break;
        }
    }
}
