/*
 * Routes a click on the video publish screen to one of three outcomes, chosen by the action code
 * given at construction.
 */
package com.prilanor.android.module.publish;

import android.view.View;

import com.prilanor.android.module.api.publish.PublishAPI;

public final class PublishVideoClickListener implements View.OnClickListener {

    public final int action;
    public final PublishVideoActivity activity;

    public PublishVideoClickListener(PublishVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 finishes with PUBLISH or null, and action 1 with COMPLETE_PUBLISH or COMPLETE,
        // depending on activity.published. Any other code opens the preview with the clicked view.
        switch (action) {
            case 0:
                activity.finishSelf(activity.published ? PublishAPI.Result.PUBLISH : null);
                break;
            case 1:
                activity.finishSelf(activity.published ? PublishAPI.Result.COMPLETE_PUBLISH: PublishAPI.Result.COMPLETE);
                break;
            default:
                activity.openPreview(v);
        }
    }
}
