/*
 * Extends the single-file picker so a page's file input can take several files. The picker intent
 * is marked to allow multiple picks, and a returned ClipData becomes one URI per picked item.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.webview.WebViewWrapper;

/**
 * Answers file inputs that take several files (<input type="file" multiple>); it registers itself
 * on the wrapper when made.
 */
public class MultiFileChooser extends SingleFileChooser {

    public MultiFileChooser(@NonNull ViewComponent component, @NonNull WebViewWrapper webView) {
        super(component, webView);
        webView.multiFileChooser = this;
    }

    @Override
    public void putExtras(@NonNull Intent intent) {
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }

    @Override
    public Uri[] parse(int resultCode, Intent data) {
        ClipData clip = null == data ? null : data.getClipData();
        // Without ClipData, as when a picker returns one file in the data URI or the result is not
        // OK, the single-file parsing decides; with three clip items the result holds three URIs.
        if (Activity.RESULT_OK != resultCode || null == clip) return super.parse(resultCode, data);
        Uri[] uris = new Uri[clip.getItemCount()];
        for (int i = 0; i < uris.length; i++) uris[i] = clip.getItemAt(i).getUri();
        return uris;
    }
}
