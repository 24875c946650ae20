/*
 * Runnable that wraps a Kotlin Function0 and either invokes it on the calling thread or passes it
 * to AppInitializer.runTask, depending on kind.
 */
package com.prilanor.android.common.extension.component;

import com.prilanor.android.common.widget.RemovableView;
import com.prilanor.android.text.BehindExpandTextView;

import kotlin.jvm.functions.Function0;

import tv.beldetor.app.AppInitializer;

final public class FunctionRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 5 invoke the action directly. Any other kind, including 6, goes to
        // AppInitializer.runTask.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3: {
                int mode = RemovableView.BottomGroupView.DEFAULT_MODE;
                this.action.invoke();
                return;
            }
            case 4:
                this.action.invoke();
                return;
            case 5: {
                int state = BehindExpandTextView.defaultState;
                this.action.invoke();
                return;
            }
            default:
                AppInitializer.runTask(this.action);
                return;
        }
    }

    /**
     * Every branch stores the same action, and kind is kept exactly as passed, so only run()
     * distinguishes the kinds.
     */
    public FunctionRunnable(Function0 action, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.action = action;
                return;
            case 2:
                this.action = action;
                return;
            case 3:
                this.action = action;
                return;
            case 4:
                this.action = action;
                return;
            case 5:
                this.action = action;
                return;
            case 6:
                this.action = action;
                return;
            default:
                this.action = action;
                return;
        }
    }
}
