/*
 * Click listener that passes a retry click on a paging failure view, together with its
 * SlotBuilder, to one of two handlers chosen by kind.
 */
package com.prilanor.android.common.extension.recycler;

import android.view.View;

import com.prilanor.android.view.recycler.paging.SlotBuilder;

public final class PagingFailureClickListener implements View.OnClickListener {
    public final int kind;
    public final SlotBuilder scope;

    public PagingFailureClickListener(SlotBuilder slotBuilder, int kind) {
        this.kind = kind;
        this.scope = slotBuilder;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the footer failure handler; any other value, such as 1, goes to the
        // header one.
        switch (this.kind) {
            case 0:
                DefaultPagingConcatScope$Companion$defaultFooterFailureView$1.onRetryClick(this.scope, view);
                return;
            default:
                DefaultPagingConcatScope$Companion$defaultHeaderFailureView$1.onRetryClick(this.scope, view);
                return;
        }
    }
}
