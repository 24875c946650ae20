/*
 * Decides, for each URL the WebView is about to load, whether the WebView loads it or the app
 * handles it. The listed app-launch schemes go out as view intents, and a blank page runs the
 * subclass's prepare step on the UI thread. Other non-web schemes go to the common forwarding
 * service, and only http and https URLs load normally.
 */
package webview.bridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.main.service.CommonService;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.webview.R;

import app.webview.bridge.WebViewListener;

public abstract class BaseWebViewClient extends WebViewListener {

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    public Logcat logger = new Logcat(BaseWebViewClient.class.getSimpleName(), null);
    public final ViewComponent viewComponent;

    public BaseWebViewClient(ViewComponent viewComponent) {
        this.viewComponent = viewComponent;
    }

    // Returns true when the URL is handled here instead of being loaded by the WebView.
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        logger.print(LoggerLevel.ERROR, "shouldOverrideUrlLoading: " + url);
        if (url.startsWith("newtab:") || url.startsWith("weixin:") || url.startsWith("alipays:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                viewComponent.dispatchActivity(intent, null);
            } catch (Exception e) {
                e.printStackTrace();
                LocalToast.show(viewComponent.getAppContext(), viewComponent.getAppContext().getString(R.string.webview_erro_nowebviewapp));
            }
            return true;
        } else if (url.equals("about:blank")) {
            // A blank page shows the error state.
            viewComponent.postUI(this::prepare);
            return true;
        } else  if (!url.startsWith("http:") && !url.startsWith("https:")) {
            commonApi.forwardUri(viewComponent, url);
            return true;
        }  else {
            return false;
        }
    }

    /**
     * Subclasses supply this; it is posted to the UI thread when about:blank is intercepted.
     */
    public abstract void prepare();

}
