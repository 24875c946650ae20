/*
 * Turns clicks on settings controls into calls to SettingActivity's static proxy methods, picking
 * the target by the case index fixed at construction. Every branch follows the same three steps.
 * It stores the activity and the clicked view in JoinPoint under a key string for that branch. It
 * then passes whatever JoinPoint.get returns for the same key to the proxy. Finally it removes the
 * key. The key is the only state shared with JoinPoint, so the put, get and remove in a branch
 * must use the identical string.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

/**
 * One class serves several buttons. Each instance is bound to a single action by its case index,
 * so one listener object is needed per button.
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Indexes 0 to 4 have their own branches, and any other value,
     * negatives included, runs the default branch.
     */
    public final int caseIndex;
    /**
     * The activity whose proxy methods are invoked. It is also passed as the first stored argument
     * in every branch.
     */
    public final SettingActivity activity;

    /**
     * Each branch returns directly, so exactly one proxy call runs per click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.DEFAULT_FLAG;
                // Registers the lambda's arguments for the aspect proxy, calls it, then clears them.
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-0(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity, view});
                // The remove on the next line runs only after this proxy call returns, so the
                // stored arguments stay registered for the whole call.
                SettingActivity.proxyInitEventLambda0(settingActivity,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-0(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-0(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
            case 1:
                SettingActivity settingActivity2 = this.activity;
                int i2 = SettingActivity.DEFAULT_FLAG;
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-1(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity2, view});
                SettingActivity.proxyInitEventLambda1(settingActivity2,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-1(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-1(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
            // Unlike the other branches, this one goes through proxyOpenActivity with
            // AboutActivity as the target class, so this button opens that screen rather than
            // running an activity-specific handler.
            case 2:
                SettingActivity settingActivity3 = this.activity;
                int i3 = SettingActivity.DEFAULT_FLAG;
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-2(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity3, view});
                SettingActivity.proxyOpenActivity(settingActivity3, AboutActivity.class,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-2(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-2(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
            case 3:
                SettingActivity settingActivity4 = this.activity;
                int i4 = SettingActivity.DEFAULT_FLAG;
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-3(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity4, view});
                SettingActivity.proxyInitEventLambda3(settingActivity4,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-3(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-3(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
            case 4:
                SettingActivity settingActivity5 = this.activity;
                int i5 = SettingActivity.DEFAULT_FLAG;
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-4(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity5, view});
                SettingActivity.proxyInitEventLambda4(settingActivity5,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-4(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-4(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
            // Handles every index outside 0 to 4. Its key string and proxy differ from those of
            // branches 0 to 4, so a new case index added later must get its own branch instead of
            // falling through here.
            default:
                SettingActivity settingActivity6 = this.activity;
                int i6 = SettingActivity.DEFAULT_FLAG;
                JoinPoint.put("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-6(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V",
                        null, new Object[]{settingActivity6, view});
                SettingActivity.proxyInitEventLambda6(settingActivity6,
                        JoinPoint.get("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-6(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/personal/ui/SettingActivity-initEvent$lambda-7$lambda-6(Lcom/prilanor/android/module/personal/ui/SettingActivity;Landroid/view/View;)V");
                return;
        }
    }

    /**
     * Neither argument is checked. A null activity is only noticed when a click reaches a proxy or
     * JoinPoint call.
     */
    public SettingClickListener(SettingActivity settingActivity, int i) {
        this.caseIndex = i;
        this.activity = settingActivity;
    }
}
