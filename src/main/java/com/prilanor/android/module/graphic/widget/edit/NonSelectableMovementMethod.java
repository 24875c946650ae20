/*
 * Arrow-key cursor movement for text views that refuses arbitrary selection by returning false
 * from canSelectArbitrarily.
 */
package com.prilanor.android.module.graphic.widget.edit;

import android.text.method.ArrowKeyMovementMethod;

public final class NonSelectableMovementMethod extends ArrowKeyMovementMethod {

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }
}
