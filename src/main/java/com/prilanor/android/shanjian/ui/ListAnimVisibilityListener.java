/*
 * Lifecycle callback added by ListAnimationHelper.bind. A focus change removes the helper's queued
 * layout task and sets enabled; losing focus also stops every playable child and detaches the load
 * controller when it is attached. onPause pauses the controller's requests only while the
 * component is not visible to the user.
 */
package com.prilanor.android.shanjian.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.image2.ScrollLoadController;

import com.prilanor.android.app.core.ComponentLifecycle;

/**
 * 非激活状态下，主动暂停列表动画播放
 */
public final class ListAnimVisibilityListener extends ComponentLifecycle {
    public final ListAnimationHelper helper;
    public final RecyclerView list;

    public ListAnimVisibilityListener(ListAnimationHelper helper, RecyclerView list) {
        super();
        this.helper = helper;
        this.list = list;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // The queued task is dropped on every focus change in either direction, so no start runs
        // until the next layout that changes the child count.
        Runnable pendingPost = helper.pendingPost;
        helper.pendingPost = null;
        list.removeCallbacks(pendingPost);

        helper.enabled = hasFocus;
        if (!hasFocus) {
            helper.stopChildAnimations(list);
            ScrollLoadController callback = helper.callback;
            if (null != callback) {
                // Detach runs only for a controller that is attached.
                if (callback.attached) {
                    helper.callback.detach(list);
                }
            }
        }
    }

    @Override
    public void onPause() { // 组件对用户不可见时暂停
        if (!helper.component.isVisibleToUser()) {
            ScrollLoadController callback = helper.callback;
            if (null != callback) {
                callback.pauseRequests();
            }
        }
    }
}
