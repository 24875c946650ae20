/*
 * Sets a piece of text on an empty view when run. Kind 0 writes the prompt view, and any other
 * kind writes the description view.
 */
package com.prilanor.android.common.widget;

import android.widget.TextView;

public final class TextSetRunnable implements Runnable {
    public final int kind;
    public final EmptyView emptyView;
    public final String text;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TextView promptView = this.emptyView.promptView;
                // A missing view means the text is dropped without error.
                if (promptView != null) {
                    promptView.setText(this.text);
                }
                return;
            default:
                TextView descView = this.emptyView.descView;
                if (descView != null) {
                    descView.setText(this.text);
                }
                return;
        }
    }

    /**
     * The text is captured now and applied only when run() executes.
     */
    public TextSetRunnable(EmptyView emptyView, String text, int kind) {
        this.kind = kind;
        this.emptyView = emptyView;
        this.text = text;
    }
}
