/*
 * Turns one deferred UI action into a Runnable. Each constructor pairs a target object with a
 * single int and fixes a kind code. run() casts the target back and performs the action for that
 * kind, so the kind and the target's real type must match. The actions are: set a dialog message's
 * visibility, set an empty view's icon background, show a throttled custom toast through the
 * shared ToastManager, switch a fragment tab, update a web page's progress bar, update a player's
 * seek text, toggle a sticker's loading icon, dispatch to a toast helper, notify a list's edge
 * listeners, show a string toast, or hand off to an audio event dispatcher.
 */
package com.prilanor.android.common.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.android.common.common.R;
import com.prilanor.android.module.live_cut.ui.LiveCutEditFragment;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.shanjian.adapter.NetStickerHolder;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.prilanor.android.webview.WebViewWrapper;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import app.webview.bridge.WebBridge;
import app.toast.ToastHelper;
import ui.ViewInflater;
import app.util.TimeFormatter;
import app.webview.WebViewFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;

/**
 * Runs one of several deferred actions on a target object, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). The constructors set values 0 to 10, and any value without its
     * own case, including 10, goes to the default branch.
     */
    public final int kind;
    /**
     * Stored as Object and cast in run() to the type that kind implies. A mismatch throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Its meaning depends on kind: a visibility, a resource id, a delay in ms, a tab index, a
     * progress or percent, an adapter position, or a state.
     */
    public final int arg;

    @Override
    public final void run() {
        // Stays 0 (View.VISIBLE) and is read only by kind 6 as the "shown" visibility.
        int i = 0;
        switch (this.kind) {
            // arg goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
            case 0:
                ((CommonAlertDialog) this.target).majorMsgView.setVisibility(this.arg);
                return;
            case 1:
                EmptyView emptyView = (EmptyView) this.target;
                int flag = this.arg;
                ImageView imageView = emptyView.emotionView;
                // If the icon view is absent, the action is skipped without error.
                if (imageView != null) {
                    imageView.setBackgroundResource(flag);
                    return;
                }
                return;
            case 2: {
                ToastManager toastManager = (ToastManager) this.target;
                int delay = this.arg;
                Objects.requireNonNull(toastManager);
                long now = System.currentTimeMillis();
                // The toast shows if a custom layout is set and more than 500 ms have passed since
                // the last show, or if the text is non-empty and differs from the last text. For
                // example, with the default layout the same text posted twice shows once.
                if ((toastManager.layoutRes != 0 && Math.abs(toastManager.lastShownTime - now) > 500)
                        || (!TextUtils.isEmpty(toastManager.text) && !toastManager.text.equals(toastManager.lastText))) {
                    // Cancels any toast still on screen before the new one replaces it.
                    toastManager.dismissTask.run();
                    Toast toast = new Toast(toastManager.app);
                    int offset = ViewUtils.dpToPx(toastManager.app, 100.0f);
                    int gravity = toastManager.gravity;
                    // Gravity 0 counts as unset and falls back to 80 (Gravity.BOTTOM), lifted by
                    // 100 dp.
                    if (gravity == 0) {
                        toast.setGravity(80, 0, offset);
                    } else {
                        // centered toasts get no vertical offset
                        toast.setGravity(gravity, 0, 17 == gravity ? 0 : offset);
                    }
                    LayoutInflater inflater = ViewInflater.getInflater(toastManager.app);
                    int layoutRes = toastManager.layoutRes;
                    // A layoutRes of 0 selects the shared default layout. The text goes into
                    // tv_text only if that view exists.
                    View view = inflater.inflate(layoutRes == 0 ? R.layout.view_toast_layout : layoutRes, null, false);
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.tv_text);
                        if (textView != null) {
                            textView.setText(toastManager.text);
                        }
                        toast.setView(view);
                    } else {
                        toast.setText(toastManager.text);
                    }
                    toast.setDuration(1);
                    toast.show();
                    // Drops any earlier pending dismissal so it cannot cancel this toast early. A
                    // delay of 0 or less schedules no dismissal.
                    toastManager.handler.removeCallbacks(toastManager.dismissTask);
                    toastManager.toastRef = new WeakReference<>(toast);
                    if (delay > 0) {
                        toastManager.handler.postDelayed(toastManager.dismissTask, delay);
                    }
                    // Recorded after showing, so the next call is compared against this toast.
                    toastManager.lastText = toastManager.text;
                    toastManager.lastShownTime = now;
                }
                return;
            }
            case 3:
                LiveCutEditFragment.switchMenuTab((LiveCutEditFragment) this.target, this.arg);
                return;
            case 4:
                WebViewFragment.WebMonitor webMonitor = (WebViewFragment.WebMonitor) this.target;
                int progress = this.arg;
                // The bar is shown on every update and hidden again only at exactly 100.
                webMonitor.this$0.binding.loadProgressBar.setVisibility(0);
                webMonitor.this$0.binding.loadProgressBar.setProgress(progress);
                if (progress == 100) {
                    webMonitor.this$0.binding.loadProgressBar.setVisibility(8);
                    // Content is revealed only if the wrapper recorded no error. After an error
                    // the state views are left as they are.
                    if (!((WebViewWrapper) webMonitor.this$0.binding.webView.getOriginView()).hasError) {
                        webMonitor.this$0.binding.webView.showContent();
                        webMonitor.this$0.binding.vgStates.setVisibility(8);
                        webMonitor.this$0.hideLoading();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ExoPlayerView.ViewEventListener viewEventListener = (ExoPlayerView.ViewEventListener) this.target;
                int percent = this.arg;
                ExoPlayerView exoPlayerView = viewEventListener.this$0;
                // Only while seeking, the percent maps to a time. For example, 25 of a 200000 ms
                // duration gives 50000 ms.
                if (exoPlayerView.eventDispatcher.isSeeking) {
                    exoPlayerView.controller.positionText.setText(TimeFormatter.formatMillis((long) (((((float) percent) * 1.0f) / 100.0f) * ((float) exoPlayerView.getDuration())), 0));
                    return;
                }
                return;
            case 6:
                NetStickerHolder netStickerHolder = (NetStickerHolder) this.target;
                int position = this.arg;
                // Shows the icon with i (0) when the adapter reports this position as loading, and
                // otherwise sets it to GONE.
                netStickerHolder.binding.ivLoading.setVisibility(!netStickerHolder.adapter.isLoading(position) ? 8 : i);
                return;
            case 7:
                ((ToastHelper) this.target).dispatch(this.arg);
                return;
            case 8:
                RecyclerViewWrapper.ScrollDispatcher scrollDispatcher = (RecyclerViewWrapper.ScrollDispatcher) this.target;
                int state = this.arg;
                Objects.requireNonNull(scrollDispatcher);
                // Edge listeners are told about the start edge only when state is 1 and the
                // accumulated scroll is 0.
                if (state == 1 && scrollDispatcher.totalScrollY == 0) {
                    Iterator<RecyclerViewWrapper.EdgeListener> it = scrollDispatcher.this$0.edgeListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onStartEdge(scrollDispatcher.this$0, 0, true, true);
                    }
                    return;
                }
                return;
            case 9:
                WebBridge webBridge = (WebBridge) this.target;
                // arg is a string resource id, resolved through the component's application
                // context.
                webBridge.getComponent().showToast(webBridge.getComponent().getAppContext().getString(this.arg));
                return;
            default:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.target, this.arg);
                return;
        }
    }

    /**
     * Kind 9: resId becomes the text of the toast.
     */
    public DispatchRunnable(WebBridge webBridge, int resId) {
        this.kind = 9;
        this.target = webBridge;
        this.arg = resId;
    }

    /**
     * Kind 0: resId is used as a visibility value, not as a resource.
     */
    public DispatchRunnable(CommonAlertDialog commonAlertDialog, int resId) {
        this.kind = 0;
        this.target = commonAlertDialog;
        this.arg = resId;
    }

    public DispatchRunnable(EmptyView emptyView, int resId) {
        this.kind = 1;
        this.target = emptyView;
        this.arg = resId;
    }

    /**
     * Kind 2: duration is the delay before the shown toast is dismissed.
     */
    public DispatchRunnable(ToastManager toastManager, int duration) {
        this.kind = 2;
        this.target = toastManager;
        this.arg = duration;
    }

    public DispatchRunnable(LiveCutEditFragment liveCutEditFragment, int index) {
        this.kind = 3;
        this.target = liveCutEditFragment;
        this.arg = index;
    }

    public DispatchRunnable(ExoPlayerView.ViewEventListener viewEventListener, int percent) {
        this.kind = 5;
        this.target = viewEventListener;
        this.arg = percent;
    }

    /**
     * Kind 6: resId is used as the adapter position that is checked.
     */
    public DispatchRunnable(NetStickerHolder netStickerHolder, int resId) {
        this.kind = 6;
        this.target = netStickerHolder;
        this.arg = resId;
    }

    public DispatchRunnable(RecyclerViewWrapper.ScrollDispatcher scrollDispatcher, int state) {
        this.kind = 8;
        this.target = scrollDispatcher;
        this.arg = state;
    }

    public DispatchRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, int id) {
        this.kind = 10;
        this.target = eventDispatcher;
        this.arg = id;
    }

    public DispatchRunnable(WebViewFragment.WebMonitor webMonitor, int progress) {
        this.kind = 4;
        this.target = webMonitor;
        this.arg = progress;
    }

    public DispatchRunnable(ToastHelper toastHelper, int duration) {
        this.kind = 7;
        this.target = toastHelper;
        this.arg = duration;
    }
}
