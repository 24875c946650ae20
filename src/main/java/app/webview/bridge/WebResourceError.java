package app.webview.bridge;

import android.webkit.WebResourceRequest;

import androidx.annotation.Nullable;

/**
 * A load failure as the page's listener gets it: the WebView error code (WebViewClient.ERROR_*),
 * its description, the failing URL and, from API 23, the request (null before).
 */
public final class WebResourceError {
    public final int errorCode;
    public final String description;
    public final String failingUrl;
    @Nullable
    public final WebResourceRequest request;

    public WebResourceError(int errorCode, String description, String failingUrl, @Nullable WebResourceRequest request) {
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
        this.request = request;
    }
}
