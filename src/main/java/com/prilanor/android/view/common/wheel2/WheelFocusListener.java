/*
 * Turns focus changes of a WheelView2's edit box into an edit session. Gaining focus fills the box
 * with the wheel's selected text, asks for the soft keyboard, reports the start to the edit
 * listener and selects all the text. Losing focus hides the box, reports the typed text as
 * committed and hides the keyboard.
 */
package com.prilanor.android.view.common.wheel2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class WheelFocusListener implements View.OnFocusChangeListener {

    public final WheelView2 wheelView;

    public WheelFocusListener(WheelView2 wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            // Seeds the box from the wheel so editing begins from the current selection.
            wheelView.editText.setText(wheelView.getSelectedText());

            InputMethodManager imm = null;
            Object systemService = wheelView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService instanceof InputMethodManager) {
                imm = ((InputMethodManager) systemService);
            }

            if (null != imm) {
                imm.showSoftInput(wheelView.editText, InputMethodManager.SHOW_IMPLICIT);
            }

            WheelEditListener editListener = wheelView.editListener;
            if (null != editListener) {
                editListener.onEditStarted(wheelView, wheelView.editText, wheelView.getSelectedText());
            }

            // Runs after the listener, so the selection covers any text the listener put in the
            // box.
            wheelView.editText.selectAll();
        } else {
            wheelView.editText.setSelection(0, 0);
            wheelView.editText.setVisibility(View.GONE);

            WheelEditListener editListener = wheelView.editListener;
            if (null != editListener) {
                // The listener gets the box's text as typed, not the wheel's selected text, and
                // the box is already hidden at this point.
                editListener.onEditCommitted(wheelView, wheelView.editText, wheelView.editText.getText().toString());
            }

            InputMethodManager imm = null;
            Object systemService = wheelView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService instanceof InputMethodManager) {
                imm = ((InputMethodManager) systemService);
            }

            if (null != imm) {
                imm.hideSoftInputFromWindow(wheelView.editText.getWindowToken(), 2);
            }
        }
    }
}
