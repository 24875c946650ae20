/*
 * Click handler that starts document creation in GraphicClipActivity through proxyCreateDocument.
 * Around that call it stores the activity as the sole argument in JoinPoint under a key naming the
 * createDocument accessor, passes the stored entry to the proxy, then removes the key.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class ClipCreateDocClickListener implements View.OnClickListener {
    public final GraphicClipActivity activity;

    public ClipCreateDocClickListener(GraphicClipActivity graphicClipActivity) {
        this.activity = graphicClipActivity;
    }

    @Override
    public final void onClick(View view) {
        GraphicClipActivity activity = this.activity;
        int defaultValue = GraphicClipActivity.DEFAULT_VALUE;
        // createDocument runs through the aspect proxy with a registered join point
        JoinPoint.put("com/prilanor/android/module/graphic/ui/activity/GraphicClipActivity-access$createDocument(Lcom/prilanor/android/module/graphic/ui/activity/GraphicClipActivity;)V",
                null, new Object[]{activity});
        GraphicClipActivity.proxyCreateDocument(activity,
                JoinPoint.get("com/prilanor/android/module/graphic/ui/activity/GraphicClipActivity-access$createDocument(Lcom/prilanor/android/module/graphic/ui/activity/GraphicClipActivity;)V"));
        // The put, get and remove must use the identical key string, so the entry lives only for
        // the span of this one call.
        JoinPoint.remove("com/prilanor/android/module/graphic/ui/activity/GraphicClipActivity-access$createDocument(Lcom/prilanor/android/module/graphic/ui/activity/GraphicClipActivity;)V");
    }
}
