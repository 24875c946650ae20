/*
 * Implements an edge swipe-back gesture for a fragment-based pager. A touch that starts inside the
 * left edge strip is fed to a gesture controller. The first scroll pops the top page and shows the
 * page beneath it. Later scrolls slide the top page right, while the lower page follows at a
 * parallax offset and a gradient shadow covers the revealed area. On release, a Scroller animates
 * either to full width, finishing the top page through SwipeRestoreTask, or back to zero through
 * SwipeSettleTask, with the listener re-posting itself each frame. The flags, fling velocity,
 * pagePair and pendingAction are shared by these callbacks and tasks.
 */
package app.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.app.pager.PagerDispatcher;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.view.common.ViewUtils;
import gesture.GestureAdapter;
import gesture.GestureController;

public class PagerSwipeBack {
    public final GestureController gestureDispatcher;
    public final PagerActivity activity;
    /**
     * Key is the page being swiped away and value is the page revealed beneath it. The field is
     * null outside an active swipe or after a refused start, which turns moveContent and run into
     * no-ops and makes onGestureEnd return false.
     */
    public KeyValuePair<FeatureActivity, FeatureActivity> pagePair;
    public final Scroller scroller;
    public final ShadowView shadow;
    public final FrameLayout container;
    /**
     * 20dp converted to pixels; only an ACTION_DOWN whose raw X is below this starts tracking.
     */
    public final int edgeWidth;
    /**
     * Set by an edge ACTION_DOWN; while true, the interceptor consumes every touch event and
     * forwards it to the gesture controller.
     */
    public boolean tracking;
    /**
     * Marks that the current gesture's first scroll has already tried to set up pagePair, so the
     * pop and show happen once per gesture until the reset task clears it.
     */
    public boolean scrolling;
    /**
     * Last fling velocity, read and zeroed in onGestureEnd; it stays 0 when the gesture ended
     * without a fling.
     */
    public float velocityX;
    public float velocityY;
    /**
     * Task run once the release animation stops, then cleared by run().
     */
    public Runnable pendingAction;

    public PagerSwipeBack(PagerActivity activity) {
        this.activity = activity;
        edgeWidth = ViewUtils.dpToPx(activity, 20.0f);
        SwipeGestureListener listener = new SwipeGestureListener();
        gestureDispatcher = new GestureController(activity, listener);
        gestureDispatcher.filter = listener;

        scroller = new Scroller(activity);
        shadow = new ShadowView(activity);
        container = activity.findViewById(R.id.pager_container);
        // -1 is MATCH_PARENT for both width and height; the shadow stays hidden until a swipe
        // actually starts.
        container.addView(shadow, -1, -1);
        shadow.setVisibility(View.GONE);
    }

    /**
     * Fills the strip from x 0 to offset, the area uncovered by the sliding top page, with a
     * horizontal black gradient that darkens toward the page edge.
     */
    public static class ShadowView extends View {
        public final Paint paint;
        public float offset;
        public final int shadowWidth;
        public final int[] shadowColors = new int[3];
        public final float[] shadowPositions = new float[]{0.0f, 0.5f, 1.0f};

        public ShadowView(Context context) {
            super(context);
            shadowWidth = ViewUtils.dpToPx(context, 15.0f);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        @Override
        @SuppressLint("DrawAllocation")
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();

            // Alpha fades linearly from 1 at offset 0 to 0 at full width; with width 1000 and
            // offset 250, alpha is 0.75, so the first stop gets round(64 × 0.75) = 48.
            float alpha = 1.0f - (offset / getMeasuredWidth());
            shadowColors[0] = Color.argb(Math.round(64 * alpha), 0, 0, 0);// 0.25
            shadowColors[1] = Color.argb(Math.round(112 * alpha), 0, 0, 0);// 0.44
            shadowColors[2] = Color.argb(Math.round(176 * alpha), 0, 0, 0);// 0.69

            // Puts the middle stop shadowWidth pixels before the right end, so most of the
            // darkening happens in the last 15dp; with offset 300 and shadowWidth 45 it is 255/300
            // = 0.85.
            shadowPositions[1] = (offset - shadowWidth) / offset;
            paint.setShader(new LinearGradient(0.0f, getMeasuredHeight() / 2.0f, offset, getMeasuredHeight() / 2.0f, shadowColors, shadowPositions, Shader.TileMode.CLAMP));
            // Without the clip, drawPaint would cover the whole view; CLAMP repeats the end
            // colours outside the gradient span.
            canvas.clipRect(0.0f, 0.0f, offset, getMeasuredHeight());
            canvas.drawPaint(paint);
            canvas.restore();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public class SwipeGestureListener extends GestureAdapter implements Runnable {
        // Lets the posted tasks reach the owning controller
        public final PagerSwipeBack outer = PagerSwipeBack.this;

        public SwipeGestureListener() {
        }

        @Override
        public boolean onGestureEnd(@NonNull MotionEvent event) {
            // Posted before any early return, so tracking and scrolling are cleared on a later
            // loop pass even when no page pair was set up.
            SwipeSettleTask resetTask = new SwipeSettleTask(this, 0);
            if (activity.getView() != null) {
                activity.getView().post(resetTask);
            }

            // Copied before zeroing so a fling from this gesture cannot leak into the next one.
            float velocityX = PagerSwipeBack.this.velocityX;
            PagerSwipeBack.this.velocityY = 0.0f;
            PagerSwipeBack.this.velocityX = 0.0f;
            if (pagePair == null) {
                return false;
            }
            View top = pagePair.key.getView();
            // Goes back on a rightward fling faster than 1000 px/s or when dragged past half the
            // width; with width 1080 and translation 600, 600 > 540 selects going back.
            boolean isGoingBack = top != null && (velocityX > 1000.0f || top.getTranslationX() > top.getMeasuredWidth() / 2.0f);
            if (isGoingBack) {
                if (velocityX > 0.0f) {
                    // Flings from the current translation at 5000 px/s within bounds of -width to
                    // 2 × width; run() stops as soon as currX reaches the width.
                    scroller.fling((int) top.getTranslationX(), 0, 5000, 0, -top.getMeasuredWidth(), top.getMeasuredWidth() * 2, 0, 0);
                } else {
                    // Without a rightward fling, scrolls the remaining distance so the animation
                    // ends exactly at the width.
                    scroller.startScroll((int) top.getTranslationX(), 0, (int) (((float) top.getMeasuredWidth()) - top.getTranslationX()), 0);
                }
                pendingAction = new SwipeRestoreTask(this, top, 0);
            } else {
                if (top != null) {
                    // Scrolls back by the negated translation so it ends at 0.
                    scroller.startScroll((int) top.getTranslationX(), 0, -((int) top.getTranslationX()), 0);
                }
                pendingAction = new SwipeSettleTask(this, 1);
            }
            // Starts the frame loop in run(), which drives the scroller until pendingAction fires.
            activity.post(this);
            return true;
        }

        /**
         * Clamps and applies a top-page translation, moves the lower page by the matching parallax
         * offset, and forwards notify to each page's onSliding.
         */
        public final void moveContent(float translationX, float translationY, boolean notify) {
            if (pagePair == null) {
                return;
            }
            View topView = pagePair.key.getView();
            View bottomView = pagePair.value.getView();
            float gotoBack;

            if (topView != null) {
                // Order matters: the shadow is raised first and the top view after it, so the
                // shadow ends above the lower page but beneath the top page.
                shadow.bringToFront();
                topView.bringToFront();
                // Clamps to the range 0 to width; gotoBack is the swiped fraction from 0 to 1.
                translationX = Math.max(0.0f, Math.min(translationX, (float) topView.getMeasuredWidth()));
                gotoBack = translationX / ((float) topView.getMeasuredWidth());
                topView.setTranslationX(translationX);
                topView.setTranslationY(translationY);

                shadow.offset = translationX;
                shadow.invalidate();
                pagePair.key.onSliding(translationX, translationY, notify);
            } else {
                gotoBack = 0.0f;
            }

            if (bottomView != null) {
                float offset;

                if (translationX <= 0.0f) {
                    offset = 0.0f;
                } else {
                    // The lower page starts 30% of its width to the left and catches up as the
                    // swipe proceeds; with width 1000 and gotoBack 0.5 it is -150, and at full
                    // swipe it is 0.
                    offset = (1.0f - gotoBack) * -bottomView.getMeasuredWidth() * 0.3f;
                }
                bottomView.setTranslationX(offset);
                bottomView.setTranslationY(translationY);
                pagePair.value.onSliding(offset, translationY, notify);
            }
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent secondEvent, float velocityX, float velocityY) {
            // Only records the velocity; whether to go back is decided when the gesture ends.
            PagerSwipeBack.this.velocityX = velocityX;
            PagerSwipeBack.this.velocityY = velocityY;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent secondEvent, float distanceX, float distanceY) {
            if (!scrolling) {
                scrolling = true;
                // Stops any animation still running so the new drag takes over from the current
                // position.
                scroller.abortAnimation();

                // Bring back the page below the current one so it can be revealed while sliding
                PagerDispatcher pagerManager = activity.pagerDispatcher;
                // Key is the page on top and value is the page under it, which may be null.
                KeyValuePair<FeatureActivity, FeatureActivity> pair = pagerManager.stack.popPage();
                KeyValuePair<FeatureActivity, FeatureActivity> restored = null;
                if (pair != null) {
                    FeatureActivity top = pair.key;
                    // Each refused path runs fallback or cancelAction with the popped top page and
                    // leaves restored null.
                    PagePushTask fallback = new PagePushTask(pagerManager, top, 0);
                    Runnable cancelAction = fallback;
                    boolean swipeAllowed = false;
                    if (top.getModule() != null && !top.finishing) {
                        // Swiping is refused for pages nested in another page and for pages that
                        // are finishing or have no module.
                        swipeAllowed = top.getRootPager() == top;
                    }
                    if (!swipeAllowed) {
                        fallback.run();
                    } else if (!top.tryFinish(true, false)) {
                        fallback.run();
                    } else {
                        FeatureActivity bottom = pair.value;
                        if (bottom == null) {
                            // The page below is gone, recreate it from its saved state
                            PagerState state = pagerManager.stack.peekState();
                            // The lower page is rebuilt from the saved state; if that works, a
                            // refusal by canSwitch runs cancelAction, which is built with type 3
                            // instead.
                            bottom = pagerManager.restorePage(state);
                            if (bottom != null) {
                                cancelAction = new PagePushTask(pagerManager, top, 3);
                            }
                        }
                        if (bottom == null) {
                            fallback.run();
                        } else if (!pagerManager.callback.canSwitch(top, bottom)) {
                            cancelAction.run();
                        } else {
                            // Pauses the top page and adds and shows the lower one, with its
                            // user-visible hint false until the swipe completes.
                            top.dispatchPause();
                            bottom.setUserVisibleHint(false);
                            FragmentTransaction transaction = pagerManager.stack.beginTransaction();
                            if (!bottom.isAdded()) {
                                transaction.add(R.id.pager_container, bottom);
                            }
                            transaction.show(bottom);
                            pagerManager.stack.commitTransaction();
                            bottom.dispatchStart();
                            // When the lower page is made the primary navigation fragment, the top
                            // view is raised again so it stays drawn over it.
                            if (activity.getTheFragmentManager().getPrimaryNavigationFragment() != bottom && top.getView() != null) {
                                pagerManager.stack.beginTransaction().setPrimaryNavigationFragment(bottom);
                                pagerManager.stack.commitTransaction();
                                top.getView().bringToFront();
                            }
                            restored = new KeyValuePair<>(top, bottom);
                        }
                    }
                }

                // A null pair clears tracking, so the rest of this gesture's events are no longer
                // intercepted.
                pagePair = restored;
                if (pagePair == null) {
                    tracking = false;
                } else if (pagePair.key.getView() != null) {
                    pagePair.key.onSlideStart();
                    pagePair.value.onSlideStart();
                    shadow.setVisibility(View.VISIBLE);
                }
            }

            if (pagePair != null) {
                View pageView = pagePair.key.getView();
                if (pageView != null) {
                    // distanceX is the previous position minus the current one, so subtracting it
                    // follows the finger; translation 100 with distanceX -12 gives 112.
                    moveContent(pageView.getTranslationX() - distanceX, 0.0f, false);
                }
            }
            return true;
        }

        /**
         * Runs each animation frame: it advances the scroller, moves the pages, and re-posts
         * itself, with removeAction first to avoid queuing a duplicate.
         */
        @Override
        public void run() {
            if (pagePair == null) {
                return;
            }

            // Stops when the scroller is finished or currX reaches either edge; pendingAction then
            // runs once, after the shadow is hidden.
            if (!scroller.computeScrollOffset() || scroller.getCurrX() <= 0 || scroller.getCurrX() >= activity.getView().getMeasuredWidth()) {
                if (pendingAction != null) {
                    scroller.abortAnimation();
                    shadow.setVisibility(View.GONE);
                    pendingAction.run();
                    pendingAction = null;
                }
            } else {
                moveContent(scroller.getCurrX(), scroller.getCurrY(), true);
                activity.removeAction(this);
                activity.post(this);
            }
        }
    }

    /**
     * Intercepts touches for the pager so gestures beginning at the left edge drive the swipe.
     */
    public class SwipeTouchInterceptor extends ComponentLifecycle {
        public SwipeTouchInterceptor() {
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Rect mask = ViewUtils.getViewBounds(container);

                // A down event counts when its raw X is inside the edge strip and its raw Y is
                // below the top of the container bounds.
                if (event.getRawX() < edgeWidth && event.getRawY() > mask.top) {
                    tracking = true;
                }
            }

            if (tracking) {
                // Consumes every event while tracking, including the final up event that ends the
                // gesture.
                gestureDispatcher.dispatchTouchEvent(event, false, false, false);
                return true;
            }
            return false;
        }
    }
}
