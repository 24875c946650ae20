/*
 * No-op SocialKits.ShareListener whose three callbacks ignore their arguments, for callers that
 * need no share result or want to override only some callbacks.
 */
package com.prilanor.android.common.social;

import com.prilanor.android.system.Platform;

import v4.KwaiErrorResult;

public class DefaultShareListener implements SocialKits.ShareListener {
    @Override
    public void onShareComplete(Platform platform) {

    }

    @Override
    public void onShareError(Platform platform, KwaiErrorResult errorResult) {

    }

    @Override
    public void onShareCancel(Platform platform) {

    }
}
