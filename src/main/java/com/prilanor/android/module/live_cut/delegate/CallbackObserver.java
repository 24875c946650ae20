/*
 * Adapts a Kotlin one-argument function to a LiveData-style Observer, casting each changed value
 * by the stored index before invoking the function.
 */
package com.prilanor.android.module.live_cut.delegate;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.entity.Muser;
import com.prilanor.android.module.websocket.BaseSocketEvent;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver implements Observer {
    public final Function1 callback;
    /**
     * Fixed at construction; 1 and 2 expect a Muser, while 0 and every other value expect a
     * BaseSocketEvent.
     */
    public final int index;

    public CallbackObserver(Function1 function1, int index) {
        this.index = index;
        switch (index) {
            case 1:
                this.callback = function1;
                return;
            case 2:
                this.callback = function1;
                return;
            default:
                this.callback = function1;
                return;
        }
    }

    // The index tells which value type the callback receives.
    @Override
    public final void onChanged(Object obj) {
        // A value of the wrong type fails the cast with ClassCastException before the callback
        // runs; a null value passes any of these casts and reaches the callback as null.
        switch (this.index) {
            case 0:
                this.callback.invoke((BaseSocketEvent) obj);
                return;
            case 1:
                this.callback.invoke((Muser) obj);
                return;
            case 2:
                this.callback.invoke((Muser) obj);
                return;
            default:
                this.callback.invoke((BaseSocketEvent) obj);
                return;
        }
    }
}
