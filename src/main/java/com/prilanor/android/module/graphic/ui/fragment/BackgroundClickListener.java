/*
 * Routes clicks from the background panel to one of four actions. The action is chosen by the kind
 * passed at construction. Two actions post a new state to the shared bottom view model, one calls
 * the fragment's state callback, and the rest start a coroutine on the fragment. Each instance
 * holds only its kind and its fragment, so one class serves several buttons.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity;
import com.prilanor.android.shanjian.DubbingState;
import com.prilanor.android.shanjian.FullPreviewState;
import com.prilanor.android.shanjian.viewmodle.BottomViewModel;

import kotlin.jvm.functions.Function1;

public final class BackgroundClickListener implements android.view.View.OnClickListener {
    public BackgroundClickListener(BackgroundFragment infoHolder, int order) {
        int i = order;
        this.kind = i;
        this.fragment = infoHolder;
    }
    @Override
    public final void onClick(android.view.View view) {
        // Any kind other than 0, 1 or 2 reaches the default branch, so kind 3 and a stray value
        // such as 9 both start the image-selection coroutine.
        switch (kind) {
        case 0:
        {
            ((BottomViewModel) fragment.bottomViewModel.getValue()).bottomState.postValue(DubbingState.INSTANCE);
            return;
        }
        case 1:
        {
            BackgroundFragment this_ = fragment;
            ((BottomViewModel) this_.bottomViewModel.getValue()).bottomState.postValue(FullPreviewState.INSTANCE);
            ActivityBase theActivity = this_.getTheActivity();
            SubscribeStyleActivity subscribeStyleActivity;
            if (theActivity instanceof SubscribeStyleActivity) {
                subscribeStyleActivity = (SubscribeStyleActivity) theActivity;
            } else {
                subscribeStyleActivity = null;
            }
            if (subscribeStyleActivity != null) {
                // onPreviewReady runs before the update result is submitted, so the activity is
                // told about the preview before it gets the update work.
                subscribeStyleActivity.onPreviewReady();
                subscribeStyleActivity.submitUpdateResult(new BackgroundFragment$initView$1$3$1(subscribeStyleActivity, null));
            }
            return;
        }
        case 2:
        {
            // onStateChanged may be unset, and then this click does nothing.
            Function1 it2 = fragment.onStateChanged;
            if (it2 != null) {
                it2.invoke(Boolean.TRUE);
            }
            return;
        }
        default:
        {
            BackgroundFragment this_ = fragment;
            ComponentCoroutines.launchComponent(this_, null, null, new BackgroundFragment$selectedImage$1(this_, null), 3);
            return;
        }
        }
    }
    
    public final int kind;
    
    public final com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment fragment;
}
