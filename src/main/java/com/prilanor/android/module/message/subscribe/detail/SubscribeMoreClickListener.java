/*
 * Handles the two kinds of click in SubscribeMoreDialog. Action 0 dismisses and opens
 * SubscribeSettingActivity for the id in the dialog's arguments; any other value only dismisses.
 */
package com.prilanor.android.module.message.subscribe.detail;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingActivity;

import java.io.Serializable;

public final class SubscribeMoreClickListener implements View.OnClickListener {
    public final int action;
    public final SubscribeMoreDialog dialog;

    public SubscribeMoreClickListener(SubscribeMoreDialog subscribeMoreDialog, int action) {
        this.action = action;
        this.dialog = subscribeMoreDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String invoke;
        int i = this.action;
        if (i == 0) {
            SubscribeMoreDialog subscribeMoreDialog = this.dialog;
            subscribeMoreDialog.dismiss();
            ViewComponent component = subscribeMoreDialog.component;
            // The id is read from the dialog's argument bundle as a Serializable and cast to
            // String, so a non-String value throws ClassCastException.
            Serializable serializable = subscribeMoreDialog.arguments.bundle.getSerializable("id");
            String id = (String) serializable;
            // A missing id is sent as an empty string, so the extra is never null.
            invoke = id == null ? "" : id;
            component.dispatchActivity(new Intent(component.getTheActivity(), SubscribeSettingActivity.class).putExtra("id", invoke), null);
        } else {
            this.dialog.dismiss();
        }
    }
}
