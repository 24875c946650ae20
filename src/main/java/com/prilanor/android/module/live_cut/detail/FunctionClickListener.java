/*
 * Click listener that ignores the clicked view and runs the stored no-argument Kotlin function on
 * every click.
 */
package com.prilanor.android.module.live_cut.detail;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function0 action;

    @Override
    public final void onClick(View it) {
        this.action.invoke();
    }

    public FunctionClickListener(Function0 function) {
        this.action = function;
    }
}
