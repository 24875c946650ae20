/*
 * Handles a tap on one row of FontStyleFragment's color list. It marks the row's position as
 * selected and redraws every row with notifyDataSetChanged, so the old and new selection both
 * update. It then passes the position to onColorSelected. Both kind branches do the same thing.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

public final class FontStyleItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FontStyleFragment.ColorAdapter adapter;
    /**
     * Captured at construction, so a row bound to a new position needs a new listener.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FontStyleFragment.ColorAdapter colorAdapter = this.adapter;
                int selected = this.position;
                colorAdapter.setSelectedColor(selected);
                colorAdapter.notifyDataSetChanged();
                colorAdapter.onColorSelected.invoke(selected);
                return;
            }
            default: {
                FontStyleFragment.ColorAdapter colorAdapter = this.adapter;
                int selected = this.position;
                colorAdapter.setSelectedColor(selected);
                colorAdapter.notifyDataSetChanged();
                colorAdapter.onColorSelected.invoke(selected);
                return;
            }
        }
    }

    public FontStyleItemClickListener(FontStyleFragment.ColorAdapter colorAdapter, int position, int kind) {
        this.kind = kind;
        this.adapter = colorAdapter;
        this.position = position;
    }
}
