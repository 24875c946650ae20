/*
 * Routes clicks from the dubbing panel by kind. Kind 0 switches the shared bottom state to the
 * theme panel, kind 1 confirms and then switches to the background panel, and any other kind only
 * confirms.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import com.prilanor.android.shanjian.BackgroundState;
import com.prilanor.android.shanjian.ThemeState;
import com.prilanor.android.shanjian.viewmodle.BottomViewModel;

public final class DubbingClickListener implements android.view.View.OnClickListener {
    public DubbingClickListener(DubbingFragment infoHolder, int order) {
        int i = order;
        this.kind = i;
        this.fragment = infoHolder;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
        {
            ((BottomViewModel) fragment.bottomViewModel.getValue()).bottomState.postValue(ThemeState.INSTANCE);
            return;
        }
        case 1:
        {
            DubbingFragment this_ = fragment;
            // onConfirm finishes before the background state is posted, so observers switch panels
            // only after confirmation has run.
            this_.onConfirm();
            ((BottomViewModel) this_.bottomViewModel.getValue()).bottomState.postValue(BackgroundState.INSTANCE);
            return;
        }
        default:
        {
            DubbingFragment this_ = fragment;
            this_.onConfirm();
            return;
        }
        }
    }

    public final int kind;

    public final com.prilanor.android.module.graphic.ui.fragment.DubbingFragment fragment;
}
