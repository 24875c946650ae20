/*
 * Lists the device's media codecs through a shared instance. It tries the array-returning
 * MediaCodecList API first and falls back to index-based enumeration. The returned list is never
 * null, because failures shrink it instead of throwing.
 */
package com.prilanor.android.media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class CodecInfoProvider {

    @NotNull
    public static final CodecInfoProvider INSTANCE = new CodecInfoProvider();

    public final List<MediaCodecInfo> getCodecInfos() {
        MediaCodecInfo[] result;
        // Any Throwable here, or an empty array, sends control to the per-index path rather than
        // failing.
        try {
            result = new MediaCodecList(1).getCodecInfos();
        } catch (Throwable e) {
            result = null;
        }

        if (result != null && result.length != 0) {
            return ArraysKt.toList(result);
        }

        // Fall back to querying codecs one by one
        List<MediaCodecInfo> result1 = new ArrayList<>();
        int codecCount;

        // If even the count cannot be read, an empty list is returned after logging.
        try {
            codecCount = MediaCodecList.getCodecCount();
        } catch (Exception e) {
            Log.e("MediaCodecListInfo", "##### Failed to get codec count!");
            e.printStackTrace();
            return result1;
        }

        for (int i = 0; i < codecCount; ++i) {
            MediaCodecInfo codec = null;

            // An index that throws IllegalArgumentException is logged and skipped, so the list can
            // end up shorter than codecCount.
            try {
                codec = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Log.e("MediaCodecListInfo", "Cannot retrieve decoder codec info", e);
            }

            if (codec != null) {
                result1.add(codec);
            }
        }

        return result1;
    }

}
