/*
 * A single click listener class serves all three tabs of MainFrameActivity, and tabIndex picks the
 * target: 0 opens MainTab.Create, 1 opens MainTab.Message, and any other value opens
 * MainTab.Personal. For each click it stores the activity and the clicked view as the arguments of
 * a JoinPoint, hands the stored JoinPoint to MainFrameActivity.switchTabProxy, and then deletes
 * the entry. Each tab uses its own descriptor string as the key, so the three tabs never share an
 * entry.
 */
package com.prilanor.android.main.module;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class TabClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Every value except 0 and 1, including negative ones, falls to the
     * Personal tab.
     */
    public final int tabIndex;

    public TabClickListener(MainFrameActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    public final MainFrameActivity activity;

    // Each tab registers its join point under the click lambda's descriptor for the duration of the proxied call.
    @Override
    public final void onClick(View view) {
        switch (tabIndex) {
            case 0: {
                MainFrameActivity activity = this.activity;
                // The argument array order, activity then view, matches the parameter list in the
                // descriptor (MainFrameActivity, View).
                JoinPoint.put("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V",
                        null, new Object[]{activity, view});
                // The key must match the put above character for character, since the entry is
                // looked up by that exact string.
                MainFrameActivity.switchTabProxy(activity, MainTab.Create.INSTANCE,
                        JoinPoint.get("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V"));
                // This is not in a finally block, so it runs only when switchTabProxy returns
                // normally.
                JoinPoint.remove("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V");
                return;
            }
            case 1: {
                MainFrameActivity activity = this.activity;
                JoinPoint.put("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V",
                        null, new Object[]{activity, view});
                MainFrameActivity.switchTabProxy(activity, MainTab.Message.INSTANCE,
                        JoinPoint.get("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V");
                return;
            }
            // Also reached for any tabIndex other than 0 and 1, so the Personal tab is the
            // fallback.
            default: {
                MainFrameActivity activity = this.activity;
                JoinPoint.put("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-2(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V",
                        null, new Object[]{activity, view});
                MainFrameActivity.switchTabProxy(activity, MainTab.Personal.INSTANCE,
                        JoinPoint.get("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-2(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/main/module/MainFrameActivity-onSetupView$lambda-3$lambda-2(Lcom/prilanor/android/main/module/MainFrameActivity;Landroid/view/View;)V");
                return;
            }
        }
    }
}
