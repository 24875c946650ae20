/*
 * Shows share failures reported by SocialKits to the user as a toast on the video publish screen,
 * and ignores completion and cancellation.
 */
package com.prilanor.android.module.publish;

import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.system.Platform;

import v4.KwaiErrorResult;

import org.jetbrains.annotations.Nullable;

public final class ShareResultListener implements SocialKits.ShareListener {

    public final PublishVideoActivity activity;

    public ShareResultListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareComplete(@Nullable Platform platform) {

    }

    @Override
    public void onShareError(@Nullable Platform platform, @Nullable KwaiErrorResult result) {
        // A toast appears only when both the result and its message are non-null; otherwise the
        // error passes silently.
        if (result == null) return;
        String msg = result.msg;
        if (msg != null) {
            LocalToast.show(activity.getAppContext(), msg);
        }
    }

    @Override
    public void onShareCancel(@Nullable Platform platform) {

    }
}
