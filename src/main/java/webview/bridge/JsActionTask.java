/*
 * Runnable that carries one parameterless page action, chosen by an integer code, from a
 * JavaScript call into the bridge's posted work. The codes are: go back, open the Wechat app,
 * close the page, show a share dialog for the current page, and go forward. Any other code starts
 * Wechat login, whose result returns through WechatAuthListener. The WebView and component are
 * read through the owner's references when the task runs, not when it is built.
 */
package webview.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.entity.ShareParams;
import com.prilanor.android.shanjian.share.ShareDialog;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.prilanor.android.webview.WebViewWrapper;

import app.share.ShareEntityMapper;
import app.util.ActivityLauncher;
import app.webview.WebViewFragment;
import app.webview.bridge.WebBridge;

public final class JsActionTask implements Runnable {
    public final int action;
    public final JsInterface owner;

    public JsActionTask(JsInterface jsInterface, int action) {
        this.action = action;
        this.owner = jsInterface;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.wrapperRef.get().navigateBack();
                break;
            case 1:
                WebBridge jsBridge = this.owner;
                // The app is launched only if it is installed; otherwise a toast is posted. Launch
                // failures are logged but not reported to the page.
                if (ActivityLauncher.isAppInstalled(jsBridge.appContext, Platform.Wechat)) {
                    Context c = jsBridge.appContext;
                    String name = Platform.Wechat.getPackageName();
                    String cls = Platform.Wechat.getLaunchClazz();
                    try {
                        Intent i = new Intent();
                        // NEW_TASK lets the activity start from appContext rather than from an
                        // activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setComponent(new ComponentName(name, cls));
                        i.setAction(Intent.ACTION_VIEW);
                        c.startActivity(i);
                        ActivityLauncher.LOG.print(LoggerLevel.ERROR, "启动客户端--->" + name);
                    } catch (Exception e) {
                        ActivityLauncher.LOG.print(LoggerLevel.ERROR, e);
                        ActivityLauncher.LOG.print(LoggerLevel.ERROR, "启动客户端失败--->" + name);
                    }
                } else {
                    jsBridge.postSafely(() -> jsBridge.getComponent().showToast(jsBridge.appContext.getString(R.string.wx_avilible)));
                }
                break;
            case 2:
                this.owner.componentRef.get().finish();
                break;
            case 3:
                WebBridge jsBridge1 = this.owner;
                // These casts assume the bridge's component is a WebViewFragment. The title is
                // passed for both of the first two share fields, along with the page URL and the
                // app's configured share icon.
                String title = ((WebViewFragment) jsBridge1.getComponent()).title;
                String url = ((WebViewFragment) jsBridge1.getComponent()).url;
                String appShareIcon = ((WebViewFragment) jsBridge1.getComponent()).configApi.getConfig().getAppShareIcon();
                ShareParams shareParams = new ShareParams(title,title , url, appShareIcon, 0);
                ShareEntity shareEntity = ShareEntityMapper.toShareEntity(shareParams);
                final ShareDialog dialog = new ShareDialog((WebViewFragment) jsBridge1.getComponent(), shareEntity);
                dialog.show();
                break;
            case 4: //forward page
                WebViewWrapper webView = this.owner.wrapperRef.get();
                // This guard makes a call with no forward history do nothing.
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            default:
                // Code 5, sent by invokeWechatAuthorization, lands here. The listener later sends
                // the page its auth result.
                SocialKits.login(Platform.Wechat, this.owner.getComponent(), new WechatAuthListener(this.owner));
                break;
        }
    }
}
