/*
 * Manages a stack of animated pages inside the host PagerFragment2: it pops the top page with an
 * optional transition, picks and times the enter and exit animations, and saves and rebuilds the
 * stack through a Bundle. Pages live in the shared PagerStack, whose transactions are begun and
 * then committed in pairs. popFragment and restoreState ask the listeners before changing pages
 * and hand animated changes to transition callbacks, which finish the visibility and focus updates
 * later. Saved state is a PagerState snapshot keyed by the host's describe() string, and restoring
 * rebuilds each page from its class name.
 */
package com.prilanor.android.app.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.pager.AnimatedPagerActivity;
import app.pager.AnimationCache;
import app.pager.AppContextHost;
import app.pager.OverlayPage;
import app.pager.PagerStack;
import core.TransitionTiming;

import com.prilanor.android.app.annotation.WindowAnimResolver;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public final class PagerManager {
    /**
     * Static logger shared by all instances, used to print errors caught during page changes.
     */
    public final static Logcat logger = new Logcat(PagerManager.class.getSimpleName(), null);
    /**
     * Holds the live pages, the saved PagerStates and the transaction used for each page change.
     */
    public final PagerStack<AnimatedPagerActivity> pagerStack;
    public final PagerFragment2 activity;
    /**
     * Consulted by restoreState for each rebuilt page and told about each switch it performs.
     */
    public PagerSwitchListener switchListener;
    /**
     * Consulted by popFragment before a page is removed and told how the change ended.
     */
    public PagerChangeListener pagerListener;

    public PagerManager(PagerFragment2 activity, PagerSwitchListener switchListener, PagerChangeListener pagerListener) {
        // The host must contain a view with id R.id.child_container, otherwise construction throws
        // IllegalStateException.
        if (null == activity.findViewById(R.id.child_container))
            throw new IllegalStateException("容器id必须指定为 R.id.child_container");
        this.activity = activity;
        this.switchListener = switchListener;
        this.pagerListener = pagerListener;
        this.pagerStack = new PagerStack<>(activity);
    }

    /**
     * Returns false only when there is no top page or popPage yields nothing; a pop that is
     * vetoed, undone or handled without a transition still returns true.
     */
    public boolean popFragment(final boolean withAnim) {
        AnimatedPagerActivity topFragment = pagerStack.currentPage();
        if (null == topFragment) {
            return false;
        }
        // A top page the user cannot see is dropped without a transition: it is destroyed directly
        // if no longer available, otherwise removed now, or after its slide ends through
        // RemoveFragmentCallback if it is still sliding.
        if (!topFragment.isVisibleToUser()) {
            KeyValuePair entry = pagerStack.removePage(topFragment.describe());
            if (entry != null && entry.key != null && entry.key != entry.value) {
                try {
                    if (!topFragment.isAvailable()) {
                        topFragment.dispatchDestroy();
                    } else {
                        // An overlay page counts as reused unless it has asked to exit; any other
                        // page is marked not reused.
                        boolean isReused = topFragment instanceof OverlayPage && !((OverlayPage) topFragment).exitRequested;
                        topFragment.markReused(isReused);
                        if (topFragment.sliding) {
                            topFragment.addTransitionCallback(new RemoveFragmentCallback(this, topFragment));
                        } else {
                            pagerStack.beginTransaction().remove(topFragment);
                            pagerStack.commitTransaction();
                        }
                    }
                } catch (Exception e) {
                    logger.print(LoggerLevel.ERROR, e);
                }
            }

            return true;
        }
        if(!topFragment.isFinishing()) {
            topFragment.finishSelf(null);
        }
        // The key is handled as the leaving page and the value as the page to show next, which may
        // be null.
        KeyValuePair<AnimatedPagerActivity, AnimatedPagerActivity> pair = pagerStack.popPage();
        if (null == pair) {
            return false;
        }

        final AnimatedPagerActivity removeFragment = pair.key;
        AnimatedPagerActivity nextFragment = pair.value;
        // onchange undoes the pop by pushing the leaving page back, and it runs whenever the
        // change is abandoned.
        Runnable onchange = () -> pagerStack.pushPage(removeFragment);
        // A page that refuses to finish is pushed back, and true is returned with no transaction.
        if (!removeFragment.finishSelf(null)) {
            onchange.run();
            return true;
        }

        // With no live page beneath, the next page is rebuilt from the latest saved PagerState,
        // and the undo then also pushes that state back so an abandoned pop leaves the saved stack
        // as it was.
        if (null == nextFragment) {
            PagerState pagerState = pagerStack.popState();
            nextFragment = restorePager(pagerState);
            if (nextFragment != null) {
                onchange = () -> {
                    pagerStack.pushPage(removeFragment);
                    pagerStack.pushState(pagerState);
                };
            }
        }
        // A veto undoes the pop and still reports onPageChanged, but no transaction is built and
        // onPageChangeDone is not called.
        if (!pagerListener.canChangePage(removeFragment, nextFragment)) {
            onchange.run();
            pagerListener.onPageChanged(removeFragment, nextFragment);
            return true;
        }

        // An overlay page is marked reused only while its exit is pending.
        if (removeFragment instanceof OverlayPage) {
            removeFragment.markReused(((OverlayPage) removeFragment).exitPending);
        }

        // The leaving page loses visibility and focus before the transaction is built.
        removeFragment.setUserVisibleHint(false);
        removeFragment.onPagerFocusChanged(false, false);
        FragmentTransaction ft = pagerStack.beginTransaction();
        // buildAnimations also sets the transaction's custom animations, so it is only called when
        // withAnim is true. With no animation or a zero enter duration, the hooks run and focus
        // passes to the next page at once; otherwise SwitchFragmentCallback passes it when the
        // transition finishes.
        if (!withAnim || buildAnimations(ft, removeFragment, nextFragment).enterDuration <= 0) {
            removeFragment.onTranslationStart();
            removeFragment.onTranslationEnd();
            if (nextFragment != null) {
                nextFragment.setUserVisibleHint(true);
                nextFragment.onPagerFocusChanged(true, false);
            }
        } else {
            removeFragment.runTransitionAction(new SwitchFragmentCallback(this, removeFragment, nextFragment));
        }
        // The removal is committed on both branches; only the visibility and focus handover waits
        // for the transition.
        ft.remove(removeFragment);
        pagerStack.commitTransaction();

        // A page rebuilt from saved state is not on the stack yet, so it is pushed here, while a
        // page already on top is not pushed twice.
        if (nextFragment != null && pagerStack.currentPage() != nextFragment) {
            pagerStack.pushPage(nextFragment);
        }

        // The result is handed to the next page through activity.post, deferred until after this
        // pop; elements 0 and 1 are passed to onPerformResult in that order, together with the
        // leaving page's result intent.
        int[] requestResult = removeFragment.getResultRequest();
        Intent data = removeFragment.resultIntent;
        if (requestResult != null) {
            final AnimatedPagerActivity target = nextFragment;
            if (target != null) {
                activity.post(() -> target.onPerformResult(requestResult[0], requestResult[1], data));
            }
        }
        pagerListener.onPageChangeDone(removeFragment, nextFragment);
        return true;
    }

    /**
     * Chooses enter and exit animation resources for a change from src to dest, sets them on ft
     * and returns their durations. An overlay page on either side gets TransitionTiming(0, 0,
     * false) and leaves ft untouched. A non-null src must be a PagerFragment2, since it is cast.
     * Only one side gets a real resource, and the other side gets view_fake_anim.
     */
    @SuppressLint("ResourceType")
    public final TransitionTiming buildAnimations(@NonNull FragmentTransaction ft, @Nullable AppContextHost src, @Nullable AnimatedPagerActivity dest) {
        int[] enterResExitRes = new int[]{R.anim.view_fake_anim, R.anim.view_fake_anim};

        WindowAnimResolver.WindowAnimConfig destAnim = null;
        WindowAnimResolver.WindowAnimConfig srcAnim = null;

        int[] destAnims = new int[2];
        if ((src instanceof OverlayPage) || (dest instanceof OverlayPage)) {
            return new TransitionTiming(0, 0, false);
        }

        Animation enterAnimation = null;
        Animation exitAnimation = null;

        if (dest != null) {
            // A non-null dest defaults to app_bottom_in for entering, and a WindowAnimResolver
            // config for its class overrides that below.
            enterResExitRes = new int[]{R.anim.app_bottom_in, R.anim.view_fake_anim};
            destAnim = WindowAnimResolver.resolve(dest.getClass());
        }
        int[] srcAnims = new int[]{R.anim.view_fake_anim, R.anim.view_fake_anim};

        if (src != null) {
            // src's own slide animations supply the exit fallback, and a resolved config for its
            // class takes priority over them.
            srcAnims = ((PagerFragment2) src).getSlideAnimations();
            srcAnim = WindowAnimResolver.resolve(((PagerFragment2) src).getClass());
        }

        int enterRes = 0;
        int exitRes = 0;
        // This is the enter branch: it runs when dest is not yet in pagerStack.pages, or when src
        // is not an AnimatedPagerActivity, which includes a null src.
        if (dest != null &&
                (!(src instanceof AnimatedPagerActivity) || !pagerStack.pages.containsKey(dest.describe()))) {
            if (null != destAnim) {
                enterRes = destAnim.entryRes;
            } else if (enterResExitRes[0] > 0) {
                enterRes = enterResExitRes[0];
            } else {
                enterRes = R.anim.view_fake_anim;
            }
            ft.setCustomAnimations(enterRes, R.anim.view_fake_anim);
            exitRes = R.anim.view_fake_anim;
        } else if (src != null && srcAnims != null) {
            if (null != srcAnim) {
                exitRes = srcAnim.exitRes;
            } else if (srcAnims[1] > 0) {
                exitRes = srcAnims[1];
            } else {
                exitRes = R.anim.view_fake_anim;
            }
            ft.setCustomAnimations(R.anim.view_fake_anim, exitRes);
            enterRes = R.anim.view_fake_anim;
        }

        // A config duration of 0 or more replaces the resource's duration, while a negative one
        // keeps the resource's own.
        if (enterRes != 0) {
            enterAnimation = AnimationCache.loadAnimation(activity.getAppContext(), enterRes, dest != null ? dest.getClass() : null);
            if (destAnim != null) {
                enterAnimation.setDuration(destAnim.duration >= 0 ? destAnim.duration : enterAnimation.getDuration());
            }
            destAnims[0] = (int) enterAnimation.getDuration();
        }
        if (exitRes != 0) {
            exitAnimation = AnimationCache.loadAnimation(activity.getAppContext(), exitRes, src != null ? src.getClass() : null);
            if (srcAnim != null) {
                exitAnimation.setDuration(srcAnim.duration >= 0 ? srcAnim.duration : exitAnimation.getDuration());
            }
            destAnims[1] = (int) exitAnimation.getDuration();
        }

        // Both animations are stretched to the longer duration so they end together. For example,
        // 250 and 400 ms both become 400, yet the returned timing still holds 250 and 400, because
        // those were read before stretching.
        if (enterAnimation != null) {
            enterAnimation.setDuration(Math.max(destAnims[0], destAnims[1]));
        }
        if (exitAnimation != null) {
            exitAnimation.setDuration(Math.max(destAnims[0], destAnims[1]));
        }
        // postpone is true only when dest has a resolved config with postPone set.
        return new TransitionTiming(destAnims[0], destAnims[1], destAnim != null && destAnim.postPone);
    }

    /**
     * Rebuilds a page by reflection, so mPagerCls must name an AnimatedPagerActivity subclass with
     * an accessible no-argument constructor. It returns null for a null state or for any failure,
     * and the failure is logged.
     */
    public final AnimatedPagerActivity restorePager(PagerState pagerState) {
        if (null == pagerState) {
            return null;
        }
        AnimatedPagerActivity nextFragment;
        try {
            nextFragment = (AnimatedPagerActivity) Class.forName(pagerState.mPagerCls)
                    .asSubclass(AnimatedPagerActivity.class)
                    .newInstance();
            nextFragment.markReused(false);
            nextFragment.putArguments(pagerState.mData);
            nextFragment.requestCode = pagerState.mRequestCode;
        } catch (Exception e) {
            logger.print(LoggerLevel.ERROR, e);
            return null;
        }
        return nextFragment;
    }

    /**
     * Returns false and changes nothing when DataKits reports the array stored under the host's
     * describe() key empty, or when its first element is not a PagerState; otherwise it rebuilds
     * the stack and returns true.
     */
    public boolean restoreState(Bundle saveState) {
        Parcelable[] pagerStates = saveState.getParcelableArray(activity.describe());
        if (!DataKits.isEmpty(pagerStates) && pagerStates[0] instanceof PagerState) {
            Stack<PagerState> stack = new Stack<>();
            stack.ensureCapacity(pagerStates.length);
            stack.addAll(Arrays.asList(DataKits.castArrayType(pagerStates, PagerState.class)));
            // The saved states replace pageStates wholesale and are then consumed with popState
            // until it returns null, each rebuilt page going on top of the last one.
            pagerStack.pageStates.clear();
            pagerStack.pageStates.addAll(stack);

            for (PagerState pagerState = pagerStack.popState(); pagerState != null; pagerState = pagerStack.popState()) {
                AnimatedPagerActivity nextFragment = restorePager(pagerState);
                // A state that cannot be rebuilt, or whose switch the listener refuses, is
                // skipped, and the loop moves on to the next state.
                if (null == nextFragment) {
                    continue;
                }

                AnimatedPagerActivity topFragment = pagerStack.currentPage();
                if (!switchListener.canSwitch(topFragment != null ? topFragment.getClass() : null, nextFragment.getClass())) {
                    continue;
                }
                // Each restored page starts with a cancelled result, so it reports RESULT_CANCELED
                // unless it sets another.
                nextFragment.setResult(Activity.RESULT_CANCELED, null);
                FragmentTransaction ft = pagerStack.beginTransaction();
                TransitionTiming animation = buildAnimations(ft, topFragment, nextFragment);

                int containerViewId;
                // Overlay pages go into R.id.dialog_container and all others into
                // R.id.child_container; an already added page in the wrong container is removed
                // and re-added, and one in the right container is only shown.
                if (nextFragment instanceof OverlayPage) {
                    containerViewId = R.id.dialog_container;
                } else {
                    containerViewId = R.id.child_container;
                }
                if (nextFragment.isAdded()) {
                    if (containerViewId != nextFragment.getContainer().getId()) {
                        ft.remove(nextFragment);
                        ft.add(containerViewId, nextFragment);
                    } else {
                        ft.show(nextFragment);
                    }
                } else {
                    ft.add(containerViewId, nextFragment);
                }

                if (topFragment != null) {
                    topFragment.onPagerFocusChanged(false, false);
                    topFragment.setUserVisibleHint(false);
                    // For the covered page, a positive enter duration leaves its slide to
                    // FinishFragmentCallback; otherwise its translation hooks run immediately.
                    if (animation.enterDuration > 0) {
                        topFragment.runTransitionAction(new FinishFragmentCallback(this, topFragment));
                    } else {
                        topFragment.onTranslationStart();
                        topFragment.onTranslationEnd();
                    }
                }

                // With a positive exit duration the new page stays hidden from the user until
                // ShowFragmentCallback finishes backward; otherwise it becomes visible now and
                // gains focus once the transaction commits.
                if (animation.exitDuration > 0) {
                    nextFragment.setUserVisibleHint(false);
                    nextFragment.runTransitionAction(new ShowFragmentCallback(this, nextFragment));
                } else {
                    nextFragment.onTranslationStart();
                    nextFragment.onTranslationEnd();
                    nextFragment.setUserVisibleHint(true);
                    ft.runOnCommit(() -> nextFragment.onPagerFocusChanged(true, false));
                }
                // The page is pushed and the listener told only after a successful commit; on any
                // exception the error is logged and the page is removed in a new transaction.
                try {
                    if (animation.postpone) {
                        // Postponing before the commit makes the fragment's enter transition wait
                        // until it is started again.
                        nextFragment.postponeEnterTransition();
                    }
                    pagerStack.commitTransaction();
                    pagerStack.pushPage(nextFragment);
                    switchListener.onSwitched(topFragment != null ? topFragment.getClass() : null,
                            nextFragment.getClass());
                } catch (Exception e) {
                    logger.print(LoggerLevel.ERROR, e);
                    pagerStack.beginTransaction().remove(nextFragment);
                    pagerStack.commitTransaction();
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Stores the snapshot under the host's describe() key, the same key restoreState reads, so two
     * managers that share one Bundle need distinct describe() values.
     */
    public void saveState(Bundle saveState) {
        final List<PagerState> pagerStates = pagerStack.snapshot();
        Parcelable[] states = pagerStates.toArray(new Parcelable[pagerStates.size()]);
        saveState.putParcelableArray(activity.describe(), states);
    }

    public AnimatedPagerActivity getCurrentPager() {
        return pagerStack.currentPage();
    }

    /**
     * restoreState calls canSwitch for each rebuilt page and calls onSwitched only after that
     * page's transaction commits.
     */
    public interface PagerSwitchListener {
        /**
         * @return 是否可切换页面
         */
        boolean canSwitch(@Nullable Class<? extends AnimatedPagerActivity> fromCls, @NonNull Class<? extends AnimatedPagerActivity> toCls);

        /**
         * 页面切换时回调
         */
        void onSwitched(@Nullable Class<? extends AnimatedPagerActivity> fromCls, @NonNull Class<? extends AnimatedPagerActivity> toCls);
    }

    public interface PagerChangeListener {

        /**
         * @return 是否可以切换到下一页
         */
        boolean canChangePage(@NonNull AnimatedPagerActivity page, @Nullable AnimatedPagerActivity nextPage);

        /**
         * 接收切换页面通知
         */
        void onPageChanged(@NonNull AnimatedPagerActivity page, @Nullable AnimatedPagerActivity nextPage);

        /**
         * Called by popFragment only after the page change is carried out; a vetoed change gets
         * onPageChanged instead, and early returns get neither.
         */
        void onPageChangeDone(@NonNull AnimatedPagerActivity page, @Nullable AnimatedPagerActivity nextPage);

    }
}
