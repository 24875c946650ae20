/*
 * Turns WebView callbacks into calls on one WebViewListener and keeps request setup in its own
 * fields. Options wait in the options map until applyOptions writes them to the settings, while
 * setDebugMode and setStrictMode act at once. Headers go with every loadUrl except javascript:
 * URLs. The listener hears nothing until setWebViewMonitor installs both clients, and those
 * clients read the monitor field on each call.
 */
package com.prilanor.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import app.webview.bridge.MultiFileChooser;
import app.webview.bridge.ScrollInterface;
import app.webview.bridge.SingleFileChooser;
import app.webview.bridge.WebResourceError;
import app.webview.bridge.WebViewListener;

/**
 * The app's WebView: JavaScript and DOM storage on, options (WebViewOption) collected with
 * appendOption and applied by applyOptions, headers sent with every loadUrl, and the page's
 * WebViewListener called from its web and chrome clients. navigateBack goes back in the history
 * while there is one.
 */
public class WebViewWrapper extends WebView {
    /**
     * onShowFileChooser uses this for single-file picks, and for multi-file picks when
     * multiFileChooser is null.
     */
    public SingleFileChooser fileChooser;
    /**
     * This is a SingleFileChooser subtype, because onShowFileChooser stores it in a
     * SingleFileChooser variable.
     */
    public MultiFileChooser multiFileChooser;
    /** Set when the main frame failed to load; cleared when a page starts loading. */
    public boolean hasError;
    public ScrollInterface scrollInterface;
    public WebViewListener monitor;
    public boolean strictMode;
    /**
     * Values are untyped; applyOptions ignores any value whose type it does not expect for that
     * option.
     */
    public final Map<WebViewOption, Object> options = new EnumMap<>(WebViewOption.class);
    public final Map<String, String> headers = new HashMap<>();
    /**
     * The user agent the settings held at construction, before any option; applyOptions rebuilds
     * from it, so repeated calls do not stack the appended part.
     */
    private final String defaultUserAgent;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        defaultUserAgent = settings.getUserAgentString();
    }

    public void setScrollInterface(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public void setDebugMode(boolean debug) {
        options.put(WebViewOption.Debug, debug);
        // The debugging switch is static in WebView, so it applies to every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** Strict: a secure page loads no plain-http content. */
    public void setStrictMode(boolean strict) {
        strictMode = strict;
        // When not strict, mixed content is always allowed.
        getSettings().setMixedContentMode(strict ? WebSettings.MIXED_CONTENT_NEVER_ALLOW
                : WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    public void appendOption(@NonNull WebViewOption option, @Nullable Object value) {
        options.put(option, value);
    }

    @SafeVarargs
    public final void setHeaders(KeyValuePair<String, String>... pairs) {
        // Replaces rather than merges: headers from an earlier call are dropped, and with
        // duplicate keys the last pair wins.
        headers.clear();
        for (KeyValuePair<String, String> pair : pairs) headers.put(pair.key, pair.value);
    }

    /** Applies the collected options to the settings; an option not set keeps its setting. */
    public void applyOptions() {
        WebSettings settings = getSettings();
        Object agent = options.get(WebViewOption.UserAgent);
        // A missing or non-String UserAgent falls back to the construction-time agent.
        String userAgent = agent instanceof String ? (String) agent : defaultUserAgent;
        Object append = options.get(WebViewOption.UserAgentAppend);
        // Example: default agent "UA" and UserAgentAppend "App/1" give "UA App/1".
        settings.setUserAgentString(append instanceof String ? userAgent + " " + append : userAgent);
        Object js = options.get(WebViewOption.JavaScript);
        if (js instanceof Boolean) settings.setJavaScriptEnabled((Boolean) js);
        Object autoPlay = options.get(WebViewOption.AutoPlay);
        // AutoPlay true means media may start without a user gesture, hence the negation.
        if (autoPlay instanceof Boolean) settings.setMediaPlaybackRequiresUserGesture(!(Boolean) autoPlay);
        Object cacheMode = options.get(WebViewOption.CacheMode);
        // The Integer is passed through as a WebSettings cache mode constant.
        if (cacheMode instanceof Integer) settings.setCacheMode((Integer) cacheMode);
        Object debug = options.get(WebViewOption.Debug);
        if (debug instanceof Boolean) WebView.setWebContentsDebuggingEnabled((Boolean) debug);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // javascript: URLs go without headers; an empty header map also takes the plain call.
        if (headers.isEmpty() || url.startsWith("javascript:")) super.loadUrl(url);
        else super.loadUrl(url, headers);
    }

    public boolean navigateBack() {
        // False lets the caller handle the back action itself when there is no history.
        if (!canGoBack()) return false;
        goBack();
        return true;
    }

    public void setWebViewMonitor(@NonNull WebViewListener listener) {
        monitor = listener;
        // Gives the listener a back reference to this view.
        listener.webView = this;
        // Replaces any WebViewClient and WebChromeClient set earlier.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start clears the error flag left by the previous load.
                hasError = false;
                monitor.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                monitor.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The listener's answer decides: true keeps the WebView from loading the URL
                // itself.
                return monitor.shouldOverrideUrl(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, android.webkit.WebResourceError error) {
                // Wraps the platform error in the bridge's WebResourceError with code, description
                // text and failing URL; String.valueOf turns a null description into "null".
                monitor.onResourceError(new WebResourceError(error.getErrorCode(),
                        String.valueOf(error.getDescription()), request.getUrl().toString(), request));
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                monitor.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                monitor.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                monitor.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                monitor.onReady();
            }

            @Override
            public void onCloseWindow(WebView window) {
                monitor.onCustomViewHidden();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Multi-select requests use multiFileChooser when it is set, otherwise
                // fileChooser.
                SingleFileChooser chooser = FileChooserParams.MODE_OPEN_MULTIPLE == params.getMode()
                        && null != multiFileChooser ? multiFileChooser : fileChooser;
                // False, when there is no chooser or choose returns false, leaves the request to
                // the WebView's default handling.
                return null != chooser && chooser.choose(callback, params);
            }
        });
    }
}
