/*
 * Builds image load requests through a fresh GlideRequestFactory. Avatars add a fixed default
 * image and skip the memory cache.
 */
package com.prilanor.android.common.extension;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.image2.GlideRequestBuilder;
import app.image2.GlideRequestFactory;

import com.prilanor.android.common.common.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoaderKt {

    /**
     * 加载图片
     *
     * @param view 显示到的容器
     * @param url 网络图片或本地图片 url
     * @param placeHolder 占位图
     * @return 加载请求
     */
    @NotNull
    public static final GlideRequestBuilder loadImage(
            @NotNull ImageView view,
            @Nullable String url,
            @DrawableRes int placeHolder) {
        // The same drawable id fills both trailing drawable arguments of buildRequest.
        return GlideRequestFactory.createEmpty().buildRequest(view, url, placeHolder, placeHolder);
    }

    /**
     * 加载用户头像
     * 使用默认用户头像占位图
     *
     * @param imgPath 头像图片 url
     * @return 加载请求
     */
    @NotNull
    public static final GlideRequestBuilder loadAvatar(
            @NotNull ImageView view,
            @Nullable String imgPath) {
        GlideRequestBuilder requestBuilder = loadImage(view, imgPath, R.mipmap.icon_default_avatar);
        // Avatar requests bypass the memory cache, so each load reads past images held in memory.
        requestBuilder.skipMemoryCache();
        return requestBuilder;
    }

    /* 按位掩码使用默认参数的 loadImage */
    public static GlideRequestBuilder loadImage(ImageView imageView, String url, int placeHolder, int defaultsMask) {
        // Bit 1 drops the url and bit 2 resets the placeholder to 0. For example, mask 3 turns any
        // call into loadImage(view, null, 0).
        if ((defaultsMask & 1) != 0) {
            url = null;
        }
        if ((defaultsMask & 2) != 0) {
            placeHolder = 0;
        }
        return loadImage(imageView, url, placeHolder);
    }

}
