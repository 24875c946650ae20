/*
 * Handles the two buttons of the video clip screen, with type choosing the action: one closes the
 * screen without a result, and the other first hands the seekbar's current start and end times to
 * the activity as a VideoClipResult and then closes it.
 */
package com.prilanor.android.module.album;

import android.view.View;

import com.prilanor.android.module.album.widget.VideoClipSeekbar;
import com.prilanor.android.module.api.album.data.clip.VideoClipResult;

public final class ButtonClickListener implements View.OnClickListener {
    // 0 is the back button, anything else submits the clip range
    public final int type;
    public final AlbumVideoClipActivity activity;

    public ButtonClickListener(AlbumVideoClipActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0:
            {
                this.activity.finishSelf(null);
                return;
            }
            default:
            {
                VideoClipSeekbar clipSeekbar = this.activity.getBinding().clipSeekbar;
                // The range is submitted before finishSelf(null) is called; the close itself
                // carries no value.
                this.activity.submitResult(new VideoClipResult(clipSeekbar.getStartTime(), clipSeekbar.getEndTime()));
                this.activity.finishSelf(null);
                return;
            }
        }
    }
}
