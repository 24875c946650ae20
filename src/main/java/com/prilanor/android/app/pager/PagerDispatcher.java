/*
 * Switches fragment pages inside a host. It checks the host's container, resolves enter and exit
 * animations and their timing, hides the previous page and adds the next one in a single
 * FragmentTransaction, and pushes the next page onto the PagerStack only after that transaction
 * commits. requestPage wraps each request in a DispatchRequest, so the PageSwitchListener can run
 * it, defer it or drop it before showPage does the work. recyclePage tears pages down and waits
 * for a transition that is still running; restorePage rebuilds a page from saved PagerState.
 */
package com.prilanor.android.app.pager;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.annotation.WindowAnimResolver;
import com.prilanor.android.app.annotation.WindowAnimResolver.WindowAnimConfig;
import com.prilanor.android.data.Future;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.pager.AnimationCache;
import app.pager.AppContextHost;
import app.pager.FeatureActivity;
import app.pager.PagerHost;
import app.pager.PagerStack;
import core.TransitionTiming;

/**
 * 分发器<br>
 * 1、通过PageSwitchListener，用户可定制路由指令<br>
 * 2、通过PageCallback，用户可以感知当前页面的生命周期
 */
public final class PagerDispatcher {
    public static final Logcat logger = new Logcat(PagerDispatcher.class.getSimpleName(), null);
    public final PagerHost host;
    public final PagerStack<FeatureActivity> stack;
    public PageSwitchListener listener;
    public PageCallback callback;

    /**
     * Throws IllegalStateException before any field is assigned unless the host's
     * R.id.pager_container view is a PagerContainer.
     */
    public PagerDispatcher(PagerHost host, PageSwitchListener listener, PageCallback callback) {
        ViewGroup container = host.findViewById(R.id.pager_container);
        if(!(container instanceof PagerContainer)) {
            throw new IllegalStateException("容器id必须指定为 R.id.pager_container，类型必须为com.bhb.android.app.pager.PagerContainer");
        }
        this.host = host;
        this.listener = listener;
        this.callback = callback;
        this.stack = new PagerStack<>(host);
    }

    /**
     * Performs the switch and returns whether the transaction committed. A nonzero sslevel is
     * stored on the next page as the "pager.req_code" argument, and 0 stores nothing. The timing
     * is resolved first because it decides how each page's stop and visibility are dispatched.
     */
    public static boolean showPage(PagerDispatcher dispatcher, FeatureActivity theNext, int sslevel) {
        if(sslevel != 0) {
            theNext.putArgument("pager.req_code", sslevel);
        }
        // 前一个页面
        FeatureActivity cached = dispatcher.stack.currentPage();
        final FragmentTransaction transaction = dispatcher.stack.beginTransaction();
        // 解析最佳动画效果
        final TransitionTiming timing = dispatcher.resolveAnimation(transaction, cached, theNext);
        boolean committed = false;

        // 切换前的准备
        if(cached != null) {
            cached.markReused(true);
            if(cached.isVisibleToUser()) {
                cached.dispatchPause();
                cached.onPagerFocusChanged(false, false);
            }

            cached.setUserVisibleHint(false);
            // 入场时长等于0，说明没有入场动画，直接分发stop
            if(timing.enterDuration > 0) {
                cached.runTransitionAction(new StopFragmentCallback(dispatcher, cached));
            } else {
                cached.onTranslationStart();
                cached.onTranslationEnd();
                // The stop is queued with runOnCommit, so it runs only after the transaction that
                // hides this page commits.
                transaction.runOnCommit(() -> cached.dispatchStop());
            }
            transaction.hide(cached);
        }

        // 出场动画时长不为0，才启动postpone
        if(timing.exitDuration > 0) {
            // postpone comes from the next page's own WindowAnimConfig, so it never applies to a
            // page without one.
            if(timing.postpone) {
                theNext.postponeEnterTransition();
            }
            theNext.setUserVisibleHint(false);
            theNext.runTransitionAction(new DelayedStopCallback(dispatcher, theNext));
        } else {
            theNext.onTranslationStart();
            theNext.onTranslationEnd();
            theNext.postVisible(() -> theNext.setUserVisibleHint(true));
        }
        // 新页面加入FragmentManager
        transaction.add(R.id.pager_container, theNext);
        try {
            // 事务提交之后，再进行栈变更
            transaction.runOnCommit(() -> dispatcher.stack.pushPage(theNext));
            dispatcher.stack.commitTransaction();
            committed = true;
        } catch (Exception ex) {
            logger.print(LoggerLevel.ERROR, ex);
            // On failure the next page is removed in a fresh transaction, and the method returns
            // false.
            dispatcher.stack.beginTransaction().remove(theNext);
            dispatcher.stack.commitTransaction();
        }
        return committed;
    }

    /**
     * 页面回收
     */
    public final boolean recyclePage(final FeatureActivity page) {
        // Returns false only when an exception is thrown and logged; every path that runs through
        // returns true. The paths are tried in this order: an unavailable page is destroyed
        // directly, a page mid-transition is removed once the transition ends, and a page of a
        // class other than the activity's current pager class is removed by transaction while the
        // activity is live and the stack is non-empty. Otherwise the lifecycle is driven by hand.
        boolean result = false;
        try {
            // 状态异常，直接销毁（保险起见，直接走生命周期回收）
            if(!page.isAvailable()) {
                page.dispatchDestroy();
                return true;
            }

            page.markReused(false);
            // 页面正在过场中，挤到第一个可操作的时候销毁
            if(page.sliding) {
                logger.error("在过场中，添加监听器");
                // The listener removes itself after doing the removal, so it acts only once, and
                // the method reports true at once even though the removal happens later.
                page.addTransitionCallback(new TransitionCallback.SimpleCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        logger.error("收到过场结束回调");
                        stack.beginTransaction().remove(page);
                        stack.commitTransaction();
                        page.removeTransitionCallback(this);
                    }
                });
                return result = true;
            }

            // 容器未finish、页面栈不为空且不是当前页面类型时，直接移除
            PagerActivity last = (PagerActivity) host.getTheActivity();
            // The two counts are summed, so saved states alone (0 names, 1 state) still count as a
            // non-empty stack.
            if(!last.isFinishing() && (stack.pageNames.size() + stack.pageStates.size() != 0) && !last.getCurrentPagerClass().isInstance(page)) {
                stack.beginTransaction().remove(page);
                stack.commitTransaction();
                return result = true;
            }

            // Reached when the activity is finishing, the stack is empty, or the page matches the
            // current pager class; the lifecycle is then dispatched in pause, stop, destroy order.
            page.dispatchPause();
            page.dispatchStop();
            page.dispatchDestroy();
            return result = true;
        } catch (Exception ex) {
            logger.print(LoggerLevel.ERROR, ex);
        }
        return result;
    }

    /**
     * Records the class of the current page, or null when there is none, and routes the request
     * through the dispatcher held by the host module's PagerActivity. If interceptRequest returns
     * true, the request executes at once, and onPageChanged fires only when the switch succeeded.
     * If it returns false, nothing here executes or completes the request.
     */
    public final Future<Boolean> requestPage(@NonNull FeatureActivity next, int requestCode) {
        Future.Complete<Boolean> complete = new Future.Complete<>();
        FeatureActivity cached = stack.currentPage();
        DispatchRequest dispatchRequest = new DispatchRequest(host, complete, cached != null ? cached.getClass() : null, next, requestCode);
        PagerActivity activity = (PagerActivity) host.getModule();
        try {
            PagerDispatcher dispatcher = activity.pagerDispatcher;
            if(dispatcher.listener.interceptRequest(dispatchRequest)) {
                FeatureActivity oldPage = dispatcher.getCurrentPage();
                if(dispatchRequest.execute()) {
                    dispatcher.listener.onPageChanged(oldPage, dispatcher.getCurrentPage());
                }
            }
        } catch (Exception ex) {
            // Any exception completes the future exceptionally and expires the request, so it
            // cannot be executed afterwards.
            complete.onException(ex);
            dispatchRequest.expired = true;
        }
        return complete.future();
    }

    /**
     * 解析最佳过渡动画时长
     */
    @SuppressLint("ResourceType")
    public final TransitionTiming resolveAnimation(@NonNull FragmentTransaction transaction, @Nullable FeatureActivity cached, @NonNull FeatureActivity theNext) {
        // Loads the chosen animations through AnimationCache and stretches both to the longer
        // duration so they end together. With no previous page, both ids stay 0, nothing is loaded
        // and the timing is 0/0. The timing keeps the durations measured before stretching: a 300
        // ms enter and a 250 ms exit both become 300 ms, but TransitionTiming gets 300 and 250.
        Animation inAnim = null;
        Animation outAnim = null;
        int[] duration = {0, 0};
        int enterId = 0;
        int exitId = 0;

        // 为新页面 准备 入动画
        int[] defaultAnims = {R.anim.app_right_slide_in, R.anim.app_right_slide_out};
        WindowAnimConfig enterConfig = WindowAnimResolver.resolve(theNext.getClass());
        WindowAnimConfig exitConfig = null;

        // 页面切换
        if(cached != null) {
            int[] cachedAnims = {R.anim.app_left_slide_fade_in, R.anim.app_left_slide_fade_out};
            exitConfig = WindowAnimResolver.resolve(cached.getClass());
            // 复用 - 使用 后页 入动画，前页 出动画     （多用于返回上一页）
            if(this.stack.pages.containsKey(cached.describe())) {
                enterId = enterConfig != null ? enterConfig.entryRes : defaultAnims[0] > 0 ? defaultAnims[0] : R.anim.view_fake_anim;
                exitId = enterConfig == null && cachedAnims[1] > 0 ? cachedAnims[1] : R.anim.view_fake_anim;
            } else {
                // 非复用 - 使用 后页 出动画，前页 入动画
                enterId = exitConfig == null && cachedAnims[0] > 0 ? cachedAnims[0] : R.anim.view_fake_anim;
                exitId = exitConfig != null ? exitConfig.exitRes : defaultAnims[1] > 0 ? defaultAnims[1] : R.anim.view_fake_anim;
            }
            transaction.setCustomAnimations(enterId, exitId);
        }

        if(enterId != 0) {
            inAnim = AnimationCache.loadAnimation(this.host.getAppContext(), enterId, theNext.getClass());
            if(enterConfig != null) {
                // A negative configured duration keeps the duration defined in the resource; zero
                // or more replaces it.
                inAnim.setDuration(enterConfig.duration >= 0 ? enterConfig.duration : inAnim.getDuration());
            }
            duration[0] = (int) inAnim.getDuration();
        }

        if(exitId != 0) {
            // cached is non-null here, because exitId is set only inside the cached != null
            // branch.
            outAnim = AnimationCache.loadAnimation(this.host.getAppContext(), exitId, cached.getClass());
            if(exitConfig != null) {
                outAnim.setDuration(exitConfig.duration >= 0 ? exitConfig.duration : outAnim.getDuration());
            }
            duration[1] = (int) outAnim.getDuration();
        }

        // 取最长的，使进出动画时长一致
        if(inAnim != null) {
            inAnim.setDuration(Math.max(duration[0], duration[1]));
        }
        if(outAnim != null) {
            outAnim.setDuration(Math.max(duration[0], duration[1]));
        }
        return new TransitionTiming(duration[0], duration[1], enterConfig != null && enterConfig.postPone);
    }

    /**
     * Instantiates mPagerCls through its public no-argument constructor, then restores its
     * arguments and request code. A null state or any failure, such as a missing class or one that
     * does not extend FeatureActivity, yields null after logging.
     */
    public final FeatureActivity restorePage(PagerState state) {
        if(state == null) {
            return null;
        }
        FeatureActivity theNext = null;
        try {
            theNext = Class.forName(state.mPagerCls).asSubclass(FeatureActivity.class).newInstance();
            theNext.markReused(false);
            theNext.putArguments(state.mData);
            theNext.requestCode = state.mRequestCode;
        } catch (Exception ex) {
            logger.print(LoggerLevel.ERROR, ex);
            theNext = null;
        }
        return theNext;
    }

    public FeatureActivity getCurrentPage() {
        return stack.currentPage();
    }

    public interface PageSwitchListener {
        /**
         * 拦截请求器
         *
         * @param request 拦截请求
         * @return 是否向下传递分发器
         */
        boolean interceptRequest(@NonNull DispatchRequest request);

        /**
         * 页面切换事件
         * @param prevPage 前一个页面
         * @param nextPage 后一个页面
         */
        void onPageChanged(@Nullable FeatureActivity prevPage, @NonNull FeatureActivity nextPage);
    }

    /**
     * 页面回调接口
     */
    public interface PageCallback {
        /**
         * 准备切换回调
         *
         * @param prevPage 前一个页面
         * @param theNext 后一个页面
         * @return 是否能正常切换
         */
        boolean canSwitch(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity theNext);

        /**
         * 过场开始
         *
         * @param prevPage 页面1
         * @param nextPage   页面2
         */
        void onPageStarting(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity nextPage);

        /**
         * 过场结束
         * @param prevPage 页面一
         * @param nextPage 页面二
         */
        void onPageFinished(@NonNull FeatureActivity prevPage, @NonNull FeatureActivity nextPage);
    }

    /**
     * One page request handed to the PageSwitchListener, which may execute it immediately or
     * later; expired marks a request that must not run again.
     */
    public static class DispatchRequest {
        public final int requestCode;
        public final PagerHost host;
        public final Future.Complete<Boolean> complete;
        public final FeatureActivity page;
        public final @Nullable
        Class<? extends AppContextHost> previousPageCls;
        public final @NonNull
        Class<? extends AppContextHost> pageCls;
        public boolean expired;

        public DispatchRequest(PagerHost host, Future.Complete<Boolean> complete, @Nullable Class<? extends AppContextHost> view1Cls, @NonNull FeatureActivity page, int requestCode) {
            this.host = host;
            this.complete = complete;
            this.previousPageCls = view1Cls;
            this.page = page;
            this.pageCls = page.getClass();
            this.requestCode = requestCode;
        }

        /**
         * A successful showPage completes the future with true and expires the request. A false
         * result leaves both untouched, so the request can be executed again. An exception
         * completes the future exceptionally and expires the request.
         */
        public boolean execute() {
            if(this.expired) {
                throw new IllegalStateException("不能重复执行已经过期的会话");
            }
            boolean flag = false;
            PagerActivity activity = (PagerActivity) host.getModule();
            try {
                flag = showPage(activity.pagerDispatcher, page, requestCode);
                if(flag) {
                    this.complete.onComplete(true);
                    this.expired = true;
                }
            } catch (Exception ex) {
                this.complete.onException(ex);
                this.expired = true;
            }
            return flag;
        }

    }
}
