/*
 * On each page selection, passes the new position and its entity to the activity's load callback
 * when one is set.
 */
package com.prilanor.android.module.videostream;

import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.module.api.videostream.VideoStreamAPI;

public final class VideoStreamPageListener extends ViewPager2.OnPageChangeCallback {

    public final VideoStreamActivity activity;

    public VideoStreamPageListener(VideoStreamActivity videoStreamActivity) {
        this.activity = videoStreamActivity;
    }

    @Override
    public void onPageSelected(int position) {
        VideoStreamAPI.LoadCallback loadCallbackOf;
        loadCallbackOf = this.activity.getLoadCallback();
        // The callback is optional, and without one page changes are not reported.
        if (loadCallbackOf != null) {
            loadCallbackOf.selectVideo(position, this.activity.vpAdapter.videoList.get(position));
        }
    }
}
