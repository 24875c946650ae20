/*
 * Runs one of two deferred list updates, chosen by the constructor that built it. For a
 * ThemeListFragmentBase it applies the pending selection; for a FontListFragment it sets the font
 * adapter's selectedPosition to -1 and clears the adapter's current selection.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.shanjian.adapter.FontAdapter;

public final class ThemeListRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ThemeListFragmentBase$loadData$1.applyPendingSelection((ThemeListFragmentBase) this.target);
                return;
            default:
                FontAdapter adapter = ((FontListFragment) this.target).adapter;
                if (adapter == null) {
                    adapter = null;
                }
                adapter.selectedPosition = -1;
                adapter.clearSelection(true, adapter.selection);
                return;
        }
    }

    /**
     * Each constructor sets kind from its argument's type, so the cast in run always matches the
     * target's class.
     */
    public ThemeListRunnable(FontListFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ThemeListRunnable(ThemeListFragmentBase fragment) {
        this.kind = 0;
        this.target = fragment;
    }
}
