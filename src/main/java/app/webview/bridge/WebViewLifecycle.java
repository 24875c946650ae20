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

    // ActivityBase and ComponentFragment hand a resume to onPause, a pause to onRefresh and a
    // destroy to onShow.
    @Override
    public void onRefresh() {
        webView.onPause();
    }

    @Override
    public void onPause() {
        webView.onResume();
    }

    @Override
    public void onShow() {
        webView.stopLoading();
        webView.destroy();
    }
}
