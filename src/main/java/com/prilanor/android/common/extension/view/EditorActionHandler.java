/*
 * Editor action listener with two modes set by the constructor used. Kind 0 runs a stored
 * callback. Kind 1 passes a WheelView2's edited text to its edit listener. Each mode acts on its
 * own action id or on a key event with code 66. It returns true when it acts, so the action is
 * reported as handled, and false otherwise.
 */
package com.prilanor.android.common.extension.view;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.android.view.common.wheel2.WheelEditListener;
import com.prilanor.android.view.common.wheel2.WheelView2;

import kotlin.jvm.functions.Function0;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Chooses the branch in onEditorAction: 0 from the Function0 constructor, 1 from the
     * WheelView2 one; target holds the matching object.
     */
    public final int kind;
    public final Object target;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled;
        switch (this.kind) {
            case 0:
                // A null event with any other action id is not handled; action id 3 runs the
                // callback even with a null event.
                if (actionId != 3 && (event == null || event.getKeyCode() != 66)) {
                    handled = false;
                    break;
                } else {
                    ((Function0) this.target).invoke();
                    handled = true;
                    break;
                }
            default:
                WheelView2 wheelView2 = (WheelView2) this.target;
                // Same test as kind 0 but with action id 6 in place of 3.
                if (actionId != 6 && (event == null || event.getKeyCode() != 66)) {
                    handled = false;
                    break;
                } else {
                    WheelEditListener wheelEditListener = wheelView2.editListener;
                    // Without an edit listener the action is still reported as handled, but
                    // nothing is committed.
                    if (wheelEditListener != null) {
                        EditText editText = wheelView2.editText;
                        if (editText == null) {
                            editText = null;
                        }
                        // Passes the wheel, its EditText and that field's current text as a
                        // string.
                        wheelEditListener.onEditCommitted(wheelView2, editText, editText.getText().toString());
                    }
                    handled = true;
                    break;
                }
        }
        return handled;
    }

    public EditorActionHandler(Function0 function0) {
        this.kind = 0;
        this.target = function0;
    }

    public EditorActionHandler(WheelView2 wheelView2) {
        this.kind = 1;
        this.target = wheelView2;
    }
}
