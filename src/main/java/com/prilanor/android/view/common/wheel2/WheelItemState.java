/*
 * Holds one wheel item's layout and drawing state: its text, vertical position plus scroll offset,
 * visibility, paint and text bounds. Its methods turn position + offset into a drawing shift and
 * test whether the item sits in the middle slot at (itemCount / 2) * itemHeight.
 */
package com.prilanor.android.view.common.wheel2;

import android.graphics.Rect;
import android.text.TextPaint;
import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

import wheel.WheelConfig;
import wheel.WheelListener;

public final class WheelItemState {

    public final int index;

    @NotNull
    public String text;

    public int anchor;

    public int position;

    public int offset;

    public boolean visible;

    @NotNull
    public final EditText editText;

    @NotNull
    public final WheelConfig config;

    @NotNull
    public final WheelListener listener;

    @NotNull
    public String displayText;

    @NotNull
    public final TextPaint paint;

    @NotNull
    public final Rect bounds;

    public WheelItemState(
            int index, @NotNull String text, int anchor, int position,
            @NotNull EditText editText, @NotNull WheelConfig config, @NotNull WheelListener listener) {
        this.index = index;
        this.text = text;
        this.anchor = anchor;
        this.position = position;
        this.editText = editText;
        this.config = config;
        this.listener = listener;
        this.displayText = "";
        this.paint = new TextPaint();
        this.paint.setAntiAlias(true);
        this.bounds = new Rect();
        this.visible = true;
    }

    public final float calcOffsetY(int page) {
        // Example: page 300, itemHeight 60, position 120 and offset 0 give 150 - 30 - 120 = 0.
        return page / 2f - config.itemHeight / 2f - (position + offset);
    }

    public final boolean isAtCenter() {
        // Strict test within one itemHeight either side of the middle slot. With itemCount 4 and
        // itemHeight 60 the middle is 120, so values strictly between 60 and 180 qualify.
        return position + offset > (config.itemCount / 2) * config.itemHeight - config.itemHeight &&
                position + offset < (config.itemCount / 2) * config.itemHeight + config.itemHeight;
    }

    public final boolean isFullyInCenter() {
        // Tighter test that keeps the text bounds inside the slot. With itemHeight 60 and a bounds
        // height of 40, only 110 to 130 qualify.
        return position + offset >= (config.itemCount / 2) * config.itemHeight - config.itemHeight / 2 + bounds.height() / 2
                && position + offset <= (config.itemCount / 2) * config.itemHeight + config.itemHeight / 2 - bounds.height() / 2;
    }
}
