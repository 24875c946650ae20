/*
 * Refresh listener shared by four screens. The constructor used fixes the type and stores the
 * screen as an untyped target, and each drag-mode change dispatches on that type. Type 0 asks the
 * filter-videos fragment's view model to refresh filtered videos with a callback bound to that
 * fragment. Types 1 to 3 call loadData(true) on the home fragment, the video-account activity or
 * the font-style fragment.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel;
import com.prilanor.android.module.personal.ui.VideoAccountActivity;
import com.prilanor.android.shanjian.ui.FontStyleFragment;
import com.prilanor.android.view.draglib.Mode;

import refresh.RefreshListener;

public final class LiveCutRefreshListener implements RefreshListener {
    public final int type;
    public final Object target;

    @Override
    public final void onDragModeChanged(View view, Mode mode) {
        // type is set only by the constructors, each pairing it with a target of the matching
        // class, so every cast below holds. Type 3 is served by the default branch. A new screen
        // needs its own constructor and its own case.
        switch (this.type) {
            case 0: {
                LiveCutFilterVideosFragment fragment = (LiveCutFilterVideosFragment) this.target;
                ((LiveCutVideosViewModel) fragment.viewModel.getValue()).refreshFilterVideos(new LiveCutFilterVideosFragment$initView$1$1(fragment));
                return;
            }
            case 1:
                ((LiveCutHomeFragment) this.target).loadData(true);
                return;
            case 2:
                ((VideoAccountActivity) this.target).loadData(true);
                return;
            default:
                ((FontStyleFragment) this.target).loadData(true);
                return;
        }
    }

    public LiveCutRefreshListener(LiveCutFilterVideosFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public LiveCutRefreshListener(LiveCutHomeFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }

    public LiveCutRefreshListener(VideoAccountActivity activity) {
        this.type = 2;
        this.target = activity;
    }

    public LiveCutRefreshListener(FontStyleFragment fragment) {
        this.type = 3;
        this.target = fragment;
    }
}
