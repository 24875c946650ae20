/*
 * Routes clicks from the live-cut editing tabs to the tab layout delegate, with one listener
 * instance per click target chosen by an integer index. Depending on the index, a click hands a
 * fragment to handleTabResult, switches the text menu, changes how the video scales, closes or
 * resets the targeted layer, or dispatches a segment class to the theme delegate. Fragment cases
 * first put the delegate and the clicked view into JoinPoint under a key, pass what JoinPoint.get
 * returns for that key on, and then remove the key.
 */
package com.prilanor.android.module.live_cut.delegate;

import android.view.View;

import com.prilanor.android.module.ext.ScaleMode;
import com.prilanor.android.module.live_cut.widget.ThemeLayout;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import app.segment.BodySegment;
import app.segment.HeadSegment;

public final class LiveCutTabClickListener implements View.OnClickListener {
    /**
     * Values 0 to 13 have their own branch; any other value resets the target layer, as 7 does.
     */
    public final int index;
    public final LiveCutTabLayoutDelegate tabDelegate;

    /**
     * The index is stored before the delegate; the switch has only a default branch, so every
     * index stores the delegate the same way.
     */
    public LiveCutTabClickListener(LiveCutTabLayoutDelegate tabLayoutDelegate, int index) {
        this.index = index;
        switch (index) {
            default:
                this.tabDelegate = tabLayoutDelegate;
                return;
        }
    }

    // The index selects which click target of the tab layout this listener serves.
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                // All three JoinPoint calls use the same key, with the delegate and clicked view
                // as the stored arguments; remove comes only after handleTabResult has been given
                // the value from get.
                JoinPoint.put("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-0(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V",
                        null, new Object[]{delegate, view});
                // handleTabResult is static and takes the delegate explicitly, with the theme
                // fragment fetched from it at click time.
                LiveCutTabLayoutDelegate.handleTabResult(delegate, delegate.getThemeFragment(),
                        JoinPoint.get("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-0(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-0(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V");
                return;
            }
            case 1:
                // Cases 1 to 3 differ only in the fixed label string passed to switchTextMenu.
                this.tabDelegate.switchTextMenu("键盘");
                return;
            case 2:
                this.tabDelegate.switchTextMenu("样式");
                return;
            case 3:
                this.tabDelegate.switchTextMenu("动画");
                return;
            case 4: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                JoinPoint.put("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-15$lambda-14(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V",
                        null, new Object[]{delegate, view});
                // Case 4 and case 13 both hand the place fragment to handleTabResult, each under
                // its own JoinPoint key.
                LiveCutTabLayoutDelegate.handleTabResult(delegate, delegate.getPlaceFragment(),
                        JoinPoint.get("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-15$lambda-14(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-15$lambda-14(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V");
                return;
            }
            case 5: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                // The delegate's scale mode is changed first, then the video layout gets fit mode
                // 2 and the same CENTER_CROP mode, so delegate and layout hold the same mode.
                ScaleMode mode = ScaleMode.CENTER_CROP;
                delegate.changeScaleMode(mode);
                ThemeLayout tlVideo = delegate.binding.tlVideo;
                tlVideo.setSurfaceFitMode(2);
                tlVideo.setScaleMode(mode);
                return;
            }
            case 6: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                // Mirror of case 5 with FIT_CENTER and fit mode 1.
                ScaleMode mode = ScaleMode.FIT_CENTER;
                delegate.changeScaleMode(mode);
                ThemeLayout tlVideo = delegate.binding.tlVideo;
                tlVideo.setSurfaceFitMode(1);
                tlVideo.setScaleMode(mode);
                return;
            }
            case 7:
                this.tabDelegate.binding.tlVideo.resetTargetLayer();
                return;
            case 8: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                JoinPoint.put("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-1(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V",
                        null, new Object[]{delegate, view});
                // Case 8 follows the same pattern with the sticker fragment.
                LiveCutTabLayoutDelegate.handleTabResult(delegate, delegate.getStickerFragment(),
                        JoinPoint.get("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-1(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-1(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V");
                return;
            }
            case 9: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                JoinPoint.put("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-2(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V",
                        null, new Object[]{delegate, view});
                // Unlike the other JoinPoint cases, this one calls handleTabClick, which takes no
                // fragment.
                LiveCutTabLayoutDelegate.handleTabClick(delegate,
                        JoinPoint.get("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-2(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-2(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V");
                return;
            }
            case 10: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                View target = delegate.binding.tlVideo.getTargetView();
                // When getTargetView returns null the close is skipped, but the edit flag below is
                // still set.
                if (target != null) delegate.binding.tlVideo.closeView(target);
                delegate.callback.setEdited(true);
                return;
            }
            case 11: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                // Cases 11 and 12 differ only in the segment class dispatched, BodySegment or
                // HeadSegment; both mark the callback as edited afterwards.
                delegate.callback.getThemeDelegate().dispatch(BodySegment.class);
                delegate.callback.setEdited(true);
                return;
            }
            case 12: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                delegate.callback.getThemeDelegate().dispatch(HeadSegment.class);
                delegate.callback.setEdited(true);
                return;
            }
            case 13: {
                LiveCutTabLayoutDelegate delegate = this.tabDelegate;
                JoinPoint.put("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-10$lambda-8(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V",
                        null, new Object[]{delegate, view});
                LiveCutTabLayoutDelegate.handleTabResult(delegate, delegate.getPlaceFragment(),
                        JoinPoint.get("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-10$lambda-8(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate-setup$lambda-10$lambda-8(Lcom/prilanor/android/module/live_cut/delegate/LiveCutTabLayoutDelegate;Landroid/view/View;)V");
                return;
            }
            default:
                // Reached for any index outside 0 to 13 and does the same as case 7.
                this.tabDelegate.binding.tlVideo.resetTargetLayer();
                return;
        }
    }
}
