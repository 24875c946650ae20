/*
 * Static helpers that resolve colors, drawables, strings and the status bar height against the
 * Application returned by applicationApi.
 */
package com.prilanor.android.common.extension;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.util.DeviceUtils;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ApplicationAPI;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.beldetor.app.CoreApplication;

/**
 * 应用上下文扩展
 */
public final class AppContextKt {

    /**
     * Static and mutable, defaulting to the CoreApplication instance. Every helper below reads it
     * on each call, so replacing it redirects all of them.
     */
    @AutoWired
    public static transient ApplicationAPI applicationApi = CoreApplication.getInstance();

    public static final Application getApplication() {
        return applicationApi.getApplication();
    }

    /**
     * 将颜色资源id转为颜色Int值
     *
     * @param colorRes 颜色资源id
     * @return int颜色值
     */
    @ColorInt
    public static final int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getApplication(), colorRes);
    }

    /**
     * 获取 Drawable
     *
     * @param drawableId Drawable 资源id
     * @return Drawable，可能为null
     */
    @Nullable
    public static final Drawable getDrawable(@DrawableRes int drawableId) {
        return ContextCompat.getDrawable(getApplication(), drawableId);
    }

    /**
     * Returns the status bar height that DeviceUtils computes for the application context.
     */
    public static final int getScreenSize() {
        return DeviceUtils.getStatusBarHeight(getApplication());
    }

    @NotNull
    public static final String getString(@StringRes int resId, @NotNull Object ... args) {
        // The varargs array is copied before it is passed as format arguments. With no args, a
        // plain array of length zero is passed.
        return getApplication().getString(resId, Arrays.copyOf(args, args.length));
    }
}
