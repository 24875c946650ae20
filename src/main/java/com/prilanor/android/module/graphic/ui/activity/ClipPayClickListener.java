/*
 * Click handler that calls PayApiDefaults.forwardVipCenterDefaults$default with the activity's
 * payApi field and the GraphicClipActivity itself as the context.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

import com.prilanor.android.module.api.PayAPI;
import com.prilanor.android.module.api.PayApiDefaults;

import java.util.Objects;

public final class ClipPayClickListener implements View.OnClickListener {
    public final GraphicClipActivity activity;

    public ClipPayClickListener(GraphicClipActivity graphicClipActivity) {
        this.activity = graphicClipActivity;
    }

    @Override
    public final void onClick(View view) {
        GraphicClipActivity activity = this.activity;
        PayAPI payApi = activity.payApi;
        if (payApi == null) {
            payApi = null;
        }
        PayAPI payApi2 = payApi;
        // Objects.requireNonNull throws NullPointerException before the forward call if the
        // listener was built with a null activity.
        Objects.requireNonNull(activity);
        PayApiDefaults.forwardVipCenterDefaults$default(payApi2, activity, null, null, false, 6, null);
    }
}
