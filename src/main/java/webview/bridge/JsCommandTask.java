/*
 * Runnable that applies one text-carrying JavaScript command, chosen by an integer code. The
 * commands are: set the title, copy to the clipboard and toast, switch the status bar style,
 * decode a base64 file into a temp file and save it to the album, or, by default, download a file
 * described by JSON. Code 3 runs on the TaskExecutor; the others are posted through postSafely.
 */
package webview.bridge;

import android.text.TextUtils;


import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.common.ViewUtils;

import app.file.FileKits;
import app.util.AndroidKits;
import app.webview.WebViewFragment;
import app.webview.bridge.WebBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsCommandTask implements Runnable {

    public final int action;
    public final JsInterface owner;
    public final String text;

    public JsCommandTask(JsInterface jsInterface, String text, int action) {
        this.action = action;
        this.owner = jsInterface;
        this.text = text;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 0:
                this.owner.titleBarController.page.binding.titleBar.setTitle(this.text);
                break;
            case 1:
                WebBridge jsBridge = this.owner;
                AndroidKits.copyToClipboard(jsBridge.appContext, this.text);
                jsBridge.postSafely(() -> jsBridge.getComponent().showToast(jsBridge.appContext.getString(R.string.copy_success)));
                break;
            case 2:
                WebBridge jsBridge1 = this.owner;
                // Only the exact string "dark", ignoring case, gives true; any other value,
                // including null, gives false.
                ViewUtils.setLightStatusBar(((WebViewFragment) jsBridge1.getComponent()).getTheActivity().getWindow(), "dark".equalsIgnoreCase(this.text));
                break;
            case 3:
                JsInterface jsInterface = this.owner;
                try {
                    JSONObject json = new JSONObject(this.text);
                    String fileBase64 = json.getString("file");
                    String ext = json.getString("type");
                    // An empty file field saves nothing. A missing key or bad JSON throws
                    // JSONException, which is only printed. Decoding runs here, and the album save
                    // is posted back.
                    if (!TextUtils.isEmpty(fileBase64)) {
                        // A millisecond timestamp names the temp file.
                        final String localFile = AppFileProvider.get("temp", "js_" + System.currentTimeMillis());
                        FileKits.saveBase64ToFile(fileBase64, localFile);
                        jsInterface.postSafely(() -> jsInterface.saveToAlbum(localFile, ext));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                this.owner.saveFile(this.text);
                break;
        }
    }
}
