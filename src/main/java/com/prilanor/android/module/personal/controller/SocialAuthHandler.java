/*
 * Turns social-login callbacks into one optional listener call, for TikTok only. Each of the three
 * callbacks first hides the component's loading indicator. Then, if the platform is TIKTOK and
 * onAuthResult is set, it calls onAuthResult with the AuthInfo on success, or with null on error
 * or cancel. For any other platform, or while onAuthResult is unset, a callback only hides the
 * loading indicator.
 */
package com.prilanor.android.module.personal.controller;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.social.AuthInfo;
import com.prilanor.android.system.Platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v4.KwaiErrorResult;

public final class SocialAuthHandler implements SocialKits.AuthListener {

    @NotNull
    public final ViewComponent component;

    public SocialAuthHandler(@NotNull ViewComponent component) {
        this.component = component;
    }

    /**
     * Must be assigned before authorization finishes, or the result is dropped; the error object
     * is never passed on, so a null AuthInfo is the only failure signal.
     */
    @Nullable
    public Function2<? super Platform, ? super AuthInfo, Unit> onAuthResult;

    @Override
    public void onAuthComplete(@NotNull Platform platform, @NotNull AuthInfo authInfo) {
        component.hideLoading();
        if (platform == Platform.TIKTOK) {
            if (onAuthResult != null) {
                onAuthResult.invoke(platform, authInfo);
            }
        }
    }

    @Override
    public void onAuthError(@Nullable Platform platform, @Nullable KwaiErrorResult error) {
        component.hideLoading();
        if (platform == Platform.TIKTOK) {
            if (onAuthResult != null) {
                onAuthResult.invoke(platform, null);
            }
        }
    }

    @Override
    public void onAuthCancel(@Nullable Platform platform) {
        component.hideLoading();
        if (platform == Platform.TIKTOK) {
            if (onAuthResult != null) {
                onAuthResult.invoke(platform, null);
            }
        }
    }
}
