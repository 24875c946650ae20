/*
 * Wraps the short-video platform's open SDK for authorization, app-key setup and media sharing.
 * Results come back through the local BdAuthEntryActivity and BdShareEntryActivity. These two
 * entry activities receive the listeners, and the expected auth state, through static fields. Each
 * call therefore overwrites the previous one's listener. initConfig must install an AuthConfig in
 * ProviderLocator before the other calls obtain an AuthApi from it.
 */
package douyin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.douyin.DouYinOpenApiImpl;

import authapi.AuthApi;

import com.prilanor.android.social.AuthScopeType;
import com.prilanor.android.social.douyin.auth.BdAuthEntryActivity;
import com.prilanor.android.social.douyin.share.BdShareEntryActivity;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;

import dispatch.ShareArgs;

import java.util.ArrayList;
import java.util.UUID;

import client.SdkClient;

import sdkconfig.AuthConfig;
import sdkconfig.ProviderLocator;

import v4.AuthListener;
import v4.KwaiErrorResult;
import v4.ShareListener;

public class DouYinSdkHelper {
    public static void authorize(Activity activity, AuthScopeType scopeType, @Nullable AuthListener listener) {
        // A null activity returns without notifying the listener.
        if (activity == null) {
            return;
        }
        try {
            AuthApi auth = ProviderLocator.getAuthApi(activity);
            Authorization.Request authorReq = new Authorization.Request();

            // With no scope type given, user info and video creation scopes are requested
            // together.
            authorReq.scope = scopeType != null ? scopeType.getScope() : "user_info,video.create";

            // A new random state a request; BdAuthEntryActivity takes only an answer that brings it back.
            authorReq.state = UUID.randomUUID().toString();
            BdAuthEntryActivity.state = authorReq.state;
            authorReq.callerLocalEntry = "com.prilanor.android.social.douyin.auth.BdAuthEntryActivity";
            // Set before the request is sent, so the entry activity already has the listener when
            // the answer arrives.
            BdAuthEntryActivity.authListener = listener;
            ((DouYinOpenApiImpl) auth).authorize(authorReq);
        } catch (Exception e) {
            if (listener != null) {
                // Every failure while building or sending the request is reported as error code -1
                // with the exception's localized message.
                listener.onAuthError(new KwaiErrorResult(-1, e.getLocalizedMessage()));
            }
        }
    }

    /**
     * The passed Config must be a PlatformConfig. A blank app key leaves any earlier
     * ProviderLocator.authConfig in place and returns false. Any other key installs the new
     * AuthConfig and returns true.
     */
    public static boolean initConfig(Config config) {
        PlatformConfig config1 = (PlatformConfig) config;
        boolean configured = false;
        AuthConfig configuration = new AuthConfig(
                config1.getAppKey(), 0
        );
        if (!TextUtils.isEmpty(configuration.appKey)) {
            ProviderLocator.authConfig = configuration;
            configured = true;
        }
        return configured;
    }

    public static boolean share(Activity activity, int videoOrImage, @Nullable ShareListener shareListener, @Nullable ArrayList<String> topics, @Nullable String title, ArrayList<String> mediaPath) {
        // Nothing is sent without an activity and at least one media path, and false is returned.
        if (activity == null || mediaPath == null || mediaPath.size() == 0) {
            return false;
        }
        AuthApi share = ProviderLocator.getAuthApi(activity);
        ShareArgs shareArgs = new ShareArgs();
        shareArgs.callerLocalEntry = "com.prilanor.android.social.douyin.share.BdShareEntryActivity";
        if (topics != null && !topics.isEmpty()) {
            // Hashtags are attached only for a non-empty topic list.
            shareArgs.hashtags = topics;
        }
        // 0--video
        if (videoOrImage == 0) {
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = mediaPath;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            shareArgs.mediaContent = mediaContent;
            shareArgs.mediaType = "ss";
        } else if (videoOrImage == 1) {
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = mediaPath;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            shareArgs.mediaContent = mediaContent;
            shareArgs.mediaType = "ww";
        }
        // A title adds a ShareParam and sets hasShareParam. A null or empty title adds neither.
        if (!TextUtils.isEmpty(title)) {
            ShareParam param = new ShareParam();
            TitleObject titleObject = new TitleObject();
            titleObject.title = title;
            param.titleObject = titleObject;
            shareArgs.hasShareParam = true;
            shareArgs.shareParam = param;
        }
        // Stored statically for BdShareEntryActivity to call back once the remote app returns.
        BdShareEntryActivity.shareCallback = shareListener;
        DouYinOpenApiImpl openApi = (DouYinOpenApiImpl) share;
        SdkClient client;
        Activity hostActivity;
        String remoteAuthEntryActivity;
        String packageName;
        // Prefer the full app, fall back to the lite app
        if (openApi.checkHelper.isAppSupportShare()) {
            client = openApi.sdkClient;
            hostActivity = openApi.activityRef.get();
            remoteAuthEntryActivity = openApi.checkHelper.getRemoteAuthEntryActivity();
            packageName = "com.ss.android.ugc.aweme";
        } else {
            // When neither the full app nor the lite app supports sharing, nothing is sent and
            // false is returned.
            if (!openApi.liteCheckHelper.isAppSupportShare()) {
                return false;
            }
            client = openApi.sdkClient;
            hostActivity = openApi.activityRef.get();
            remoteAuthEntryActivity = openApi.liteCheckHelper.getRemoteAuthEntryActivity();
            packageName = "com.ss.android.ugc.aweme.lite";
        }
        // The result is the SDK client's answer to whether the remote request was dispatched.
        return client.sendRemoteRequest(hostActivity, "douyinapi.DouYinEntryActivity", packageName, "share.SystemShareActivity", shareArgs,
                remoteAuthEntryActivity, "opensdk-china-external", "0.1.9.4");
    }
}
