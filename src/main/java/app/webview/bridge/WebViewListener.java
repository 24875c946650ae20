package app.webview.bridge;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * What a page hears from its WebViewWrapper (set with setWebViewMonitor): the wrapper's web and
 * chrome clients call these. Each does nothing unless overridden; shouldOverrideUrl lets the
 * WebView load the URL.
 */
public abstract class WebViewListener {

    /** The wrapper whose clients call this listener, set by setWebViewMonitor. */
    public com.prilanor.android.webview.WebViewWrapper webView;

    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int progress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onResourceError(@NonNull WebResourceError error) {
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /** The page asked for full screen (a video): it shows the view. */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    /** Full screen ended: the page takes its custom view down. */
    public void onReady() {
    }

    /** The page closed its window (window.close()). */
    public void onCustomViewHidden() {
    }

    /** Shows the page's error state. */
    public void prepare() {
    }

    /** The main frame failed to load: the wrapper keeps the error, the page shows its error state. */
    public void onMainFrameError() {
        if (null != webView) webView.hasError = true;
        prepare();
    }
}
