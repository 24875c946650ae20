package com.prilanor.android.module.message.subscribe.setting;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding;
import com.prilanor.android.module.personal.ui.SettingActivity;

/**
 * Shared checked-change listener. The constructor used fixes both the action and the type of host,
 * and onCheckedChanged casts host by that action.
 */
public final class SubscribeSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final Object host;

    public SubscribeSettingCheckListener(SubscribeSettingActivity subscribeSettingActivity) {
        this.action = 0;
        this.host = subscribeSettingActivity;
    }

    public SubscribeSettingCheckListener(SettingActivity settingActivity) {
        this.action = 1;
        this.host = settingActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Action 1 belongs to SettingActivity and forwards the toggle there.
        if (this.action != 0) {
            SettingActivity.onPushToggled((SettingActivity) this.host, compoundButton, isChecked);
            return;
        }
        SubscribeSettingActivity subscribeSettingActivity = (SubscribeSettingActivity) this.host;
        // The request runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed. The switch is enabled again after success, failure or cancellation alike.
        subscribeSettingActivity.modifyNotDisturb(isChecked);
    }
}
