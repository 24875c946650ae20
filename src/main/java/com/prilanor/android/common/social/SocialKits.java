/*
 * Routes share and login requests for a Platform to the matching SDK entry point and relays the
 * results back to app-level listeners. dispatchShare picks one of the share methods, and each of
 * these hands ShareManager the activity, the entity and a new ShareCallback. login builds an
 * AuthCallback and passes it to the provider looked up for the platform. Both callback classes log
 * each SDK result, tag it with the platform they were built for and forward it to the listener
 * through component.postUI. AuthCallback also registers itself with the component, so a pause with
 * no result yet becomes a delayed cancel.
 */
package com.prilanor.android.common.social;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.social.login.LoginProviderRegistry;

import app.util.AndroidKits;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.social.AuthInfo;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.social.share.ShareManager;
import com.prilanor.android.system.Platform;

import annotation.ClickGuard;

import v4.KwaiErrorResult;

public class SocialKits {
    /**
     * Shared by both callback classes, which log every share and auth result they receive under
     * the SocialKits tag.
     */
    public static final Logcat LOGGER = new Logcat(SocialKits.class.getSimpleName(), null);

    /**
     * Adapts the SDK's argument-free v4.ShareListener callbacks to SocialKits.ShareListener by
     * adding the platform captured at construction. With a null listener each result is only
     * logged; otherwise the listener call is queued with component.postUI rather than made on the
     * calling thread.
     */
    public static class ShareCallback extends ComponentLifecycle implements v4.ShareListener {
        public final ShareListener listener;

        /**
         * Read inside the posted Runnable, not when the SDK result arrives, so reassigning it
         * between the two would change the platform the listener sees.
         */
        public Platform platform;

        public ViewComponent component;

        public ShareCallback(ViewComponent component, Platform platform, ShareListener listener) {
            this.component = component;
            this.platform = platform;
            this.listener = listener;
        }

        /**
         * Share results have no pause fallback; only AuthCallback turns a pause into a result.
         */
        @Override
        public void onPause() {
        }

        @Override
        public void onShareComplete() {
            LOGGER.e("onShareComplete");
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onShareComplete(platform);
                    }
                });
            }
        }

        @Override
        public void onShareError(KwaiErrorResult errorResult) {
            // errorResult is captured by the Runnable and passed on as received, so the listener
            // gets the same object the SDK reported.
            LOGGER.e("onShareError: " + errorResult);
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onShareError(platform, errorResult);
                    }
                });
            }
        }

        @Override
        public void onShareCancel() {
            LOGGER.e("onShareCancel");
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onShareCancel(platform);
                    }
                });
            }
        }
    }

    /**
     * Adapts v4.AuthListener to SocialKits.AuthListener the same way ShareCallback does for
     * shares. It also records in finished whether any result has arrived, and onPause uses that to
     * decide on the fallback.
     */
    public static class AuthCallback extends ComponentLifecycle implements v4.AuthListener {
        public final AuthListener listener;

        public Platform platform;

        public ViewComponent component;

        public AuthCallback(ViewComponent component, Platform platform, AuthListener listener) {
            this.component = component;
            this.platform = platform;
            this.listener = listener;
            // Registering here is what lets the component deliver onPause to this callback; it
            // stays registered until a pause arrives after a result.
            component.addCallback(this);
        }

        /**
         * False until any of the three auth results runs, including a cancel synthesized by
         * onPause; checked both when the page pauses and when the delayed check fires.
         */
        public boolean finished;

        @Override
        public void onPause() {
            // Treat the login as cancelled if no result has arrived shortly after leaving the page
            if (finished) {
                // Once a result has arrived, the next pause unregisters the callback. While
                // unfinished it stays registered, so each further pause schedules another delayed
                // check.
                component.removeCallback(this);
                return;
            }
            // Example: a pause at t=0 with no result posts a check for t=3000 ms. If
            // onAuthComplete arrives at t=1200, finished is true and the check does nothing;
            // otherwise the check calls onAuthCancel. A second pause before t=3000 posts a second
            // check, which finds finished already set by the first and skips.
            component.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        onAuthCancel();
                    }
                }
            }, 3000);
        }

        @Override
        public void onAuthCancel() {
            LOGGER.e("onAuthCancel");
            // Set before posting, so the pending delayed check and any later onPause see it at
            // once instead of waiting for the UI post to run.
            finished = true;
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onAuthCancel(platform);
                    }
                });
            }
        }

        @Override
        public void onAuthComplete(@NonNull AuthInfo authInfo) {
            LOGGER.e("onAuthComplete");
            finished = true;
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onAuthComplete(platform, authInfo);
                    }
                });
            }
        }

        @Override
        public void onAuthError(@NonNull KwaiErrorResult errorResult) {
            LOGGER.e("onAuthError: " + errorResult);
            finished = true;
            if (listener != null) {
                component.postUI(new Runnable(){
                    @Override
                    public void run() {
                        listener.onAuthError(platform, errorResult);
                    }
                });
            }
        }
    }

    public enum SocialLocation {
        Video,
        Topic,
        App,
        Mall,
    }

    /**
     * Contract for share results; each method receives the platform stored in the ShareCallback
     * when the share was started, not one reported by the SDK.
     */
    public interface ShareListener {
        void onShareComplete(Platform platform);

        void onShareError(Platform platform, KwaiErrorResult errorResult);

        void onShareCancel(Platform platform);
    }

    /**
     * Receives login results on the UI thread of the component passed to login. onAuthCancel may
     * also be synthesized 3000 ms after the page pauses without a result.
     */
    public interface AuthListener {
        void onAuthError(Platform platform, KwaiErrorResult errorResult);

        void onAuthCancel(Platform platform);

        void onAuthComplete(Platform platform, AuthInfo authInfo);
    }

    /**
     * Maps a platform to its share method and passes the listener through. platform must not be
     * null, because a switch on a null enum reference throws NullPointerException. A platform with
     * no case here returns without starting a share or calling the listener.
     */
    public static void dispatchShare(Platform platform, ViewComponent component, ShareEntity entity, final ShareListener listener) {
        switch (platform){
            case Wechat:
                shareWechat(component, entity, listener);
                break;
            // WechatCircle routes to the timeline method, not to shareWechat.
            case WechatCircle:
                shareWechatTimeline(component, entity, listener);
                break;
            case QQ:
                shareQQ(component, entity, listener);
                break;
            case QZone:
                shareQzone(component, entity, listener);
                break;
            // Sina is the platform value used for the Weibo share.
            case Sina:
                shareWeibo(component, entity, listener);
                break;
            case Facebook:
                shareFacebook(component, entity, listener);
                break;
            case Instagram:
                shareInstagram(component, entity, listener);
                break;
            case Twitter:
                break;
            case WhatsApp:
                shareWhatsApp(component, entity, listener);
                break;
            case Messenger:
                shareMessenger(component, entity, listener);
                break;
            case Line:
                shareLine(component, entity, listener);
                break;
            case Snapchat:
                shareSnapchat(component, entity, listener);
                break;
            case YouTube:
                shareYoutube(component, entity, listener);
                break;
            case TIKTOK:
                shareTiktok(component, entity, listener);
                break;
            case TIKTOK_I18N:
                shareTiktok18n(component, entity, listener);
                break;
            case KuaiShou:
                shareKuaiShou(component, entity, listener);
                break;
            case MeiPai:
                shareMeipai(component, entity, listener);
                break;
            // Copy is handled inline: shareLink goes to the clipboard through the app context and
            // a fixed toast is shown. No ShareCallback is created, so the listener is not called.
            case Copy:
                AndroidKits.copyToClipboard(component.getAppContext(), entity.shareLink);
                LocalToast.show(component.getAppContext(), "链接已复制");
                break;
            case More:
                shareMore(component, entity, listener);
                break;
        }
    }

    /**
     * Starts a third-party login for platform and reports the outcome to listener through an
     * AuthCallback. The activity is fetched once and handed to whichever provider is chosen.
     */
    public static void login(Platform platform, ViewComponent component, AuthListener listener){
        ActivityBase activity = component.getTheActivity();
        // Built and registered with the component before the switch. A platform that matches no
        // case, or whose provider below is missing, therefore still gets onAuthCancel 3000 ms
        // after the next pause. A null platform throws at the switch after this registration.
        AuthCallback authCallback = new AuthCallback(component, platform, listener);
        switch (platform){
            case Wechat:
                // Wechat is looked up explicitly and uses a dedicated login method instead of the
                // generic login used by the next group.
                LoginProviderRegistry.getProvider(Platform.Wechat).loginWeChatWithoutAppSecret(activity, authCallback);
                break;
            case QQ:
            case Sina:
            case Facebook:
            case Instagram:
            case Twitter:
            case Google:
                // These six platforms share one path: the provider registered for the platform
                // itself receives the activity and callback.
                LoginProviderRegistry.getProvider(platform).login(activity, authCallback);
                break;
            case TIKTOK:
            case KuaiShou:
                // TikTok and KuaiShou come from a separate registry and start with auth instead of
                // login; when the lookup returns null nothing is started.
                w4.AuthProvider provider3 = w4.AuthProviderRegistry.INSTANCE.getProvider(platform);
                if (provider3 == null) {
                }else{
                    provider3.auth(activity, authCallback);
                }
                break;
        }
    }

    /**
     * Shares to Platform.Wechat. Like each share method below, it creates a ShareCallback with the
     * same Platform constant it passes to ShareManager, so the listener sees the platform of the
     * target that was called. ClickGuard declares WRITE_EXTERNAL_STORAGE, and SuppressLint
     * silences the lint MissingPermission check on this call.
     */
    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareWechat(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Wechat, component.getTheActivity(), entity, new ShareCallback(component, Platform.Wechat, listener));
    }

    /**
     * Timeline target, which dispatchShare reaches through WechatCircle.
     */
    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareWechatTimeline(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.WechatCircle, component.getTheActivity(), entity, new ShareCallback(component, Platform.WechatCircle, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareQQ(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.QQ, component.getTheActivity(), entity, new ShareCallback(component, Platform.QQ, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareQzone(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.QZone, component.getTheActivity(), entity, new ShareCallback(component, Platform.QZone, listener));
    }

    /**
     * Sends to Platform.Sina; dispatchShare reaches it through the Sina case.
     */
    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareWeibo(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Sina, component.getTheActivity(), entity, new ShareCallback(component, Platform.Sina, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareFacebook(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Facebook, component.getTheActivity(), entity, new ShareCallback(component, Platform.Facebook, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareInstagram(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Instagram, component.getTheActivity(), entity, new ShareCallback(component, Platform.Instagram, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareWhatsApp(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.WhatsApp, component.getTheActivity(), entity, new ShareCallback(component, Platform.WhatsApp, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareMessenger(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Messenger, component.getTheActivity(), entity, new ShareCallback(component, Platform.Messenger, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareLine(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Line, component.getTheActivity(), entity, new ShareCallback(component, Platform.Line, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareSnapchat(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.Snapchat, component.getTheActivity(), entity, new ShareCallback(component, Platform.Snapchat, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareYoutube(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.YouTube, component.getTheActivity(), entity, new ShareCallback(component, Platform.YouTube, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareTiktok(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.TIKTOK, component.getTheActivity(), entity, new ShareCallback(component, Platform.TIKTOK, listener));
    }

    /**
     * Targets TIKTOK_I18N, a separate constant from the TIKTOK that shareTiktok passes, so the
     * listener receives TIKTOK_I18N.
     */
    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareTiktok18n(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.TIKTOK_I18N, component.getTheActivity(), entity, new ShareCallback(component, Platform.TIKTOK_I18N, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareKuaiShou(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.KuaiShou, component.getTheActivity(), entity, new ShareCallback(component, Platform.KuaiShou, listener));
    }

    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareMeipai(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.MeiPai, component.getTheActivity(), entity, new ShareCallback(component, Platform.MeiPai, listener));
    }

    /**
     * More goes to ShareManager like a named platform; what it presents is left to ShareManager,
     * and the listener receives Platform.More.
     */
    @ClickGuard(permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE })
    @SuppressLint("MissingPermission")
    public static void shareMore(ViewComponent component, ShareEntity entity, final ShareListener listener) {
        ShareManager.share(Platform.More, component.getTheActivity(), entity, new ShareCallback(component, Platform.More, listener));
    }
}
