/*
 * When enabled, consumes the Enter key and inserts a space at the EditText's cursor instead.
 */
package com.prilanor.android.text;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class SpaceOnEnterKeyListener implements View.OnKeyListener {
    public final boolean insertSpaceOnEnter;
    public final EditText editText;

    public SpaceOnEnterKeyListener(boolean insertSpaceOnEnter, EditText editText) {
        this.insertSpaceOnEnter = insertSpaceOnEnter;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves other keys, and every key when disabled, to normal handling.
        if (!this.insertSpaceOnEnter || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Both down and up events are consumed, but the space is inserted once, on key up.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.editText.getText().insert(this.editText.getSelectionStart(), " ");
        }
        return true;
    }
}
