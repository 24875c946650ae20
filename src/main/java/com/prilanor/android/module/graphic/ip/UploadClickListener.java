/*
 * Starts the upload of the IPEditorActivity it holds. Each click registers a join point under a
 * fixed key with the activity as its only argument, passes that join point to
 * IPEditorActivity.proxyUpload, and then removes it.
 */
package com.prilanor.android.module.graphic.ip;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class UploadClickListener implements View.OnClickListener {
    public final IPEditorActivity activity;

    /**
     * Runs the activity's upload through its aspect proxy, registering the join point for the call.
     */
    @Override
    public final void onClick(View v) {
        IPEditorActivity target = this.activity;
        // put, get and remove use the same key string, so all three must change together.
        JoinPoint.put("com/prilanor/android/module/graphic/ip/IPEditorActivity-access$upload(Lcom/prilanor/android/module/graphic/ip/IPEditorActivity;)V",
                null, new Object[]{target});
        IPEditorActivity.proxyUpload(target,
                JoinPoint.get("com/prilanor/android/module/graphic/ip/IPEditorActivity-access$upload(Lcom/prilanor/android/module/graphic/ip/IPEditorActivity;)V"));
        // Removal happens only after proxyUpload returns; if proxyUpload throws, the entry is left
        // in place.
        JoinPoint.remove("com/prilanor/android/module/graphic/ip/IPEditorActivity-access$upload(Lcom/prilanor/android/module/graphic/ip/IPEditorActivity;)V");
    }

    public UploadClickListener(IPEditorActivity activity) {
        super();
        this.activity = activity;
    }
}
