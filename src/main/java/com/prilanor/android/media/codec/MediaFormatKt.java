/*
 * Static readers for a MediaFormat: frameRate returns the integer frame-rate entry, or -1 when
 * that key is absent, and mimeType returns the mime string.
 */
package com.prilanor.android.media.codec;

import android.media.MediaFormat;

import org.jetbrains.annotations.NotNull;

public final class MediaFormatKt {

    public static final int frameRate(@NotNull MediaFormat format) {
        return format.containsKey("frame-rate") ? format.getInteger("frame-rate") : -1;
    }

    @NotNull
    public static final String mimeType(@NotNull MediaFormat format) {
        return format.getString("mime");
    }
}
