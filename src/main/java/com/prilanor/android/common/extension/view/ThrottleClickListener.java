/*
 * Click listener shared by several lambdas and chosen by kind. Kind 0 stores the action and view
 * in JoinPoint under a fixed method key and hands that join point to throttleWrapperProxy, so the
 * check aspect decides whether the action runs; it then removes the entry. Every other kind
 * invokes the action directly.
 */
package com.prilanor.android.common.extension.view;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import kotlin.jvm.functions.Function0;

public final class ThrottleClickListener implements View.OnClickListener {
    public final Function0 action;
    /**
     * 0 is the aspect-checked path that setThrottleClickListener uses; any other value calls the
     * action with no check.
     */
    public final int kind;

    public ThrottleClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Run the action through the click-check aspect
                JoinPoint.put("com/prilanor/android/common/extension/view/ViewExtensionsKt-throttleClick$lambda-10(Lkotlin/jvm/functions/Function0;Landroid/view/View;)V",
                        null, new Object[]{this.action, view});
                ViewExtensionsKt.throttleWrapperProxy(this.action,
                        JoinPoint.get("com/prilanor/android/common/extension/view/ViewExtensionsKt-throttleClick$lambda-10(Lkotlin/jvm/functions/Function0;Landroid/view/View;)V"));
                // The entry is removed right after the call so it does not linger in JoinPoint for
                // a later click.
                JoinPoint.remove("com/prilanor/android/common/extension/view/ViewExtensionsKt-throttleClick$lambda-10(Lkotlin/jvm/functions/Function0;Landroid/view/View;)V");
                return;
            case 1:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
