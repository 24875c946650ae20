package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.webview.WebViewWrapper;

/**
 * Answers a page's file input (<input type="file">): opens the system picker from the page's
 * activity and hands the picked file back to the page; a cancelled pick hands back none.
 */
public class SingleFileChooser extends ComponentLifecycle {
    public static final int REQUEST_CODE = 0x7F10;

    public final ViewComponent component;
    public final WebViewWrapper webView;
    public ValueCallback<Uri[]> pending;

    public SingleFileChooser(@NonNull ViewComponent component, @NonNull WebViewWrapper webView) {
        this.component = component;
        this.webView = webView;
    }

    /** Called by the wrapper's chrome client; returns false when no picker could be opened. */
    public boolean choose(@NonNull ValueCallback<Uri[]> callback, @NonNull WebChromeClient.FileChooserParams params) {
        // A page that asks again before the last pick came back gets no answer for the old one.
        if (null != pending) pending.onReceiveValue(null);
        pending = callback;
        Intent intent = params.createIntent();
        putExtras(intent);
        try {
            component.getTheActivity().addCallback(this);
            component.getTheActivity().startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (Exception e) {
            pending = null;
            return false;
        }
    }

    public void putExtras(@NonNull Intent intent) {
    }

    public Uri[] parse(int resultCode, Intent data) {
        return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        if (REQUEST_CODE != requestCode || null == pending) return;
        ValueCallback<Uri[]> callback = pending;
        pending = null;
        callback.onReceiveValue(Activity.RESULT_OK == result ? parse(result, data) : null);
    }
}
