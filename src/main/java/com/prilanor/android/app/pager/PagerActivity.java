/*
 * Activity that hosts a stack of FeatureActivity pages in one container and drives them through a
 * PagerDispatcher created in onSetupView. startPage instantiates a page class and hands it to the
 * dispatcher, returning a future tied to that page's outcome. onRequestFinish removes or pops
 * pages from the dispatcher's PagerStack, runs exit and enter transitions, and posts any pending
 * result to the page revealed underneath. Activity and permission results reach the current page
 * only when the low 16 bits of the request code match its pending request. The stack is saved as a
 * PagerState array, and its top entry is relaunched on recreation, while dispatcher callbacks are
 * logged and forwarded to the PagerEventListener tag.
 */
package com.prilanor.android.app.pager;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import app.callback.ViewComponentKits;
import app.pager.AnimationCache;
import core.TransitionTiming;
import app.pager.FeatureActivity;
import app.pager.LifecycleTask;
import app.pager.PagePushRestoreTask;
import app.pager.PagerHost;
import app.pager.PagerStack;
import app.pager.PagerSwipeBack;
import app.pager.PagePushTask;
import app.util.AndroidKits;

/**
 * container && swap
 */
public abstract class PagerActivity extends ActivityBase implements PagerHost,
        PagerDispatcher.PageSwitchListener, PagerDispatcher.PageCallback
{
    
    /**
     * Created in onSetupView. onPerformRestart, onRequestFinish, startPage and the result handlers
     * dereference it, so they must not run before setup.
     */
    public PagerDispatcher pagerDispatcher;
    /**
     * Set to the class of whichever page starts first in onSetupView, restored or home, and used
     * as the last fallback in getCurrentPagerClass.
     */
    public Class<? extends FeatureActivity> homePagerClass;
    public PagerSwipeBack pagerLauncher;
    
    public static final int NO_FLAGS = 0x00000000;
    
    @Override
    public int getDefaultLayoutRes()
    {
        return R.layout.app_pager_container;
    }
    
    @Override
    public void onPerformDestroy()
    {
        super.onPerformDestroy();
        PagerDispatcher dispatcher = pagerDispatcher;
        // Null when destroy happens before onSetupView created the dispatcher, and then only the
        // animation caches are cleared.
        if (dispatcher != null)
        {
            while (true)
            {
                // The loop ends when popPage returns null, meaning the stack is empty; pair.key is
                // the popped page, and each one is recycled by the dispatcher.
                KeyValuePair pair = dispatcher.stack.popPage();
                if (pair == null)
                {
                    break;
                }
                dispatcher.recyclePage((FeatureActivity) pair.key);
            }
        }
        // AnimationCache is accessed statically, so this cancels and clears every cached Animation
        // and Animator, not only ones this activity started.
        for (Map.Entry<String, Animation> entry : AnimationCache.loadedAnimations.entrySet())
        {
            entry.getValue().cancel();
        }
        AnimationCache.loadedAnimations.clear();
        for (Map.Entry<String, Animator> entry : AnimationCache.loadedAnimators.entrySet())
        {
            // Listeners are removed after cancel, so they still get the cancel callbacks but stay
            // off the animator afterwards.
            entry.getValue().cancel();
            entry.getValue().removeAllListeners();
        }
        AnimationCache.loadedAnimators.clear();
    }
    
    @Override
    @CallSuper
    public void onPerformPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onPerformPermissionsResult(requestCode, permissions, grantResults);
        // Like onPerformResult, nothing is delivered when there is no current page.
        FeatureActivity targetPager = pagerDispatcher.getCurrentPage();
        if (targetPager == null)
        {
            return;
        }
        // Page request codes carry a non-zero marker in the upper 16 bits and the page's own code
        // in the lower 16. For example, 0x00010005 gives resultPager 5, which is delivered only if
        // getResultRequest()[0] is 5; a code below 0x10000 is never forwarded.
        int resultPager = requestCode & 0x0000FFFF;
        int[] resultRequest = targetPager.getResultRequest();
        if (requestCode >> 16 != 0 && resultPager != 0 && resultRequest != null
                && resultRequest[0] == resultPager)
        {
            targetPager.onPerformPermissionsResult(resultPager, permissions, grantResults);
        }
    }
    
    @Override
    public void onPreLoad(@Nullable Bundle savedState)
    {
        super.onPreLoad(savedState);
        mergeFlags(16, 512);
    }
    
    @Override
    public void onPerformRestart()
    {
        super.onPerformRestart();
        if (pagerDispatcher.getCurrentPage() != null)
        {
            pagerDispatcher.getCurrentPage().markReused(false);
        }
    }
    
    /**
     * @return {@code true} if finish naturally
     * @see FeatureActivity#tryFinish(boolean, boolean)
     */
    @Override
    @CallSuper
    public final boolean onRequestFinish(boolean successful)
    {
        // finishSuccess records whether a page absorbed the request, and the method returns its
        // negation. The activity therefore finishes itself only when no page could, and never when
        // the base class refuses.
        if (super.onRequestFinish(successful))
        {
            boolean finishSuccess = false;
            PagerDispatcher dispatcher = pagerDispatcher;
            PagerStack<FeatureActivity> stack = dispatcher.stack;
            FeatureActivity currentPager = stack.currentPage();
            // first page in the stack that is finishing
            PagerFragment2 finishingPager = null;
            // Index 0 of pageNames is the bottom of the stack, as the page below the top sits at
            // size - 2. The loop therefore finds the lowest page already marked finishing.
            for (int i = 0; i < stack.pageNames.size(); i++)
            {
                PagerFragment2 pager = (PagerFragment2) stack.pages.get(stack.pageNames.get(i));
                if (pager != null && pager.isFinishing())
                {
                    finishingPager = pager;
                    break;
                }
            }
            FeatureActivity ancestorPager = (FeatureActivity) finishingPager;
            // With an empty stack nothing is handled, finishSuccess stays false and the activity
            // finishes.
            if (currentPager != null)
            {
                boolean handled = false;
                // A finishing page that is not the top page means a page deeper in the stack asked
                // to finish.
                if (ancestorPager != null && ancestorPager != currentPager)
                {
                    // With rootFinishing set, the ancestor is removed from the stack in place.
                    // Otherwise the finish is delegated to its active child pager.
                    if (ancestorPager.rootFinishing)
                    {
                        // When the ancestor has no interaction, the page directly below it is
                        // prepared first. If that page is hidden, it is added or shown under the
                        // current page, and the current page is brought back to the front.
                        if (!ancestorPager.isInteraction())
                        {
                            // the finishing page paired with the page below it
                            String key = ancestorPager.describe();
                            int index = stack.pageNames.indexOf(key);
                            KeyValuePair pair;
                            // A negative index means the ancestor is not in pageNames, and index 0
                            // means it is the bottom page. In both cases there is no lower page to
                            // prepare.
                            if (index < 0)
                            {
                                pair = null;
                            }
                            else
                            {
                                PagerFragment2 self = (PagerFragment2) stack.pages.get(key);
                                PagerFragment2 previous = index == 0 ? null
                                        : (PagerFragment2) stack.pages.get(stack.pageNames.elementAt(index - 1));
                                pair = new KeyValuePair<>(self, previous);
                            }
                            FeatureActivity mirrorPager = null;
                            if (pair != null && pair.key != null && pair.value != null)
                            {
                                FeatureActivity primaryPager = stack.currentPage();
                                mirrorPager = (FeatureActivity) pair.value;
                                if (!mirrorPager.isVisibleToUser())
                                {
                                    mirrorPager.setUserVisibleHint(false);
                                    FragmentTransaction transaction = stack.beginTransaction();
                                    if (!mirrorPager.isAdded())
                                    {
                                        transaction.add(R.id.pager_container, mirrorPager);
                                    }
                                    transaction.show(mirrorPager);
                                    stack.commitTransaction();
                                    mirrorPager.dispatchStart();
                                    
                                    // bring primary page to top layer
                                    if (primaryPager != mirrorPager && primaryPager.getView() != null)
                                    {
                                        primaryPager.getView().bringToFront();
                                    }
                                }
                            }
                            // If the current page is not yet visible, the swap to the prepared
                            // lower page is deferred to the current page's transition callback
                            // instead of happening now.
                            if (mirrorPager != null && mirrorPager != currentPager &&
                                    !currentPager.isVisibled())
                            {
                                // exec later
                                currentPager.addTransitionCallback(new ReplaceFragmentCallback(dispatcher,
                                        currentPager, mirrorPager));
                            }
                        }
                        // Success needs a removed entry whose key differs from its value and a
                        // successful recyclePage. A page missing from the stack leaves
                        // finishSuccess false.
                        KeyValuePair found = stack.removePage(ancestorPager.describe());
                        finishSuccess = found != null && found.key != null && found.key != found.value
                                && dispatcher.recyclePage(ancestorPager);
                        handled = true;
                    }
                    else
                    {
                        // The ancestor's active child pager finishes instead. If there is none, or
                        // the ancestor is its own active pager, the ancestor is treated as the
                        // current page and finished on the default path.
                        final PagerFragment2 candidate = ancestorPager.findActivePager();
                        if (candidate != null && candidate != ancestorPager)
                        {
                            // A failed tryFinish is only logged; the request still counts as
                            // handled, so the activity stays open.
                            if (!candidate.tryFinish(successful, true))
                            {
                                PagerDispatcher.logger.info("执行关闭操作失败：" + candidate.describe());
                            }
                            finishSuccess = true;
                            handled = true;
                        }
                        else
                        {
                            currentPager = ancestorPager;
                        }
                    }
                }
                // Default path: finish the top page and pop it. pair.key is the popped page and
                // pair.value the page below it, which is null when that page is no longer live.
                if (!handled)
                {
                    if (!currentPager.isFinishing())
                    {
                        currentPager.finishSelf(null);
                    }
                    KeyValuePair pair = stack.popPage();
                    if (pair != null)
                    {
                        final FeatureActivity finishing = (FeatureActivity) pair.key;
                        // taskOnPause runs on every path that does not animate a switch. It is
                        // replaced by the variant built with 3 when the page below has to be
                        // rebuilt from a PagerState.
                        PagePushTask taskOnPause = new PagePushTask(dispatcher,
                                finishing, 2);
                        // result records whether the popped page still has a current pager in
                        // either helper. It only decides whether a failed finishSelf gets logged.
                        final boolean result = finishing.primaryHelper.getCurrentPager() != null ||
                                finishing.secondaryHelper.getCurrentPager() != null;
                        // When finishSelf reports false, no switch happens: the cleanup task runs
                        // and the request counts as handled.
                        if (!finishing.finishSelf(null))
                        {
                            if (!result)
                            {
                                PagerDispatcher.logger.info("执行关闭操作失败：" + finishing.describe());
                            }
                            taskOnPause.run();
                            finishSuccess = true;
                        }
                        else
                        {
                            FeatureActivity restoring = (FeatureActivity) pair.value;
                            PagerState restoreState = null;
                            // A missing lower page is rebuilt from the top saved PagerState. If
                            // that also yields nothing, only cleanup runs, yet finishSuccess is
                            // still set, so the activity stays open.
                            if (restoring == null)
                            {
                                restoreState = stack.peekState();
                                restoring = dispatcher.restorePage(restoreState);
                                if (restoring != null)
                                {
                                    taskOnPause = new PagePushTask(dispatcher, finishing, 3);
                                }
                            }
                            if (restoring == null)
                            {
                                taskOnPause.run();
                            }
                            else
                            {
                                // When the listener vetoes the switch, cleanup runs and
                                // onPageFinished is reported instead of onPageStarting.
                                if (!dispatcher.callback.canSwitch(finishing, restoring))
                                {
                                    taskOnPause.run();
                                    dispatcher.callback.onPageFinished(finishing, restoring);
                                }
                                else
                                {
                                    FragmentTransaction transaction = stack.beginTransaction();
                                    if (finishing.isVisibleToUser())
                                    {
                                        finishing.onPagerFocusChanged(false, false);
                                    }
                                    restoring.dispatchStart();
                                    finishing.markReused(false);
                                    finishing.setUserVisibleHint(false);
                                    // successful selects the animated path, where resolveAnimation
                                    // configures the transaction and reports durations. A positive
                                    // exitDuration defers the finishing page's teardown to
                                    // FinishNextCallback, while zero runs its start and end hooks
                                    // at once. Likewise, a positive enterDuration keeps the
                                    // restoring page hidden until PostVisibleCallback; otherwise
                                    // its lifecycle task runs on commit.
                                    if (successful)
                                    {
                                        TransitionTiming result1 = dispatcher.resolveAnimation(
                                                transaction, finishing, restoring);
                                        if (result1.exitDuration > 0)
                                        {
                                            finishing.runTransitionAction(
                                                    new FinishNextCallback(dispatcher, finishing));
                                        }
                                        else
                                        {
                                            finishing.onTranslationStart();
                                            finishing.onTranslationEnd();
                                        }
                                        if (result1.enterDuration > 0)
                                        {
                                            restoring.setUserVisibleHint(false);
                                            restoring.runTransitionAction(
                                                    new PostVisibleCallback(dispatcher, restoring));
                                        }
                                        else
                                        {
                                            restoring.onTranslationStart();
                                            restoring.onTranslationEnd();
                                            transaction.runOnCommit(new LifecycleTask(restoring, 2));
                                        }
                                        transaction.remove(finishing);
                                        if (!restoring.isAdded())
                                        {
                                            transaction.add(R.id.pager_container, restoring);
                                        }
                                        transaction.show(restoring);
                                    }
                                    else
                                    {
                                        // Without animation the finishing page is simply removed,
                                        // and the restoring page's lifecycle task waits until that
                                        // page becomes visible.
                                        transaction.remove(finishing);
                                        if (!restoring.isAdded())
                                        {
                                            transaction.add(R.id.pager_container, restoring);
                                        }
                                        restoring.postVisible(new LifecycleTask(restoring, 3));
                                    }
                                    // After commit the restoring page is re-pushed together with
                                    // its PagerState, which is null when the page was still live.
                                    transaction.runOnCommit(
                                            new PagePushRestoreTask(dispatcher, restoring, restoreState, 1));
                                    stack.commitTransaction();
                                    // A pending result from the finishing page is posted to the
                                    // restoring page and runs after the commit, as
                                    // onPerformResult(requestCodes[0], requestCodes[1],
                                    // resultIntent).
                                    final int[] requestCodes = finishing.getResultRequest();
                                    final Intent resultData = finishing.resultIntent;
                                    if (requestCodes != null)
                                    {
                                        final FeatureActivity target = restoring;
                                        // async deliver
                                        target.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                target.onPerformResult(requestCodes[0], requestCodes[1],
                                                        resultData);
                                            }
                                        });
                                    }
                                    // onPageStarting is reported only after a switch was
                                    // committed.
                                    dispatcher.callback.onPageStarting(finishing, restoring);
                                }
                                finishSuccess = true;
                            }
                        }
                    }
                }
            }
            return !finishSuccess;
        }
        return false;
    }

    @Override
    @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle savedState)
    {
        super.onSetupView(view, savedState);
        // The activity is passed as all three dispatcher collaborators, so the interface methods
        // below receive the dispatcher's events.
        pagerDispatcher = new PagerDispatcher(this, this, this);
        pagerLauncher = new PagerSwipeBack(this);
        
        // Both fields are set even when the activity is already destroyed, but no page is started
        // then.
        if (isDestroyed())
        {
            return;
        }
        
        KeyValuePair pair = null;
        // On recreation the saved PagerState array replaces the stack's states. The top state's
        // page class and data then become the first page to start.
        if (savedState != null)
        {
            PagerDispatcher dispatcher = pagerDispatcher;
            PagerState[] states = (PagerState[]) savedState.getSerializable("PagerDispatcher.saved");
            if (!DataKits.isEmpty(states))
            {
                Stack<PagerState> restored = new Stack<>();
                restored.ensureCapacity(states.length);
                restored.addAll(Arrays.asList((PagerState[]) DataKits.castArrayType(states, PagerState.class)));
                PagerStack pagerStack = dispatcher.stack;
                pagerStack.pageStates.clear();
                pagerStack.pageStates.addAll(restored);
                PagerState state = dispatcher.stack.peekState();
                if (state != null)
                {
                    Class<? extends FeatureActivity> pagerCls = null;
                    try
                    {
                        // A class name that no longer resolves, or does not name a
                        // FeatureActivity, is logged, and the home page is used instead.
                        pagerCls = Class.forName(state.mPagerCls).asSubclass(FeatureActivity.class);
                    }
                    catch (Exception e)
                    {
                        PagerDispatcher.logger.log(LoggerLevel.ERROR, e);
                    }
                    if (pagerCls != null)
                    {
                        pair = new KeyValuePair<>(pagerCls, state.mData);
                    }
                }
            }
        }
        // The home page fallback takes its parameters from the launching Intent. getHomePager
        // returns null by default, so without an override and without saved state this throws.
        if (pair == null && getHomePager() != null)
        {
            HashMap params = DataKits.getParams(getIntent());
            pair = new KeyValuePair<>(getHomePager(), params);
        }
        if (pair == null)
        {
            throw new IllegalStateException("启动页不能为空，请实现homePager相关方法");
        }
        startPage(homePagerClass = (Class<? extends FeatureActivity>) pair.key,
                (Map<String, Serializable>) pair.value, null);
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                onPageIndexChanged(0);
            }
        };
        // onPageIndexChanged(0) is posted to the UI queue if the activity is already prepared;
        // otherwise it waits until the activity becomes visible.
        if (this.isPrepared())
        {
            postUI(task);
        }
        else
        {
            postVisible(task);
        }
    }
    
    @Override
    public void onPageChanged(@Nullable FeatureActivity from, @NonNull FeatureActivity to)
    {
        // Each dispatcher callback below logs the transition by simple class names and forwards it
        // unchanged to getPagerListener().
        logger.info("onPostDispatch: " +
                (from != null ? from.getClass().getSimpleName() : "Default") + "--->" +
                to.getClass().getSimpleName());
        getPagerListener().onPageChanged(from, to);
    }
    
    @Override
    public void onPageStarting(@NonNull FeatureActivity from, @NonNull FeatureActivity to)
    {
        logger.info("onPostFinish: " + from.getClass().getSimpleName() + "--->" +
                to.getClass().getSimpleName());
        getPagerListener().onPageStarting(from, to);
    }
    
    @Override
    public void onPageFinished(@NonNull FeatureActivity from, @NonNull FeatureActivity to)
    {
        logger.info("onAbortFinish: " + from.getClass().getSimpleName() + "--->" +
                to.getClass().getSimpleName());
        getPagerListener().onPageFinished(from, to);
    }
    
    @Override
    public boolean interceptRequest(@NonNull PagerDispatcher.DispatchRequest request)
    {
        // A null previousPageCls means no page was shown before and is logged as Default. The
        // keyboard is hidden before the listener decides, and its answer goes straight back to the
        // dispatcher.
        logger.info("onPreDispatch: " + (request.previousPageCls != null ? request.previousPageCls.getSimpleName() : "Default") +
                        "--->" + request.pageCls.getSimpleName());
        AndroidKits.hideKeyboard(getAppContext(), getView());
        return getPagerListener().interceptRequest(request);
    }
    
    @Override
    public boolean canSwitch(@NonNull FeatureActivity from, @NonNull FeatureActivity to)
    {
        logger.info("onPreFinish: " + from.getClass().getSimpleName() + "--->" +
                to.getClass().getSimpleName());
        // The keyboard is hidden before a finish switch as well, whatever the listener then
        // decides.
        AndroidKits.hideKeyboard(getAppContext(), getView());
        return getPagerListener().canSwitch(from, to);
    }
    
    /**
     * Called with 0 from onSetupView once the first page has been started; it does nothing here,
     * so subclasses may override it.
     */
    public void onPageIndexChanged(int position)
    {

    }
    
    @NonNull
    public final Class<? extends FeatureActivity> getCurrentPagerClass()
    {
        // Resolves the class from the state at index 0 of pageStates, or from the page named at
        // index 0 of pageNames when no states exist. With pages [Home, Detail] and no saved
        // states, it returns Home's class. It throws only when nothing resolves and no page was
        // started in onSetupView.
        PagerStack stack = pagerDispatcher.stack;
        PagerState state;
        if (!stack.pageStates.isEmpty())
        {
            state = (PagerState) stack.pageStates.firstElement();
        }
        else if (!stack.pageNames.isEmpty())
        {
            PagerFragment2 pager = (PagerFragment2) stack.pages.get(stack.pageNames.firstElement());
            // A live page is turned into a PagerState so that both branches resolve the class the
            // same way, by its name.
            state = new PagerState(pager.getClass(), pager.getMap(), pager.requestCode);
        }
        else
        {
            state = null;
        }
        Class<? extends FeatureActivity> pagerCls = null;
        if (state != null)
        {
            try
            {
                pagerCls = Class.forName(state.mPagerCls).asSubclass(FeatureActivity.class);
            }
            catch (Exception e)
            {
                PagerDispatcher.logger.log(LoggerLevel.ERROR, e);
            }
        }
        if (pagerCls != null)
        {
            return pagerCls;
        }
        if (homePagerClass == null)
        {
            throw new IllegalStateException("没有找到可用的首页");
        }
        return homePagerClass;
    }
    
    @Override
    @CallSuper
    public void onPerformResult(int requestCode, int resultCode, Intent resultData)
    {
        super.onPerformResult(requestCode, resultCode, resultData);
        FeatureActivity pager = pagerDispatcher.getCurrentPage();
        if (pager == null)
        {
            return;
        }
        // Same request-code split as permission results. For example, requestCode 0x00020003
        // reaches the page as 3 only when its pending request is 3.
        int resultPager = requestCode & 0x0000FFFF;
        int[] resultRequest = pager.getResultRequest();
        if (requestCode >> 16 != 0 && resultPager != 0 && resultRequest != null &&
                resultRequest[0] == resultPager)
        {
            // The page's mSuperCalled field is set to false by reflection before delivery, and its
            // verifySuperCall method is invoked afterwards with the method name. A failure in
            // either reflective call is only printed, and the result is delivered regardless.
            ReflectType type = ReflectType.fromInstance(pager);
            try {
                type.set("mSuperCalled", Boolean.FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pager.onPerformResult(resultPager, resultCode, resultData);
            try {
                type.invoke("verifySuperCall", "onPerformResult");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // drop the fragment manager's own saved state, pages are restored from PagerState
        outState.remove("android:support:fragments");
        outState.remove("android:support:next_request_index");
        outState.remove("android:support:request_indicies");
        outState.remove("android:support:request_fragment_who");
        // The stack snapshot is stored as a PagerState array under the same key that onSetupView
        // reads back.
        outState.putSerializable("PagerDispatcher.saved",
                (PagerState[]) pagerDispatcher.stack.snapshot().toArray(new PagerState[0]));
    }
    
    /**
     * @param pagerCls 目标页面
     * @param params   传递参数
     * @return 启动标识符，可据此了解是否已启动页面
     */
    @Override
    @SuppressWarnings("ALL")
    public <Ret extends Serializable> PagerFuture<Ret> startPage(@NonNull Class<? extends FeatureActivity> pagerCls,
                                                                 @Nullable Map<String, Serializable> params, @Nullable Object tag)
    {
        // builder backs the future returned to the caller. It fails on any error and is cancelled
        // when the dispatcher reports false.
        final PagerFuture.ResultType<Ret> builder = new PagerFuture.ResultType<Ret>();
        PagerDispatcher dispatcher = pagerDispatcher;
        // The request code AppNavigator assigns to the page class is passed to the dispatcher as
        // its flags.
        int flags = AppNavigator.getRequestCode(pagerCls);
        Future.VComplete complete = new Future.Complete<>();
        Future future;
        try
        {
            // A new instance is made on each call, so pagerCls needs a public no-argument
            // constructor; failures here are routed to the outer catch.
            FeatureActivity pager = pagerCls.newInstance();
            Future.VComplete pagerComplete = new Future.Complete<>();
            if (pager.isAvailable())
            {
                pagerComplete.onException(new RuntimeException("界面实例不能复用"));
            }
            Future pagerFuture;
            try
            {
                if (params != null)
                {
                    pager.putArguments(params);
                }
                pager.setTag(tag);
                pagerFuture = dispatcher.requestPage(pager, flags);
            }
            catch (Exception e)
            {
                pagerComplete.onException(e);
                pagerFuture = pagerComplete.future();
            }
            // complete follows whichever future was chosen, so success and every failure reach the
            // same callbacks below.
            complete.watch(pagerFuture);
            future = complete.future();
        }
        catch (Exception e)
        {
            complete.onException(e);
            future = complete.future();
        }
        future.exception(new ValueCallback<Throwable>()
        {
            @Override
            public void onComplete(Throwable error)
            {
                logger.log(LoggerLevel.ERROR, error);
                builder.onException(error);
            }
        }).then(new ValueCallback<Boolean>()
        {
            @Override
            public void onComplete(Boolean success)
            {
                // the page under the new top page waits for its result
                PagerStack<FeatureActivity> stack = pagerDispatcher.stack;
                FeatureActivity below = stack.pageNames.size() < 2 ? null
                        : stack.pages.get(stack.pageNames.elementAt(stack.pageNames.size() - 2));
                // false cancels the caller's future. On success with a page below, that page gets
                // a PagerResultCallback and the new top page a PagerFutureCallback keyed by
                // PagerFragmentHolder, both holding builder. With a single page in the stack,
                // neither is registered.
                if (!success)
                {
                    builder.cancel();
                }
                else if (below != null)
                {
                    PagerResultCallback callback = new PagerResultCallback(PagerActivity.this, pagerCls, builder);
                    below.addCallback(callback, callback);
                    pagerDispatcher.getCurrentPage().addCallback(PagerFragment.PagerFragmentHolder.class,
                            new PagerFutureCallback(PagerActivity.this, null, builder));
                }
            }
        });
        return builder.future();
    }
    
    /**
     * @return 指定主页，当且仅当启动时缓存页，启动参数为空时有效。
     */
    public Class<? extends FeatureActivity> getHomePager()
    {
        // The default null means onSetupView throws unless saved state supplies the first page.
        return null;
    }
    
    public final PagerEventListener getPagerListener()
    {
        // Looks up the listener stored as a tag under its class, with PagerEventListener.EMPTY
        // passed as the default.
        return getTag(PagerEventListener.class, PagerEventListener.EMPTY);
    }
    
    @Override
    @DoNotStrip
    public Context getAppContext()
    {
        return ViewComponentKits.getApplicationContext(this);
    }
}
