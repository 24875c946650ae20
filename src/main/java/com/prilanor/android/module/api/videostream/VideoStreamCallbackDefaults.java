/*
 * Default bodies for VideoStreamAPI.LoadCallback. recordVideoAction$default fills in an omitted
 * likePage argument. The static methods taking the callback as $this are defaults that do nothing
 * or return zero.
 */
package com.prilanor.android.module.api.videostream;

import android.os.Parcel;

/**
 * 默认实现
 */
public final class VideoStreamCallbackDefaults {

    public static /* synthetic */ void recordVideoAction$default(VideoStreamAPI.LoadCallback loadCallback, String position, VideoAction action, boolean likePage, int mask, Object marker) {
        // A non-null marker stands for a super call, which this helper refuses.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordVideoAction");
        } else {
            // Bit 4 is the third parameter after position and action, so an omitted likePage
            // becomes false.
            if ((mask & 4) != 0) {
                likePage = false;
            }

            loadCallback.recordVideoAction(position, action, likePage);
        }
    }

    public static int countVideos(VideoStreamAPI.LoadCallback $this) {
        return 0;
    }

    public static void onVideoAction(VideoStreamAPI.LoadCallback $this, String position, VideoAction action, boolean likePage) {
    }

    public static void onEntityLoaded(VideoStreamAPI.LoadCallback $this, int action, VideoStreamEntity entity) {
    }

    public static void onParcelWritten(VideoStreamAPI.LoadCallback $this, Parcel dest, int flags) {
    }


}
