package com.prilanor.android.shanjian.ui;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class LocalImageFilter implements MediaScanner.MediaFilter, Serializable {
    public final StickerCategoryFragmentBase fragment;
    public LocalImageFilter(StickerCategoryFragmentBase stickerCategoryFragmentBase, long maxSize) {
        this.fragment = stickerCategoryFragmentBase;
    }

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        // 10485760L 即 10MB
        return StickerCategoryFragmentBase$pickLocalImageSticker$1.accept(this.fragment, 10485760L, mediaFile);
    }
}
