/*
 * Exposes methods that page JavaScript calls through @JavascriptInterface, and turns each call
 * into work for the hosting WebViewFragment. Most calls only post a JsActionTask, JsCommandTask or
 * JsLayoutTask whose integer code picks the action, so UI changes run through postSafely rather
 * than on the WebView's JavaScript thread. The session token, status bar height and URL-scheme
 * calls answer directly. File saving either decodes base64 on the TaskExecutor or downloads
 * through DownloadManager, and both paths end in saveToAlbum.
 */
package webview.bridge;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.main.service.CommonService;
import com.prilanor.android.media.MediaFileUtils;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.entity.SaveOpts;
import com.prilanor.android.module.webview.entity.ShareParams;
import com.prilanor.android.module.webview.helper.WebSession;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.webview.WebViewWrapper;
import com.prilanor.android.shanjian.share.ShareDialog;

import app.downloader.DownloadManager;
import app.file.FileKits;
import app.share.ShareEntityMapper;
import app.thumb.TimestampBuilder;
import app.util.DeviceUtils;
import app.webview.WebViewFragment;
import app.webview.bridge.WebBridge;
import annotation.ClickGuard;

public class JsInterface extends WebBridge<WebViewFragment> {

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    public final TitleBarController titleBarController;

    public JsInterface(@NonNull WebViewFragment fragment, WebSession session) {
        super(fragment, (WebViewWrapper) fragment.binding.webView.getOriginView());
        // This is built last because its constructor reads the component through this bridge and
        // registers callbacks on the activity and the title bar.
        titleBarController = new TitleBarController(this);
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void saveBase64ToFile(String fileBase64) {
        // Code 3 decodes and writes the file. It goes to the TaskExecutor rather than postSafely,
        // while the album save inside it is posted back.
        final JsCommandTask task = new JsCommandTask(this, fileBase64, 3);
        com.prilanor.android.concurrent.TaskExecutor.execute(task);
    }

    @JavascriptInterface
    public void invokeSaveFile(String content) {
        // Code 4 falls to the task's default branch, which calls saveFile below.
        postSafely(new JsCommandTask(this, content, 4));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveFile(String content) {
        // A null parse does nothing. Otherwise the file URL is downloaded into the temp directory
        // under a timestamped js_ name, and CallbackAdapter type 0 passes the finished path to
        // saveToAlbum.
        final SaveOpts opts = JSON.parseObject(content, SaveOpts.class);
        if (opts != null) {
            String url = opts.getFile();
            final CallbackAdapter adapter = new CallbackAdapter(this, 0);
            final DownloadManager downloadManager = DownloadManager.create(getComponent().getAppContext());
            downloadManager.submitDownload(AppFileProvider.get("temp"),
                    TimestampBuilder.appendTimestamp(new StringBuilder("js_")),
                    new SaveFileListener(this, adapter),
                    url, true);
        }
    }

    @JavascriptInterface
    public void invokeSetTitle(String text) {
        postSafely(new JsCommandTask(this, text, 0));
    }

    @JavascriptInterface
    public String invokeSessionToken() {
        logToJs("js invoke invokeSessionToken");
        String sessionToken = accountApi.getUser().getSessionToken();
        // Null or empty tokens become an empty string, so the page never receives null.
        return TextUtils.isEmpty(sessionToken) ? "" : sessionToken;
    }

    @JavascriptInterface
    public int invokeStatusBarHeight() {
        Context context = this.appContext;
        int px = DeviceUtils.getStatusBarHeight(context);
        Drawable drawable = ViewUtils.EMPTY_DRAWABLE;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to density-independent units and rounds the result; for example, 72 px
        // at density 3.0 returns 24.
        return Math.round(px / displayMetrics.density);
    }

    @JavascriptInterface
    public void invokeStatusTheme(String mode) {
        postSafely(new JsCommandTask(this, mode, 2));
    }

    @JavascriptInterface
    public void invokeGoback() {
        postSafely(new JsActionTask(this, 0));
    }

    @JavascriptInterface
    public void invokeTopNavigationBar(int visible) {
        // A value of 1 shows the title bar and any other value hides it; see JsLayoutTask mode 0.
        postSafely(new JsLayoutTask(this, visible, 0));
    }

    @JavascriptInterface
    public void invokeInterpectMotionEvent(int intercept) {
        // A value of 1 asks the parent not to intercept touches; see JsLayoutTask's default mode.
        postSafely(new JsLayoutTask(this, intercept, 1));
    }

    @JavascriptInterface
    public void invokePopWebview() {
        postSafely(new JsActionTask(this, 2));
    }

    @JavascriptInterface
    public void invokeShowShareView() {
        postSafely(new JsActionTask(this, 3));
    }

    @JavascriptInterface
    public void invokeShowShareView(String shareJson) {
        try {
            // Bad JSON is caught and printed, and a null parse shows nothing. Mapping runs on the
            // calling thread; only the dialog is posted.
            ShareParams shareParams = JSON.parseObject(shareJson, ShareParams.class);
            if (shareParams == null) {
                return;
            }
            ShareEntity shareEntity = ShareEntityMapper.toShareEntity(shareParams);
            postSafely(() -> new ShareDialog(getComponent(), shareEntity).show());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void invokeGoforward() {
        postSafely(new JsActionTask(this, 4));
    }

    @JavascriptInterface
    public void invokeWechatAuthorization() {
        logToJs("invoke wechatAuthorization()");
        postSafely(new JsActionTask(this, 5));
    }

    @JavascriptInterface
    public void invokeUrlScheme(String url) {
        // This is called directly, not posted, unlike most bridge methods.
        commonApi.forwardUri(getComponent(), url);
    }

    @JavascriptInterface
    public void invokeAppCopyStr(String content) {
        logToJs("invoke appCopyStr(); args: ", content);
        postSafely(new JsCommandTask(this, content, 1));
    }


    @JavascriptInterface
    public void invokeAppOpenWeixin() {
        logToJs("invoke appOpenWeixin()");
        postSafely(new JsActionTask(this, 1));
    }

    @JavascriptInterface
    public void invokeSaveBase64File(String fileBase64) {
        saveBase64ToFile(fileBase64);
    }

    public final void saveToAlbum(@NonNull String localPath, @Nullable String ext) {
        boolean image;
        // An explicit ext wins: only "image" means image, so any other given value saves as video.
        // Without ext, the path itself decides.
        if (ext == null || TextUtils.isEmpty(ext)) {
            image = MediaFileUtils.isImage(localPath);
        } else {
            image = TextUtils.equals(ext, "image");
        }

        if (FileKits.arePathsValid(localPath)) {
            // Files go to the DCIM subfolder named by the app string resource.
            String dir = getComponent().getAppString(R.string.application_dcim_sub_dir);
            if (image) {
                MediaFileUtils.saveImage(appContext, dir, localPath, "", false);
            } else {
                MediaFileUtils.saveVideo(appContext, dir, localPath, "", "", false);
            }
        }
        postSafely(() -> getComponent().showToast("已成功保存到相册"));
    }

    public void sendWechatCallback(String data) {
        // Wraps data as an argument to the page's bindWechatCallback function. The script runs by
        // being loaded as a URL through postSafely.
        WebBridge.CallbackScript script = new WebBridge.CallbackScript("bindWechatCallback", data);
        logToJs("invokeJS function [" + script.toCallbackScript(true) + "]");
        postSafely(() -> wrapperRef.get().loadUrl(script.toCallbackScript(true)));
    }
}
