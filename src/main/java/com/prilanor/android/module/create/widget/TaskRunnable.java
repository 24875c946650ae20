/*
 * Runs one of many small UI and player tasks, chosen by an integer code that the matching
 * constructor fixes. Each constructor stores its argument as an untyped target together with a
 * type code. run() switches on that code and casts the target back to that constructor's type, so
 * the code and the target's type have to agree. The tasks read and change state owned by the
 * target objects: banner paging, view visibility and pivots, navigation bar colour, pager
 * rebinding, player controls and progress, cache spans, text paging animations, toasts, uploads
 * and popups. Codes 0 to 28 each have a case, and code 29 reaches the default branch.
 */
package com.prilanor.android.module.create.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.toast.ToastHelper;
import app.upload.UploadListener;
import app.webview.WebViewFragment;

import com.prilanor.android.module.graphic.ui.edit.DeferredRefreshObserver;
import com.prilanor.android.module.graphic.widget.CurtainView;
import com.prilanor.android.module.graphic.widget.drag.DragPull;
import com.prilanor.android.module.graphic.widget.edit.GlideImageGetter;
import com.prilanor.android.module.graphic.widget.layer.LayersControlView;
import com.prilanor.android.module.graphic.widget.layer.subsuribe.VerticalLayersControlView;
import com.prilanor.android.module.graphic.widget.preview.CurtainViewCoverFetcher;
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity;
import com.prilanor.android.module.personal.controller.SocialAuthHandler;
import com.prilanor.android.module.personal.controller.VideoAccountController;
import com.prilanor.android.module.videostream.CompositeVideoHolder;
import com.prilanor.android.module.videostream.VideoHolderBase;
import com.prilanor.android.pager.PagerContainer;
import com.prilanor.android.pager.PagerItemHolder;
import com.prilanor.android.pager.tabstrip.TabIndicator;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.exo.ExoCacheCleaner;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.ExoProgressSource;
import com.prilanor.android.player.exo.PlayerCallback;
import com.prilanor.android.text.ExpandableLayout;
import com.prilanor.android.text.PagedTextAnimatorListener;
import com.prilanor.android.text.PagedTextView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import keyboard.KeyboardPopup;
import kotlin.collections.CollectionsKt;

import container.ContainerHolder;
import webview.bridge.BaseWebViewClient;

public final class TaskRunnable implements Runnable {

    /**
     * The object the task acts on. Its runtime type is the one accepted by the constructor that
     * set taskType, and run() depends on this when it casts.
     */
    public final Object target;
    /**
     * Selects the case in run(). Each constructor fixes one value, so the numbers do not follow
     * constructor order; for example, SurfaceContainer uses 8 and FrameLayout uses 12.
     */
    public final int taskType;

    public TaskRunnable(CreateBanner target) {
        this.taskType = 0;
        this.target = target;
    }

    public TaskRunnable(DeferredRefreshObserver target) {
        this.taskType = 1;
        this.target = target;
    }

    public TaskRunnable(CurtainView target) {
        this.taskType = 2;
        this.target = target;
    }

    public TaskRunnable(DragPull target) {
        this.taskType = 3;
        this.target = target;
    }

    public TaskRunnable(GlideImageGetter target) {
        this.taskType = 4;
        this.target = target;
    }

    public TaskRunnable(LayersControlView target) {
        this.taskType = 5;
        this.target = target;
    }

    public TaskRunnable(VerticalLayersControlView target) {
        this.taskType = 6;
        this.target = target;

    }

    public TaskRunnable(CurtainViewCoverFetcher target) {
        this.taskType = 7;
        this.target = target;
    }

    public TaskRunnable(SubscribeDetailActivity target) {
        this.taskType = 9;
        this.target = target;
    }

    public TaskRunnable(VideoAccountController target) {
        this.taskType = 11;
        this.target = target;
    }

    public TaskRunnable(SocialAuthHandler target) {
        this.taskType = 10;
        this.target = target;
    }

    public TaskRunnable(CompositeVideoHolder target) {
        this.taskType = 13;
        this.target = target;
    }

    public TaskRunnable(PagerContainer target) {
        this.taskType = 17;
        this.target = target;
    }

    public TaskRunnable(TabIndicator target) {
        this.taskType = 18;
        this.target = target;
    }

    public TaskRunnable(ExoPlayerView.ViewEventListener target) {
        this.taskType = 19;
        this.target = target;
    }

    public TaskRunnable(ExoMediaPlayer.VideoEventListener target) {
        this.taskType = 20;
        this.target = target;
    }

    public TaskRunnable(ExoCacheCleaner target) {
        this.taskType = 21;
        this.target = target;
    }

    public TaskRunnable(ExoProgressSource target) {
        this.taskType = 22;
        this.target = target;
    }

    public TaskRunnable(ExpandableLayout target) {
        this.taskType = 25;
        this.target = target;
    }

    public TaskRunnable(PagedTextView target) {
        this.taskType = 26;
        this.target = target;
    }

    public TaskRunnable(SurfaceContainer target) {
        this.taskType = 8;
        this.target = target;
    }

    /**
     * Code 29 has no case of its own in run(); the default branch handles it.
     */
    public TaskRunnable(DragToRefreshBase.ScrollContainer target) {
        this.taskType = 29;
        this.target = target;
    }

    public TaskRunnable(WebViewFragment.WebMonitor target) {
        this.taskType = 16;
        this.target = target;
    }

    public TaskRunnable(WebViewFragment target) {
        this.taskType = 15;
        this.target = target;
    }

    public TaskRunnable(ToastHelper target) {
        this.taskType = 27;
        this.target = target;
    }

    public TaskRunnable(UploadListener target) {
        this.taskType = 23;
        this.target = target;
    }

    public TaskRunnable(ContainerHolder.ContainerListener target) {
        this.taskType = 28;
        this.target = target;
    }

    public TaskRunnable(KeyboardPopup target) {
        this.taskType = 24;
        this.target = target;
    }

    public TaskRunnable(BaseWebViewClient target) {
        this.taskType = 14;
        this.target = target;
    }

    /**
     * Any FrameLayout passed here is simply hidden by code 12.
     */
    public TaskRunnable(FrameLayout target) {
        this.taskType = 12;
        this.target = target;
    }

    /**
     * Each case casts target to its own type, does its work and returns, so exactly one task runs
     * per call.
     */
    @Override
    public void run() {
        switch (this.taskType) {
            // Advances the banner by one page and then asks the banner to post the next run after
            // its interval.
            case 0: {
                CreateBanner banner = (CreateBanner) this.target;
                // When the banner is not shown or auto-play is off, nothing is posted, which ends
                // the paging cycle.
                if (banner.isShown() && banner.autoPlay) {
                    // The next index is the current one plus one, so page 3 moves to 4. The index
                    // is not wrapped here, so the pager decides what the new index means.
                    int nextItem = banner.binding.viewpager.getCurrentItem() + 1;
                    // While the user touches the banner the page is left alone, but postNextPage
                    // is still called, so paging carries on after the touch ends.
                    if (!banner.touching) {
                        banner.binding.viewpager.setCurrentItem(nextItem);
                    }
                    banner.postNextPage(banner.interval);
                }
                return;
            }
            case 1: {
                // For example, content that can scroll left but not right keeps the anchor
                // visible; only content that cannot scroll in either direction hides it.
                DeferredRefreshObserver observer = (DeferredRefreshObserver) this.target;
                // show the anchor only while the content can scroll sideways
                observer.anchorView.setVisibility(!observer.scrollableView.canScrollHorizontally(-1)
                        && !observer.scrollableView.canScrollHorizontally(1) ? View.GONE : View.VISIBLE);
                observer.anchorView.getVisibility();
                return;
            }
            case 2:
                // nothing left to do for this view
                return;
            // Invokes the onPullTop function stored on the DragPull; what follows depends entirely
            // on that function.
            case 3:
                ((DragPull) this.target).onPullTop.invoke();
                return;
            case 4:
                // Invalidates the getter's text view so that it draws again with its current
                // content.
                TextView textView = ((GlideImageGetter) this.target).editText;
                textView.invalidate();
                return;
            case 5:
                // Delegates to a static helper on LayersControlView, passing the view itself.
                LayersControlView.dismissTipsDialog((LayersControlView) this.target);
                return;
            case 6: {
                // Moves the vertical pivot of the layers container and of the state label to their
                // bottom edges, so later scaling pivots there. Before layout both heights are 0,
                // which leaves the pivot at the top.
                VerticalLayersControlView layersView = (VerticalLayersControlView) this.target;
                LinearLayout layersContainer = layersView.binding.layersContainer;
                layersContainer.setPivotY(layersContainer.getHeight());
                TextView tvStateVisible = layersView.binding.tvStateVisible;
                tvStateVisible.setPivotY(tvStateVisible.getHeight());
                return;
            }
            case 7: {
                // Builds a 1280 by 1280 ConstraintLayout that holds a new CurtainView and stores
                // that view on the fetcher.
                CurtainViewCoverFetcher fetcher = (CurtainViewCoverFetcher) this.target;
                ViewGroup group = new ConstraintLayout(fetcher.context);
                group.setLayoutParams(new ViewGroup.LayoutParams(1280, 1280));
                CurtainView curtainView = fetcher.curtainView = new CurtainView(fetcher.context, null);
                // A size of 0 by 0, with all four sides constrained to id 0
                // (ConstraintLayout.LayoutParams.PARENT_ID), makes the curtain stretch to fill the
                // 1280 square.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                params.startToStart = 0;
                params.endToEnd = 0;
                params.bottomToBottom = 0;
                params.topToTop = 0;
                curtainView.setLayoutParams(params);
                // The group itself is not added to any other view in this method; it only gives
                // the curtain a parent and layout params.
                group.addView(fetcher.curtainView);
                return;
            }
            case 9: {
                Window window = ((SubscribeDetailActivity) this.target).getWindow();
                // Flag 0x10 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, which was added in API
                // 26, so older versions skip the whole block.
                if (Build.VERSION.SDK_INT >= 26) {
                    View decorView = window.getDecorView();
                    // -1 is the colour 0xFFFFFFFF, which is opaque white.
                    window.setNavigationBarColor(-1);
                    float[] hsv = new float[3];
                    Color.colorToHSV(-1, hsv);
                    // White gives an HSV value of 1.0, which is above 0.7, so the flag is set. A
                    // colour with a value of 0.7 or less would clear it instead.
                    float brightness = hsv[2];
                    int systemUiVisibility = decorView.getSystemUiVisibility();
                    // dark navigation bar icons on a bright bar
                    decorView.setSystemUiVisibility(brightness > 0.7F ? systemUiVisibility | 0x10
                            : systemUiVisibility & ~0x10);
                }
                return;
            }
            // Codes 11 and 10 do the same thing for two different account handlers: each tells its
            // host to hide its loading indicator.
            case 11:
                ((VideoAccountController) this.target).host.hideLoading();
                return;
            case 10:
                ((SocialAuthHandler) this.target).host.hideLoading();
                return;
            case 12:
                ((FrameLayout) this.target).setVisibility(View.GONE);
                return;
            case 13: {
                // Asks the host controller to show its empty state; the cast to the base type is
                // only used to read host.
                VideoHolderBase holder = (CompositeVideoHolder) this.target;
                holder.host.controller.onEmptyStateShow();
                return;
            }
            case 14:
                ((BaseWebViewClient) this.target).fillErrorRoot();
                return;
            case 15:
                ((WebViewFragment) this.target).binding.getRoot().requestLayout();
                return;
            case 16:
                ((WebViewFragment.WebMonitor) this.target).fragment.binding.webView.requestLayout();
                return;
            case 17: {
                // Walks the pager's attached child views and rebinds those whose position is still
                // pending.
                PagerContainer pager = (PagerContainer) this.target;
                for (int i = 0; i < pager.container.getChildCount(); i++) {
                    View child = pager.container.getChildAt(i);
                    PagerItemHolder itemHolder = (PagerItemHolder) child.getTag(PagerContainer.ITEM_HOLDER_TAG);
                    Object tag = child.getTag();
                    // A child is handled only when it has a holder stored under ITEM_HOLDER_TAG
                    // and its plain tag is listed in pendingPositions. The tag is then cast to
                    // Integer, so pending entries have to be Integer positions.
                    if (itemHolder != null && pager.pendingPositions.contains(tag)) {
                        Integer position = (Integer) tag;
                        // Positions outside 0 to getCount() - 1 are skipped before getItem is
                        // called; for example, with 5 items, tags 5 and -1 are ignored.
                        if (position.intValue() >= 0 && position.intValue() < pager.getCount()) {
                            itemHolder.bind(position, pager.getItem(position));
                            Serializable data = (Serializable) itemHolder.data;
                            pager.bindHolder(itemHolder, itemHolder.position);
                            // If the rebound page is the current item but its holder is not marked
                            // selected, the page-selected callback is called again for the current
                            // item.
                            if (itemHolder.position == pager.getCurrentItem() && !itemHolder.selected) {
                                pager.pageChangeListener.onPageSelected(pager.getCurrentItem());
                            }
                        }
                    }
                }
                return;
            }
            case 18: {
                TabIndicator indicator = (TabIndicator) this.target;
                // Reapplies the stored position and offset to the indicator, then redraws the
                // indicator view.
                indicator.updateIndicator(indicator.currentPosition, indicator.positionOffset);
                indicator.strip.indicatorView.invalidate();
                return;
            }
            case 19: {
                // Hides the player controls: it starts the hide animation on the control layout,
                // then marks the panel as not showing and updates its visibility.
                ExoPlayerView.ViewEventListener listener = (ExoPlayerView.ViewEventListener) this.target;
                // Clearing first drops any animation already on the layout before the hide
                // animation starts.
                listener.playerView.binding.controlLayout.clearAnimation();
                ExoPlayerView playerView = listener.playerView;
                playerView.binding.controlLayout.startAnimation(playerView.hideAnimation);
                ExoPlayerView.ControlPanel controlPanel = listener.playerView.controlPanel;
                controlPanel.showing = false;
                controlPanel.updateVisibility(false);
                return;
            }
            case 20:
                // Calls onResume on each callback in the player's list, in list order.
                for (PlayerCallback callback : ((ExoMediaPlayer.VideoEventListener) this.target).player.callbacks) {
                    callback.onResume();
                }
                return;
            case 21: {
                // Removes every cached span stored under the first key the cache returns.
                ExoCacheCleaner cleaner = (ExoCacheCleaner) this.target;
                try {
                    // CollectionsKt.first throws on an empty key set. The catch below prints that
                    // exception and any failure from removeSpan, so an empty cache leaves nothing
                    // to do.
                    String key = CollectionsKt.first(cleaner.cache.getKeys());
                    if (key != null) {
                        Iterable<CacheSpan> cachedSpans = cleaner.cache.getCachedSpans(key);
                        if (cachedSpans != null) {
                            for (CacheSpan span : cachedSpans) {
                                cleaner.cache.removeSpan(span);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 22: {
                // Polls playback progress once. It refreshes the duration while the player is
                // prepared and not completed, then reports the position and duration to each
                // listener while playing.
                ExoProgressSource source = (ExoProgressSource) this.target;
                // beginSection and endSection have to pair on the same thread; no branch returns
                // between them.
                Trace.beginSection("Progress Fetch");
                if (source.player.isPrepared() && !source.player.playState.completed) {
                    source.refreshDuration();
                }
                ExoMediaPlayer player = source.player;
                // A duration counts as known when the player is both seekable and ready, or when a
                // positive duration is stored. For example, an unready stream with a stored
                // duration of 0 reports nothing.
                boolean hasDuration = (player.seekable && player.ready) || source.durationInfo.value > 0L;
                if (player.isPlaying() && hasDuration) {
                    long position = source.player.getCurrentPosition();
                    for (ExoProgressSource.ProgressListener progressListener : source.progressListeners) {
                        progressListener.onProgress(position, source.durationInfo.value);
                    }
                }
                Trace.endSection();
                return;
            }
            case 25: {
                ExpandableLayout layout = (ExpandableLayout) this.target;
                // Stores the layout height minus the content height; for example, 600 - 200 gives
                // 400. Before layout both heights are 0, which gives 0.
                layout.bottomHidePosition = layout.getHeight() - layout.contentView.getHeight();
                return;
            }
            case 26: {
                // Starts one page turn. It cancels any running animators, then either shows a
                // single text directly or builds new enter and exit animators and advances the
                // index.
                PagedTextView pagedView = (PagedTextView) this.target;
                ValueAnimator enterAnimator = pagedView.enterAnimator;
                if (enterAnimator != null) {
                    enterAnimator.cancel();
                }
                ValueAnimator exitAnimator = pagedView.exitAnimator;
                if (exitAnimator != null) {
                    exitAnimator.cancel();
                }
                // An empty text list leaves the view as it is, apart from the animators that were
                // cancelled above.
                if (!pagedView.texts.isEmpty()) {
                    if (pagedView.texts.size() == 1) {
                        pagedView.index = 0;
                        pagedView.setText(pagedView.texts.get(0));
                    } else {
                        // The enter slide runs trans from the full measured height (orientation 1)
                        // or the full width down to 0. With translation off it stays at 0.
                        PropertyValuesHolder transHolder = PropertyValuesHolder.ofInt("trans",
                                pagedView.translateEnabled
                                        ? 1 == pagedView.orientation ? pagedView.getMeasuredHeight() : pagedView.getMeasuredWidth()
                                        : 0, 0);
                        // With fading off, both alpha ranges go from 255 to 255, so the text never
                        // fades.
                        PropertyValuesHolder fadeInHolder = PropertyValuesHolder.ofInt("alpha", pagedView.fadeEnabled ? 0 : 255, 255);
                        PropertyValuesHolder fadeOutHolder = PropertyValuesHolder.ofInt("alpha", 255, pagedView.fadeEnabled ? 0 : 255);
                        (pagedView.enterAnimator = ValueAnimator.ofPropertyValuesHolder(transHolder, fadeInHolder)).setDuration(pagedView.duration);
                        (pagedView.exitAnimator = ValueAnimator.ofPropertyValuesHolder(fadeOutHolder)).setDuration(pagedView.duration);
                        pagedView.exitAnimator.addListener(new PagedTextAnimatorListener(pagedView));
                        // Only the exit animator is started in this method; the listener attached
                        // above receives the view.
                        pagedView.exitAnimator.start();
                        int index;
                        // The index advances by one and wraps to 0 after the last text or when it
                        // is negative. With 3 texts, 0 becomes 1, 1 becomes 2, 2 becomes 0, and -1
                        // becomes 0.
                        if (pagedView.index < pagedView.texts.size() - 1 && (index = pagedView.index) >= 0) {
                            pagedView.index = index + 1;
                        } else {
                            pagedView.index = 0;
                        }
                        pagedView.invalidate();
                    }
                }
                return;
            }
            case 8: {
                // Sizes the surface view to the container and records width divided by height as
                // the aspect ratio; for example, 1920 by 1080 gives about 1.78.
                SurfaceContainer surfaceContainer = (SurfaceContainer) this.target;
                int width = surfaceContainer.getWidth();
                int height = surfaceContainer.getHeight();
                surfaceContainer.surfaceView.getLayoutParams().width = width;
                surfaceContainer.surfaceView.getLayoutParams().height = height;
                // Multiplying by 1.0F makes this a float division. A height of 0 therefore gives
                // Infinity or NaN instead of throwing.
                surfaceContainer.aspectRatio = width * 1.0F / height;
                surfaceContainer.onCompensation();
                return;
            }
            case 27:
                ((ToastHelper) this.target).dismiss();
                return;
            case 23: {
                // If the upload is still running, it is cancelled and reported as failed with a
                // fixed message; an upload that is no longer running is left alone.
                UploadListener uploadListener = (UploadListener) this.target;
                if (uploadListener.uploading) {
                    uploadListener.cancel();
                    uploadListener.fail("\u4e3b\u52a8\u68c0\u6d4b\u5230\u5230\u8d85\u65f6\uff0c\u5e76\u53d6\u6d88\u4e86\u4e0a\u4f20\u8fc7\u7a0b\uff0c\u540e\u7eedsdk\u4e2d\u7684\u9519\u8bef\u90fd\u4f1a\u5ffd\u7565");
                }
                return;
            }
            case 28: {
                // Attaches the holder's content view to its container. addView throws if that view
                // already has a parent, so this can only succeed while the view is detached.
                ContainerHolder containerHolder = ((ContainerHolder.ContainerListener) this.target).containerHolder;
                containerHolder.container.addView(containerHolder.contentView);
                return;
            }
            case 24: {
                // Shows the popup only when it is not already showing, its anchor has a window
                // token and the activity is not finishing. Showing without a window token would
                // throw.
                KeyboardPopup popup = (KeyboardPopup) this.target;
                if (!popup.isShowing() && popup.anchor.getWindowToken() != null && !popup.activity.isFinishing()) {
                    // A transparent background (colour 0) is set, and the popup is placed with
                    // gravity 0 at offset 0,0 in the anchor's window.
                    popup.setBackgroundDrawable(new ColorDrawable(0));
                    popup.showAtLocation(popup.anchor, 0, 0, 0);
                }
                return;
            }
            default:
                ((DragToRefreshBase.ScrollContainer) this.target).requestLayout();
                return;
        }
    }
}
