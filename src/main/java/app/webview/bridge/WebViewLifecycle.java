package app.webview.bridge;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.webview.WebViewWrapper;

/**
 * Ties a WebViewWrapper to its page: paused and resumed with it, destroyed with it.
 */
public final class WebViewLifecycle extends ComponentLifecycle {
    public final WebViewWrapper webView;

    public WebViewLifecycle(WebViewWrapper webView) {
        this.webView = webView;
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onShow() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        webView.stopLoading();
        webView.destroy();
    }
}
