/*
 * Base fragment for pages hosted in a pager activity. It runs enter and exit transitions, locks
 * touch while they play, finishes pages with results and starts further pages through the host's
 * dispatcher. The shared TransitionListener is attached to every view Animation or Animator this
 * fragment creates for a fragment transaction. It sets the sliding flag, toggles a hardware layer
 * and relays start, end and cancel to the onTranslation hooks and the registered
 * TransitionCallbacks. Finishing goes from finish or performFinish through runWhenVisible to
 * finishSelf or finishNow, then preFinish and tryFinish, driven by five flags that resetFlags
 * clears when a transition ends or is cancelled. Only the root pager, the FeatureActivity directly
 * under a PagerActivity, owns the two PagerManager helpers, whose child fragments are popped
 * before the page itself may close.
 */
package com.prilanor.android.app.pager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.fragment.app.Fragment;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback.ViewComponentKits;

import app.runner.MessageHandler;

import app.pager.AnimatedPagerActivity;
import app.pager.AnimationCache;
import app.pager.AppContextHost;
import app.pager.FeatureActivity;
import app.pager.PagerStack;
import app.pager.PagerDelayTask;
import app.pager.PagerFinishTask;
import app.pager.TransitionWatchTask;

/**
 * Acts as its own switch and change listener for both PagerManager helpers; the listener methods
 * below only log and never veto a change.
 */
public abstract class PagerFragment2 extends ComponentFragment implements AppContextHost, PagerManager.PagerSwitchListener, PagerManager.PagerChangeListener {

    /**
     * Created only in onSetupView when this fragment is its own root pager, so it stays null on
     * nested pagers, as hasPrimaryHelper reports.
     */
    public PagerManager primaryHelper;
    /**
     * tryFinish tries to pop from this helper before primaryHelper.
     */
    public PagerManager secondaryHelper;

    /**
     * Set by preFinish; cleared by resetFlags, by finishNow, or by finishSelf when tryFinish
     * refuses. finishSelf uses it to tell a first call, which runs preFinish, from a later call.
     */
    public boolean finishing;
    /**
     * Set by finishNow just before asking the parent to finish; the next finishSelf or finishNow
     * call consumes and clears it.
     */
    public boolean performFinished;
    /**
     * Re-entrancy guard: true only while tryFinish pops helpers or calls onRequestFinish, so a
     * nested tryFinish returns false.
     */
    public boolean finishRequested;
    /**
     * Marks the pager being closed; findActivePager and findFocusedPager return the pager carrying
     * it, and tryFinish skips popping child fragments while it is set.
     */
    public boolean rootFinishing;
    /**
     * Holds the longClick argument of the last onBackPressed; while visible and set, finishSelf
     * passes onFinish=false, so tryFinish refuses to close a locked page.
     */
    public boolean backPressed;

    /**
     * Set on the root page by startPage to the fragment that started the next page, together with
     * targetRequestCode; onPagerResult clears it.
     */
    public Fragment targetFragment;
    public int targetRequestCode;

    public int requestCode;
    /**
     * Local result code, used instead of the superclass result when the pager.req_code argument is
     * non-zero; onPagerResult resets it to 0.
     */
    public int resultCode = 0;
    public Intent resultIntent;

    /**
     * Created lazily by addTransitionCallback; null means nothing was registered yet.
     */
    public List<TransitionCallback> callbacks;
    public final PagerFragment2.TransitionListener transition = new PagerFragment2.TransitionListener();
    /**
     * True while touch is locked for a transition, or during a slide reported with isRefresh;
     * isLocked reads it only while isAvailable.
     */
    public boolean sliding;
    /**
     * Created in onPreload and flushed by the callback registered there; runWhenVisible adds tasks
     * to another page's uiHandler while that page slides.
     */
    public MessageHandler uiHandler;

    /**
     * Gets both view Animation and Animator callbacks, because onCreateAnimation and
     * onCreateAnimator attach this same instance; it keeps at most one of each in animation and
     * animator.
     */
    public class TransitionListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
        public final PagerFragment2 outer = PagerFragment2.this;
        public Animation animation;
        public Animator animator;
        /**
         * Holds what cancelTransition cancelled, so the view Animation end callback, which also
         * follows a cancel, can report a cancel instead of a normal end.
         */
        public final Set<Object> activeAnimations = new HashSet<>(2);
        /**
         * Posted by lockTouch and removed by unlockTouch, so only the latest lock's timer is ever
         * pending.
         */
        public final Runnable unlockTask = new TransitionWatchTask(this, 0);

        /**
         * Removed from the queue by the onCancel of the callback that runTransitionAction
         * registers.
         */
        public final Runnable finishTask = new TransitionWatchTask(this, 1);

        /**
         * Captures whether anything was running before cancelling. Each object is added to
         * activeAnimations before cancel() so its end callback goes to onTranslationCancel. Touch
         * is then unlocked at once rather than waiting for unlockTask.
         */
        public final boolean cancelTransition() {
            logcat.verbose("transition: cancel");
            boolean ret = isTransitioning();
            if (null != animation) {
                activeAnimations.add(animation);
                animation.cancel();
            }

            if (null != animator) {
                activeAnimations.add(animator);
                animator.cancel();
            }
            unlockTouch();
            return ret;
        }

        /**
         * A view Animation counts only between hasStarted and hasEnded; an Animator counts while
         * isRunning.
         */
        public final boolean isTransitioning() {
            return (animation != null && animation.hasStarted() && !animation.hasEnded()) || (animator != null && animator.isRunning());
        }

        /**
         * Sets sliding and re-posts unlockTask after dropping any pending copy, so the timer
         * restarts from this call with the new elapse.
         */
        public final void lockTouch(int elapse) {
            logcat.verbose("transition: lock");
            sliding = true;
            removeAction(unlockTask);
            postDelay(unlockTask, elapse);
        }

        /**
         * Drops the pending unlockTask because the lock is already released.
         */
        public final void unlockTouch() {
            logcat.verbose("transition: unlock");
            sliding = false;
            removeAction(unlockTask);
        }

        /**
         * Stores the animation for isTransitioning and cancelTransition and locks touch for its
         * duration. A view that is not hardware accelerated gets a hardware layer for the run.
         * Watch task mode 2 is posted for the next animation frame.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            logcat.verbose("transition: start--->@" + animation.hashCode());
            this.animation = animation;
            lockTouch((int) animation.getDuration());
            if (null != getView()) {
                if (!getView().isHardwareAccelerated()) {
                    getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
            onTranslationStart();

            TransitionWatchTask watchTask = new TransitionWatchTask(this, 2);
            if (null != getView()) {
                getView().postOnAnimationDelayed(watchTask, 0L);
            }
        }

        /**
         * Reverses the start: releases the lock and removes the layer. Reports cancel if
         * cancelTransition recorded this animation, end otherwise, then detaches and clears the
         * reference so the next animation starts fresh.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            logcat.verbose("transition: end--->@" + animation.hashCode());
            unlockTouch();
            if (null != getView()) {
                if (!getView().isHardwareAccelerated()) {
                    getView().setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            // 被主动取消的动画按取消处理
            if (activeAnimations.contains(animation)) {
                PagerFragment2.this.onTranslationCancel();
            } else {
                PagerFragment2.this.onTranslationEnd();
            }
            activeAnimations.remove(animation);
            animation.setAnimationListener(null);
            this.animation = null;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Same steps as the view Animation start, for an Animator: store it, lock touch for its
         * duration, add the layer, notify, then post watch task mode 2.
         */
        @Override
        public void onAnimationStart(Animator animator) {
            logcat.verbose("transition: start");
            this.animator = animator;
            super.onAnimationStart(animator);
            lockTouch((int) animator.getDuration());
            if (null != getView()) {
                if (!getView().isHardwareAccelerated()) {
                    getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
            onTranslationStart();
            TransitionWatchTask watchTask = new TransitionWatchTask(this, 2);
            if (null != getView()) {
                getView().postOnAnimationDelayed(watchTask, 0L);
            }
        }

        /**
         * Releases the lock and layer, reports the end, then detaches from the animator and clears
         * the stored reference.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            logcat.verbose("transition: end");
            super.onAnimationEnd(animator);
            unlockTouch();
            if (null != getView()) {
                if (!getView().isHardwareAccelerated()) {
                    getView().setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
            PagerFragment2.this.onTranslationEnd();
            activeAnimations.remove(animator);
            animator.removeListener(this);
            this.animator = null;
        }

        /**
         * Reports the cancel to the fragment, then detaches from the animator and clears the
         * stored reference.
         */
        @Override
        public void onAnimationCancel(Animator animator) {
            logcat.verbose("transition: cancel");
            super.onAnimationCancel(animator);
            PagerFragment2.this.onTranslationCancel();
            activeAnimations.remove(animator);
            animator.removeListener(this);
            this.animator = null;
        }
    }

    /**
     * Iterates a copy of callbacks so a callback can add or remove registrations while being
     * notified, without a ConcurrentModificationException; each one gets onCancel here.
     */
    @CallSuper
    public void onTranslationStart() {
        logcat.verbose("onTranslationStart");
        if (null != callbacks) {
            for (TransitionCallback item : new ArrayList<>(callbacks)) {
                item.onCancel();
            }
        }
    }

    /**
     * Notifies a copy of the callbacks, then resetFlags clears every finish flag so the next
     * finish starts from a clean state.
     */
    @CallSuper
    public void onTranslationEnd() {
        logcat.verbose("onTranslationEnd");
        if (null != callbacks) {
            for (TransitionCallback item : new ArrayList<>(callbacks)) {
                item.onFailure();
            }
        }
        resetFlags();
    }

    /**
     * Like onTranslationEnd, notifies a copy of the callbacks and then clears every finish flag.
     */
    @CallSuper
    public void onTranslationCancel() {
        logcat.verbose("onTranslationCancel");
        if (null != callbacks) {
            for (TransitionCallback item : new ArrayList<>(callbacks)) {
                item.onSuccess();
            }
        }
        resetFlags();
    }

    /**
     * sliding follows isRefresh, so isLocked reports a lock only while a refreshing slide is in
     * progress.
     */
    @CallSuper
    public void onSliding(float offset, float offsetPixels, boolean isRefresh) {
        logcat.verbose("onSliding--->", offset + "," + offsetPixels + ", anim: " + isRefresh);
        sliding = isRefresh;
    }

    @Override
    public int bindLayout() {
        return R.layout.app_pager_container;
    }

    /**
     * Registers a callback whose onFinish flushes uiHandler, the handler whose task list
     * runWhenVisible fills while a page is sliding. A host that is not a PagerActivity only
     * triggers a warning.
     */
    @Override
    @CallSuper
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        requestFeatures(0);
        uiHandler = new MessageHandler(getHandler(), false);
        addTransitionCallback(new TransitionCallback.SimpleCallback() {
            @Override
            public void onFinish(boolean success) {
                uiHandler.flush();
            }
        });

        if (!(context instanceof PagerActivity)) {
            logcat.warn("PagerFragment consider using in PagerActivity.");
        }
    }

    /**
     * Removes only the first registration equal to the argument; a null or unregistered callback
     * leaves the list unchanged.
     */
    public final void removeTransitionCallback(@Nullable TransitionCallback callback) {
        if (null == callbacks) return;
        Iterator<TransitionCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(callback)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    @CallSuper
    public boolean onRequestFinish(boolean fromUser) {
        return super.onRequestFinish(fromUser);
    }

    /**
     * Both helpers write into the same bundle; only a root pager has them, so nested pagers save
     * nothing extra here.
     */
    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != primaryHelper) primaryHelper.saveState(outState);
        if (null != secondaryHelper) secondaryHelper.saveState(outState);
    }

    /**
     * Only the root pager builds helpers, passing itself as owner and as both listeners; on
     * recreation both restore from the bundle written in onSaveInstanceState.
     */
    @Override
    @CallSuper
    public void onSetupView(@NonNull View layout, @Nullable Bundle savedInstanceState) {
        super.onSetupView(layout, savedInstanceState);
        if (getRootPager() == this) {
            primaryHelper = new PagerManager(this, this, this);
            secondaryHelper = new PagerManager(this, this, this);
            if (null != savedInstanceState) {
                primaryHelper.restoreState(savedInstanceState);
                secondaryHelper.restoreState(savedInstanceState);
            }
        }
    }

    public boolean hasPrimaryHelper() {
        return primaryHelper != null;
    }

    /**
     * The PagerManager listener hooks below only log; canChangePage and canSwitch always return
     * true.
     */
    @Override
    public void onPageChanged(@NonNull AnimatedPagerActivity current, @Nullable AnimatedPagerActivity target) {
        logcat.debug("onAbortFinish: " + (null != target ? target.getClass().getSimpleName() : ""));
    }

    @Override
    public boolean canChangePage(@NonNull AnimatedPagerActivity current, @Nullable AnimatedPagerActivity target) {
        logcat.debug("onPreFinish: " + current.getClass().getSimpleName() + "--->" + (null != target ? target.getClass().getSimpleName() : "None"));
        return true;
    }

    @Override
    public void onPageChangeDone(@NonNull AnimatedPagerActivity current, @Nullable AnimatedPagerActivity target) {
        logcat.debug("onPostFinish: " + (null != target ? target.getClass().getSimpleName() : "None"));
    }

    @Override
    public boolean canSwitch(@Nullable Class<? extends AnimatedPagerActivity> from, @NonNull Class<? extends AnimatedPagerActivity> to) {
        logcat.debug("onPreDispatch: " + (null != from ? from.getSimpleName() : "None") + "--->" + to.getSimpleName());
        return true;
    }

    @Override
    public void onSwitched(@Nullable Class<? extends AnimatedPagerActivity> from, @NonNull Class<? extends AnimatedPagerActivity> to) {
        logcat.debug("onPostDispatch: " + to.getSimpleName());
    }

    /**
     * Final, so the request code is always recorded before the superclass starts the activity.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        this.requestCode = requestCode;
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Records the long-click flag before the superclass handles back; finishSelf reads it.
     */
    @Override
    public boolean onBackPressed(boolean longClick) {
        backPressed = longClick;
        return super.onBackPressed(longClick);
    }

    /**
     * Forces a hardware layer for the whole slide, whatever the view's acceleration; onSlideFinish
     * removes it.
     */
    @CallSuper
    public void onSlideStart() {
        logcat.verbose("onSlideStart...");
        if (null != getView()) getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @CallSuper
    public void onSlideFinish() {
        logcat.verbose("onSlideFinish...");
        if (null != getView()) getView().setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Defers a mode-0 PagerFinishTask through runWhenVisible, so the finish waits on this page's
     * visibility or the host stack.
     */
    @Override
    public void finish(@Nullable Serializable result) {
        runWhenVisible(new PagerFinishTask(this, result, 0), result);
    }

    @Override
    public boolean performFinish() {
        return performFinish(null);
    }

    /**
     * Returns true at once, since the actual mode-1 finish task is deferred.
     */
    @Override
    public boolean performFinish(@Nullable Serializable result) {
        runWhenVisible(new PagerFinishTask(this, result, 1), result);
        return true;
    }

    /**
     * sliding counts only while isAvailable, so a stale flag on an unavailable page does not add a
     * lock.
     */
    @Override
    public boolean isLocked() {
        return super.isLocked() || (isAvailable() && sliding);
    }

    /**
     * Chooses where a task runs. A visible page posts it directly. Without a PagerActivity host it
     * goes to postUI once prepared, or to postVisible before that. With a host and a prepared page
     * it goes to the stack's current page, into that page's uiHandler tasks while it slides.
     * Otherwise the view is hidden and a mode-3 finish task replaces task. Example: hidden and
     * prepared, with a sliding current page, task lands in that page's uiHandler.tasks.
     */
    public final void runWhenVisible(Runnable task, @Nullable Serializable result) {
        if (isVisibled()) {
            post(task);
            return;
        }
        PagerActivity host = (PagerActivity) getModule();
        if (host == null) {
            Runnable r = task;
            if (isPrepared()) {
                postUI(r);
            } else {
                postVisible(r);
            }
            return;
        }
        if (isPrepared()) {
            // Prepared but not visible: the task is handed to the page currently on top of the
            // host's stack.
            FeatureActivity currPage = host.pagerDispatcher.stack.currentPage();
            if (null != currPage) {
                if (currPage.sliding) {
                    currPage.uiHandler.tasks.add(task);
                } else {
                    currPage.postUI(task);
                }
            }
            return;
        }
        // Neither visible nor prepared: hide the view and finish through the stack instead of
        // running task.
        if (null != getView()) getView().setVisibility(View.GONE);
        PagerDispatcher dispatcher = host.pagerDispatcher;
        PagerFinishTask finishTask = new PagerFinishTask(this, result, 3);
        PagerStack<FeatureActivity> stack = dispatcher.stack;
        // 页面栈正在执行任务时排队，否则立即执行
        if (stack.transaction != null) {
            stack.taskQueue.tasks.add(finishTask);
        } else {
            finishTask.run();
        }
    }

    /**
     * Clears mSuperCalled by reflection, calls onPagerResult, then invokes verifySuperCall by
     * name. This class's onPagerResult sets the flag back to true, so an override that skips super
     * leaves it false for that check. Reflection failures are printed and do not stop the call.
     */
    public final void dispatchPagerResult(int requestCode, int resultCode, Intent data) {
        ReflectType reflectType = ReflectType.fromInstance(this);
        try {
            reflectType.set("mSuperCalled", Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPagerResult(requestCode, resultCode, data);
        try {
            reflectType.invoke("verifySuperCall", "onPagerResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isFinishing() {
        return finishing;
    }

    @Override
    public final boolean isPerformFinished() {
        return performFinished;
    }

    /**
     * Passes focus to direct child pagers with fromParent true, and each recurses into its own
     * children; the touch lock is released so a focused page accepts input.
     */
    @CallSuper
    public void onPagerFocusChanged(boolean focused, boolean fromParent) {
        logcat.debug("onPagerFocusChanged: " + focused + ", fromParent: " + fromParent);
        for (ComponentFragment fragment : getChildren()) {
            if (fragment instanceof PagerFragment2) {
                ((PagerFragment2) fragment).onPagerFocusChanged(focused, true);
            }
        }
        transition.unlockTouch();
    }

    /**
     * Sets mSuperCalled to true for the check in dispatchPagerResult. Lifecycle callbacks are
     * fetched by calling getCallbacks reflectively, and each PagerFragment among them gets the
     * result. Any reflection failure is logged and the reset still runs, so the next result starts
     * with code 0 and no target.
     */
    @CallSuper
    public void onPagerResult(int requestCode, int resultCode, Intent data) {
        logcat.info("onPagerResult: " + requestCode + ", " + resultCode + ", " + data);
        try {
            ReflectType type = ReflectType.fromInstance(this);
            type.set("mSuperCalled", Boolean.TRUE);
            ComponentLifecycle[] callbacks = type.invoke("getCallbacks");
            for (ComponentLifecycle callback : callbacks) {
                if (callback instanceof PagerFragment) {
                    ((PagerFragment) callback).onPagerResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            logcat.log(LoggerLevel.ERROR, e);
        }
        this.resultCode = 0;
        this.targetFragment = null;
    }

    /**
     * Class name plus hash code, so log lines can tell instances of one class apart.
     */
    @NonNull
    public final String describe() {
        return getClass().getSimpleName() + ":" + hashCode();
    }

    public final void resetFlags() {
        backPressed = false;
        rootFinishing = false;
        finishRequested = false;
        performFinished = false;
        finishing = false;
    }

    /**
     * Marks this page as finishing, and also as rootFinishing when no active pager exists;
     * PagerDelayTask mode 1 is posted. The "result" extra is written when result is non-null or
     * the extra is absent, so a null result keeps an earlier value. A non-zero stored code keeps
     * the stored code and intent; otherwise code 0 is used with the built intent. Example: stored
     * (-1, intent with result X) and result null gives setResult(-1, that intent) with X kept.
     * Returns isPostPrepared, so callers know whether to finish now or retry.
     */
    public final boolean preFinish(@Nullable Serializable result) {
        PagerFragment2 topPager = findActivePager();
        if (topPager == null)
            rootFinishing = true;

        finishing = true;
        PagerDelayTask finishTask = new PagerDelayTask(this, 1);
        if (null != getView()) {
            getView().post(finishTask);
        }

        KeyValuePair<Integer, Intent> ret = getResult();
        Intent data;
        if (null == ret || null == ret.value) {
            data = new Intent();
        } else {
            data = ret.value;
        }
        if (result != null || !data.hasExtra("result")) {
            data.putExtra("result", result);
        }
        if (null != ret && ret.key != 0) {
            setResult(ret.key, ret.value);
        } else {
            setResult(0, data);
        }
        return isPostPrepared();
    }

    /**
     * Gives up without a parent. If an earlier call already asked the parent to finish, both
     * finishing and performFinished are set: this call runs the finishing hooks and clears them.
     * Otherwise preFinish runs; once post-prepared, performFinished is set and the parent is asked
     * to finish, else a mode-4 retry is posted.
     */
    public final void finishNow(@Nullable Serializable result) {
        ViewComponent host = getParentComponent();
        if (host == null) {
            logcat.debug("不可用状态, 放弃本次操作: " + describe());
            return;
        }
        if (finishing && performFinished) {
            onPreFinishing();
            onFinishing();
            finishing = false;
            performFinished = false;
            return;
        }
        if (preFinish(result)) {
            performFinished = true;
            host.finishSelf(result);
        } else {
            PagerFinishTask task = new PagerFinishTask(this, result, 4);
            if (null != getView()) {
                getView().post(task);
            }
        }
    }

    /**
     * Returns the pager marked rootFinishing, checking this page, then the root, then the first
     * marked descendant depth-first; null when none is marked below the root or no root exists.
     */
    public PagerFragment2 findActivePager() {
        if (rootFinishing) return this;
        FeatureActivity activeRoot = getRootPager();
        if (activeRoot == null) return null;
        if (activeRoot.rootFinishing) return activeRoot;
        return findFocusedPager(activeRoot);
    }

    /**
     * Depth-first: a marked PagerFragment2 child wins before its own children are searched, and
     * children are visited in getChildren order.
     */
    public final PagerFragment2 findFocusedPager(ViewComponent windowHost) {
        for (ComponentFragment fragment : windowHost.getChildren()) {
            if (fragment instanceof PagerFragment2) {
                PagerFragment2 pager = (PagerFragment2) fragment;
                if (pager.rootFinishing) return pager;
            }
            PagerFragment2 pager = findFocusedPager(fragment);
            if (pager != null) return pager;
        }
        return null;
    }

    /**
     * Three cases keyed on the flags. Not finishing: preFinish runs, then the parent is asked to
     * finish, or a mode-2 retry is posted when not post-prepared; returns true. Finishing with
     * performFinished set by finishNow: the flag is consumed and true returned. Otherwise
     * tryFinish decides: the finishing hooks run on success, while a pop, refusal or lock clears
     * finishing and returns false.
     */
    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        ViewComponent host = getParentComponent();
        if (host == null) {
            logcat.debug("不可用状态, 放弃本次操作: " + describe());
            return false;
        }

        if (!finishing) {
            if (preFinish(result)) {
                host.finishSelf(result);
            } else {
                PagerFinishTask task = new PagerFinishTask(this, result, 2);
                if (null != getView()) {
                    getView().post(task);
                }
            }
            return true;
        } else {
            if (performFinished) {
                performFinished = false;
                return true;
            } else {
                if (tryFinish(true, !isVisibled() || !backPressed)) {
                    onPreFinishing();
                    onFinishing();
                    return true;
                } else {
                    finishing = false;
                    return false;
                }
            }
        }
    }

    @Override
    public void finish() {
        finish(null);
    }

    /**
     * The test reads finishRequested || (isLocked() && !onFinish): a nested call, or a lock
     * without onFinish, refuses and clears backPressed. A root pager that is not itself being
     * closed stays open if secondaryHelper or primaryHelper pops a child or onRequestFinish
     * refuses. Short-circuiting means onRequestFinish runs only when neither helper popped. Other
     * pagers ask onRequestFinish alone. The guard is cleared before returning.
     */
    public final boolean tryFinish(boolean viewAnimated, boolean onFinish) {
        if (finishRequested || isLocked() && !onFinish) {
            backPressed = false;
            return false;
        }
        finishRequested = true;
        boolean handled = true;
        if (hasPrimaryHelper() && !rootFinishing) {
            // 子页面出栈时，本页面不关闭
            if (secondaryHelper.popFragment(viewAnimated) || primaryHelper.popFragment(viewAnimated)
                    || !onRequestFinish(viewAnimated)) {
                handled = false;
            }
        } else {
            handled = onRequestFinish(viewAnimated);
        }
        finishRequested = false;
        return handled;
    }

    @AnimRes
    @Size(value = 2)
    @AnimatorRes
    public int[] getSlideAnimations() {
        return new int[]{R.anim.app_left_slide_fade_in, R.anim.app_left_slide_fade_out};
    }

    /**
     * Allowed when the superclass allows and either no pager is being closed, this is that pager,
     * or that pager is not visible to the user or is locked.
     */
    @Override
    public boolean isInteraction() {
        PagerFragment2 page = findActivePager();
        return super.isInteraction() && (page == null
                || page == this
                || (!page.isVisibleToUser()
                || page.isLocked()));
    }

    /**
     * After the superclass stores the colors, the view background takes the first entry of
     * getColors().
     */
    @Override
    public void setMajorColor(int... color) {
        super.setMajorColor(color);
        if (null != getView())
            getView().setBackgroundColor(getColors()[0]);
    }

    /**
     * Handles only resources of type anim and attaches the shared transition listener to each
     * loaded animation; a load failure is printed and the superclass result is used instead.
     */
    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0 && "anim".equals(getResources()
                .getResourceTypeName(nextAnim))) {
            try {
                Animation anim = AnimationCache.loadAnimation(getAppContext(), nextAnim, getClass());
                anim.setAnimationListener(transition);
                return anim;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Handles non-anim resources. The inflated Animator is cached under a key built from the
     * resource and this class, and its duration is forced to 200. The cached object is shared, so
     * all its listeners are removed before this fragment's listener is attached, leaving only the
     * latest requester attached.
     */
    @Override
    public final Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim != 0 && !"anim".equals(getResources()
                .getResourceTypeName(nextAnim))) {
            try {
                Context appContext = getAppContext();
                String key = AnimationCache.buildKey(nextAnim, getClass());
                Map<String, Animator> cache = AnimationCache.loadedAnimators;
                Animator animator = cache.get(key);
                // 同一资源的属性动画只加载一次
                if (animator == null) {
                    animator = AnimatorInflater.loadAnimator(appContext, nextAnim);
                    animator.setDuration(200L);
                    cache.put(key, animator);
                }
                animator.removeAllListeners();
                animator.addListener(transition);
                return animator;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    @CallSuper
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);
        logcat.info("onPerformResult: " + requestCode + ", " + resultCode + ", " + data);
        onPagerResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinishing() {
        super.onFinishing();
    }

    /**
     * 获取后退后的结果请求码，和结果码
     *
     * @return 请求码不为0时返回{请求码, 结果码}，否则返回null
     */
    @Nullable
    public final int[] getResultRequest() {
        // Example: pager.req_code 7 and a stored resultCode of -1 give {7, -1}; a code of 0 gives
        // null.
        int requestCode = getArgument("pager.req_code", 0);
        if (requestCode != 0) {
            return new int[]{requestCode, resultCode};
        }
        return null;
    }

    @Override
    @Deprecated
    public final void setTargetFragment(@Nullable Fragment fragment, int requestCode) {
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    /**
     * Reuses the stored intent or a new one and always writes the extra, so a null result also
     * replaces an earlier value there.
     */
    @Override
    public void setResult(@Nullable Serializable result) {
        KeyValuePair<Integer, Intent> ret = getResult();
        Intent data = null == ret.value ? new Intent() : ret.value;
        data.putExtra("result", result);
        // A non-null result gives result code -1; a null result keeps the stored code.
        int retCode = (null != result) ? -1 : ret.key;
        setResult(retCode, data);
    }

    /**
     * Pages opened with a non-zero pager.req_code keep the result locally for getResult and
     * getResultRequest; all others use the superclass.
     */
    @Override
    public void setResult(int resultCode, Intent data) {
        if (getArgument("pager.req_code", 0) != 0) {
            PagerFragment2.this.resultCode = resultCode;
            PagerFragment2.this.resultIntent = data;
        } else {
            super.setResult(resultCode, data);
        }
    }

    @Override
    public KeyValuePair<Integer, Intent> getResult() {
        if (getArgument("pager.req_code", 0) != 0) {
            return new KeyValuePair<>(resultCode, resultIntent);
        } else {
            return super.getResult();
        }
    }

    /**
     * Walks up through parent pagers to the one whose parent is a PagerActivity, returning it only
     * if it is a FeatureActivity. The chain breaks with null at any other parent.
     */
    public FeatureActivity getRootPager() {
        ViewComponent parent = getParentComponent();
        if (parent == null) {
            return null;
        }
        if (parent instanceof PagerActivity && this instanceof FeatureActivity) {
            return (FeatureActivity) this;
        }
        if (parent instanceof PagerFragment2) {
            return ((PagerFragment2) parent).getRootPager();
        }
        return null;
    }

    /**
     * The root pager's parent, cast to PagerActivity; null when there is no root.
     */
    @Override
    public final PagerActivity getModule() {
        ComponentFragment rootPager = getRootPager();
        return rootPager != null ? (PagerActivity) rootPager.getParentComponent() : null;
    }

    /**
     * 执行切换页面，结果会返回给pager之前栈的Fragment，并会执行转场动画
     *
     * @return {@link ComponentFuture}返回结果的future
     */
    @Override
    public final <Ret extends Serializable> ComponentFuture<Ret> startPage(@NonNull Class<? extends FeatureActivity> target, @Nullable Map<String, Serializable> pragma, @Nullable Object outArgs) {
        // The future fails when no PagerActivity host exists, or when neither the stack's current
        // page nor a root is found.
        PagerFuture.ResultType<Ret> future = new PagerFuture.ResultType<>();
        PagerActivity host = (PagerActivity) getModule();
        if (null == host) {
            logcat.debug("找不到合适的根Pager模块");
            future.onException(new IllegalStateException("找不到合适的根Pager模块"));
            return future.future();
        }

        FeatureActivity currentPager = host.pagerDispatcher.getCurrentPage();
        FeatureActivity rootPage = getRootPager();
        if (null == currentPager && null == rootPage) {
            logcat.debug("找不到当前焦点Pager模块");
            future.onException(new IllegalStateException("找不到当前焦点Pager模块"));
            return future.future();
        }

        // The root keeps its role only when it exists and is not visible; otherwise the stack's
        // current page takes over. A finishing page cancels the future.
        if (null == rootPage || rootPage.isVisibled()) {
            rootPage = currentPager;
        }
        if (null != rootPage && !rootPage.isFinishing()) {
            int lastRequestCode = AppNavigator.getRequestCode(target);
            // The chosen page records this fragment and the request code for target, which
            // onPagerResult later clears.
            rootPage.targetFragment = this;
            rootPage.targetRequestCode = lastRequestCode;

            if (!rootPage.isVisibled() && null != rootPage.getView()) {
                rootPage.getView().setVisibility(View.GONE);
            }
            PagerDispatcher dispatcher = host.pagerDispatcher;
            Runnable startTask = new Runnable() {
                @Override
                public void run() {
                    future.watch(host.<Ret>startPage(target, pragma, outArgs));
                }
            };
            PagerStack<FeatureActivity> stack = dispatcher.stack;
            // 页面栈正在执行任务时排队，否则立即执行
            if (stack.transaction != null) {
                stack.taskQueue.tasks.add(startTask);
            } else {
                startTask.run();
            }
        } else {
            future.cancel();
        }
        return future.future();
    }

    /**
     * Cancels any running transition and posts PagerDelayTask mode 0 for the next frame. The
     * callback is wrapped so its onCancel also drops a pending finishTask. Touch is then locked
     * with a 200 delay on the unlock timer.
     */
    public final void runTransitionAction(TransitionCallback callback) {
        transition.cancelTransition();
        PagerDelayTask cancelTask = new PagerDelayTask(this, 0);
        if (null != getView()) getView().postOnAnimationDelayed(cancelTask, 0L);
        addTransitionCallback(new TransitionCallback.DelegateCallback(callback) {
            @Override
            public void onCancel() {
                removeAction(transition.finishTask);
                delegate.onCancel();
            }
        });
        transition.lockTouch(200);
    }

    @Override
    @CallSuper
    @Nullable
    public View onPerformCreateView(@NonNull View container, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(container, savedInstanceState);
    }

    /**
     * Duplicates are allowed: each registration is notified separately, and
     * removeTransitionCallback removes one at a time.
     */
    public final void addTransitionCallback(TransitionCallback callback) {
        if (null == callbacks) callbacks = new ArrayList<>(1);
        callbacks.add(callback);
    }
}
