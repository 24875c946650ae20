/*
 * MediaScanner filter for picking local sticker images. Each file's decision is delegated to
 * StickerCategoryFragmentBase$pickLocalImageSticker$1.accept, together with the fragment and
 * maxSize.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class LocalImageFilter implements MediaScanner.MediaFilter, Serializable {
    public final StickerCategoryFragmentBase fragment;
    /**
     * Fixed at construction and passed unchanged on every call.
     */
    private final long maxSize;
    public LocalImageFilter(StickerCategoryFragmentBase stickerCategoryFragmentBase, long maxSize) {
        this.fragment = stickerCategoryFragmentBase;
        this.maxSize = maxSize;
    }

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        // maxSize 即文件大小上限
        return StickerCategoryFragmentBase$pickLocalImageSticker$1.accept(this.fragment, this.maxSize, mediaFile);
    }
}
