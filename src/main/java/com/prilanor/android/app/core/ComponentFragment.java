/*
 * Wraps an androidx Fragment in its own component lifecycle: each final framework callback checks
 * the LifecycleState and the dead and reused flags, then calls an overridable onPerform hook and
 * throws SuperNotCalledException if that hook never reached its base implementation. On attach the
 * component registers an anonymous ComponentLifecycle with its parent, either a parent fragment or
 * the ActivityBase host, so the parent's callback loops pass back, touch, key, exit and destroy
 * events down the tree. getChildren reads that same callback map. Feature bits, three major
 * colours and an optional StatusBarView set content margins and backgrounds whenever the component
 * becomes visible.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.SuperNotCalledException;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;

import app.annotation.IntAnnotations;
import app.annotation.LabelReader;
import app.annotation.LayoutReader;
import app.callback.BundleKits;
import app.callback.ComponentHandler;
import app.callback.RunnableTask;
import app.callback.SharedElementHelper;
import app.callback.ViewComponentKits;
import app.callback.ViewCreator;
import ui.ViewInflater;
import app.util.AndroidKits;
import app.util.DeviceUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base fragment of the view components.
 * Drives the component lifecycle callbacks, dialogs, arguments and status bar styling.
 */
public abstract class ComponentFragment extends Fragment implements ViewComponent {
    /**
     * Tagged with the simple class name plus hashCode, so two instances of one class log apart;
     * the same tag is handed to ViewInflater when the layout is inflated.
     */
    public final Logcat logcat;
    /**
     * Bit mask read by hasFeature: 512 makes relayoutStyles clear the container background, 2048
     * adds a StatusBarView and pushes content below it, 16 hides that view and skips the margin
     * shift. Starts with only 512 set.
     */
    private int mFeatures = 512;
    /**
     * Children register themselves as the key here, which is how getChildren finds them; insertion
     * order is the order in which callbacks are asked, so an earlier callback can stop later ones
     * in the intercepting loops.
     */
    private final Map<Object, ComponentLifecycle> mComponentCallbacks = new LinkedHashMap<>();// 监听者表
    /**
     * Keys are whatever object the caller passes to addDialog; values are kept after dismissal
     * until removeDialog or onPerformDetach clears them.
     */
    private final Map<Object, BaseDialog> mDialogs = new LinkedHashMap<>();// 弹窗管理
    /**
     * Index 0 paints the status bar and any content view without a background; index 2 replaces it
     * on the status bar when dark status bar icons are unsupported and index 0 is bright.
     * getColors hands out this same array.
     */
    @ColorInt
    private final int[] mMajorColor = {0xFF000000, 0xFF000000, 0x55000000};
    /**
     * Both references are set in onAttach and cleared in onPerformDetach; getTheActivity falls
     * back to getActivity and getParentComponent to null while they are unset.
     */
    private WeakReference<ActivityBase> mActivityRef;
    private WeakReference<ViewComponent> mParentRef;
    /**
     * While set, the callback registered with the parent swallows back, touch and key events for
     * this component and canExit refuses to let it go.
     */
    private boolean mEventLocked;// 全局交互锁
    /**
     * Set by onSetup or onSetupView; preload refuses to run again once it is set, and
     * onViewCreated skips onSetupView for a reused component that already has it.
     */
    private boolean mSetupped;
    /**
     * Cleared each time onCreateView builds a fresh view and set only through invokePostPrepared,
     * so isPostPrepared turns false again after a rebuild.
     */
    private boolean mPostPrepared;
    private @LayoutRes
    int mLayoutId;
    /**
     * False until the first onPerformResume; its old value is passed on as the animated flag, so
     * only resumes after the first report an animated visibility change.
     */
    private boolean mPrepared;
    /**
     * Decided on ACTION_DOWN by dispatchEvent and then used for the rest of that gesture.
     */
    private boolean mTouchedOutside;
    /**
     * onCreate calls setPending(true) and release, onViewCreated calls setPending(false) and
     * flushPending, visible transitions flush it again, and die and onPostDestroy call exit.
     */
    private final ComponentHandler mInternalHandler = new ComponentHandler(this);
    /**
     * Set at the end of onPerformExit, so dispatchExit and performDestroyInternal skip the exit
     * hook once it has run through super.
     */
    private boolean mExited;
    /**
     * Last value passed to onVisibilityChanged; dispatchVisibleChanged acts only when a request
     * differs from it.
     */
    private boolean mVisible;
    /**
     * Turned on by enableCostDetect, which onCreate calls for debuggable builds; each framework
     * callback then logs its timing through ComponentUtils.logCost.
     */
    private boolean mTimeLog;
    private boolean mLeakWatch;
    /**
     * Makes onLazyLoad run only on the first visible transition of this instance; it is never
     * reset.
     */
    private boolean mVisibleSetup;
    /**
     * Set by die; isAvailable then reports false and most framework callbacks skip their hooks or
     * return early.
     */
    private boolean mDead;
    /**
     * Each hook call first clears this and the base hook sets it to true; verifySuperCall throws
     * when an override returned without calling super.
     */
    @DoNotStrip
    private boolean mSuperCalled;
    /**
     * Filled by markReused(true) with child components keyed by container view id and tag, using
     * id 0 for a child without a view; restoreChildren adds them back when the view is bound
     * again.
     */
    private final LinkedHashMap<KeyValuePair<Integer, String>, List<ComponentFragment>> mChildStored = new LinkedHashMap<>();

    /**
     * Moves from Idle to Create, Start, Resume, Pause, Stop and finally Destroy through the
     * onPerform hooks; isPrepared compares ordinals, so it depends on the declaration order of
     * LifecycleState.
     */
    private LifecycleState mLifecycleState = LifecycleState.Idle;
    /**
     * Set to what onPerformCreateView returns; getView prefers it, and onDetach removes it from
     * its parent so a reused component can be placed in a new container.
     */
    private View mContentView;// 实际内容可能不同于给定视图
    /**
     * Holds the view from bindView or the inflated layout; onSetupView receives this view even
     * when onPerformCreateView swapped the content.
     */
    private View mOriginView;// 内部设置布局
    /**
     * The parent ViewGroup passed to onCreateView and stays null when none was given, because the
     * FrameLayout made there is only a local substitute; layoutSystemUi and relayoutFrames then do
     * nothing.
     */
    private ViewGroup mContainer;
    /**
     * Added to the container by layoutSystemUi, which returns early once it exists so only one is
     * ever created per component.
     */
    private StatusBarView mStatusView;
    /**
     * Key into the tag delegate, not the argument bundle, so the reused flag is not saved with the
     * arguments.
     */
    private static final String FRAG_ARG_REUSED = "reused";

    /**
     * Its bundle is passed to super.setArguments in the constructor, so the framework's argument
     * bundle and this component's arguments are the same object.
     */
    private final BundleArguments mArgDelegate = new BundleArguments(null);
    private final Taggable<Object, Object> mTagDelegate = new Taggable.Default();
    /**
     * Updated by onHiddenChanged even for dead components; restoreChildren hides a restored child
     * whose value is false.
     */
    private boolean mShown = true;
    /**
     * Combined with the framework hint in getUserVisibleHint, so either one set to false hides the
     * component.
     */
    private boolean mVisibleHint = true;
    /**
     * Set at most once, since setViewProvider throws on a second call; bindView asks it for the
     * view before any layout resource is tried.
     */
    private ViewCreator mViewProvider;
    /**
     * Posted by lock(int) after the given delay; lock() removes it from the handler before setting
     * the flag, so a later plain lock is not ended by an earlier timed one.
     */
    private final Runnable UNLOCK = new RunnableTask(this, 2);
    /**
     * Replaced in onPreload by the labels read from the class; setPermission maps null to an empty
     * array.
     */
    private String[] mPermissions = new String[0];
    /**
     * Every enter shared element callback is wrapped in its CompatCallbackWrapper by
     * setEnterSharedElementCallback.
     */
    private final SharedElementHelper mTransitionState = new SharedElementHelper();

    public ComponentFragment() {
        // Field initializers have already run at this point, so getBundle returns the delegate's
        // bundle; super.setArguments is used because this class's own overloads only copy into
        // that bundle.
        logcat = new Logcat(getClass().getSimpleName() + "@" + hashCode(), null);
        super.setArguments(getBundle());
    }

    public final void pendingFeatures(@NonNull int... features) {
        // The current mask is passed along with the new flags, so requestFeatures combines them
        // instead of dropping the bits already set.
        requestFeatures(mFeatures, DataKits.combineBits(features));
    }

    /**
     * Replaces the features of this component with the combination of the given flags.
     */
    public final void requestFeatures(@NonNull int... features) {
        mFeatures = DataKits.combineBits(features);
    }

    public final int getFeatures() {
        return mFeatures;
    }

    public final void removeFeatures(@NonNull int... features) {
        // Each flag clears its own bits; with a mask of 2560 (2048 | 512), removing 512 leaves
        // 2048.
        for (int feature : features) {
            mFeatures &= ~feature;
        }
    }

    public final boolean hasFeature(@NonNull int... features) {
        return DataKits.containBit(mFeatures, features);
    }

    public final boolean hasFeatures(@NonNull int... features) {
        return DataKits.containBits(mFeatures, features);
    }

    @Override
    public final synchronized void addCallback(@NonNull Object concerned, ComponentLifecycle callback) {
        // attach runs before the callback is stored; putting another callback under the same key
        // replaces the old one in the map without calling its detach.
        callback.attach(this);
        mComponentCallbacks.put(concerned, callback);
    }

    @Override
    public final ComponentLifecycle getCallback(@NonNull Object concerned) {
        return mComponentCallbacks.get(concerned);
    }

    @DoNotStrip
    private synchronized ComponentLifecycle[] getCallbacks() {
        mComponentCallbacks.remove(null);
        List<ComponentLifecycle> callbacks = new ArrayList<>(mComponentCallbacks.values());
        callbacks.remove(null);
        return callbacks.toArray(new ComponentLifecycle[0]);
    }

    /**
     * Removes and detaches the callback registered with the given key.
     */
    @Override
    public final synchronized void removeCallback(Object concerned) {
        // detach is called only when a callback was actually registered under the key.
        ComponentLifecycle callback = mComponentCallbacks.remove(concerned);
        if (null != callback) {
            callback.detach();
        }
    }

    /**
     * The child components registered as callbacks of this component.
     */
    @Override
    public final List<ComponentFragment> getChildren() {
        // Built fresh on each call from the callback keys in registration order; this component is
        // skipped even if it registered itself.
        List<ComponentFragment> children = new ArrayList<>(mComponentCallbacks.size());
        for (Object concerned : mComponentCallbacks.keySet()) {
            if (concerned instanceof ComponentFragment && concerned != this) {
                children.add((ComponentFragment) concerned);
            }
        }
        return children;
    }

    public final List<BaseDialog> getDialogs() {
        // A copy, so callers can iterate while dialogs are added or removed.
        return new ArrayList<>(mDialogs.values());
    }

    /**
     * remove by {@link Runnable} key.
     */
    @Override
    public void removeAction(Runnable runnable) {
        ViewComponentKits.removeCallbacks(this, runnable);
    }

    /**
     * Get the dialog with concerned key value.
     */
    @Override
    @Nullable
    public final <D extends BaseDialog> D getDialog(@NonNull Object concerned) {
        // The cast is unchecked; asking for the wrong dialog type fails with ClassCastException
        // where the caller assigns the result.
        return (D) mDialogs.get(concerned);
    }

    public boolean hasPermission(@NonNull String... permissions) {
        // Delegates to DataKits.contains on the labels set by setPermission or read in onPreload.
        return null != mPermissions && DataKits.contains(mPermissions, permissions);
    }

    public void setPermission(String... permissions) {
        mPermissions = null == permissions ? new String[0] : permissions;
    }

    public @NonNull
    String[] getPermission() {
        return mPermissions;
    }

    @Override
    public final void startActivityForResult(Intent target, int requestCode) {
        // All start requests go through AppNavigator, which receives this component as the caller.
        AppNavigator.startActivityForResult(this, target, requestCode, null);
    }

    @Override
    @Deprecated
    public void startActivity(Intent target, @Nullable Bundle options) {
        // A request code of -1 marks a start that expects no result.
        AppNavigator.startActivityForResult(this, target, -1, options);
    }

    /**
     * 此方法不具备传参路由的能力
     *
     * @see android.app.Activity#startActivityForResult(Intent, int, Bundle)
     */
    @Override
    @Deprecated
    public void startActivityForResult(Intent target, int requestCode, @Nullable Bundle options) {
        // Goes straight to the framework fragment method, bypassing AppNavigator.
        super.startActivityForResult(target, requestCode, options);
    }

    @Deprecated
    @Override
    public final void startActivity(Intent target) {
        AppNavigator.startActivityForResult(this, target, -1, null);
    }

    /**
     * Sets the result of the hosting activity.
     */
    public void setResult(int resultCode, Intent data) {
        // Does nothing before onAttach or after the activity reference is cleared and no activity
        // is attached.
        if (null != getTheActivity()) {
            getTheActivity().setResult(resultCode, data);
        }
    }

    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        // Finishing goes ahead only when onRequestFinish(false) agrees; each hook is verified to
        // have called super before the next step.
        if (onRequestFinish(false)) {
            mSuperCalled = false;
            onPreFinishing();
            verifySuperCall("onPreFinishing");
            return performFinish(result);
        }
        return false;
    }

    public boolean performFinish(@Nullable Serializable result) {
        // Runs the pre-finish hook, asks the hosting ActivityBase to finish with the result, then
        // runs onFinishing; it always returns true.
        mSuperCalled = false;
        onPreFinishing();
        verifySuperCall("onPreFinishing");
        getTheActivity().finishInternal(result);
        mSuperCalled = false;
        onFinishing();
        verifySuperCall("onFinishing");
        return true;
    }

    @CallSuper
    public boolean onRequestFinish(boolean notifyBack) {
        // Callbacks are asked in registration order and asking stops at the first canExit that
        // returns false; with no callbacks the answer is true.
        mSuperCalled = true;
        boolean opener = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            if (opener) {
                opener = callback.canExit();
            } else {
                break;
            }
        }
        return opener;
    }

    @CallSuper
    public void onPreFinishing() {
        mSuperCalled = true;
        // Each registered callback's onRestart is called before the debug log line.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onRestart();
        }
        logcat.log(LoggerLevel.DEBUG, "onPreFinishing");
    }

    @Override
    public void finish(@Nullable Serializable result) {
        // The boolean from finishSelf is dropped, so callers of finish cannot tell whether a
        // callback refused.
        finishSelf(result);
    }

    @Override
    public void finish() {
        finish(null);
    }

    public void setResult(@Nullable Serializable result) {
        // Hands the result to the activity's applyResult; nothing happens when there is no
        // activity.
        if (null != getTheActivity()) {
            getTheActivity().applyResult(result);
        }
    }

    public KeyValuePair<Integer, Intent> getResult() {
        // Reads the activity's result pair directly, so it needs an attached activity.
        return getTheActivity().getResultPair();
    }

    /**
     * Notify self and all child component that finish this page
     */
    public final void die() {
        // The flag is set first so that the hooks run later by children and by performFinish
        // already see this component as dead; children die depth-first before this component
        // finishes.
        mDead = true;
        mInternalHandler.exit();
        for (ComponentFragment child : getChildren()) {
            child.die();
        }
        performFinish();
    }

    @CallSuper
    public void onFinishing() {
        mSuperCalled = true;
        // Each callback's onDetachView is called; for a child's registered callback this uses the
        // interface's own onDetachView, which the anonymous class does not override.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onDetachView();
        }
        logcat.log(LoggerLevel.DEBUG, "onFinishing");
    }

    public boolean isLocked() {
        return mEventLocked;
    }

    @Override
    public final void lock() {
        // Removing the pending timed task first keeps an earlier lock(int) from ending this lock.
        mInternalHandler.removeCallbacks(UNLOCK);
        mEventLocked = true;
    }

    @Override
    public final void unlock() {
        mEventLocked = false;
    }

    public final void lock(int duration) {
        // For lock(300) the flag is set now and UNLOCK is scheduled 300 ms later through
        // postVisibleDelay.
        lock();
        postVisibleDelay(UNLOCK, duration);
    }

    public boolean isInteraction() {
        // Requires the component to be prepared, visible up the parent chain and not locked.
        return isVisibleToUser() && !isLocked();
    }

    /**
     * @hide internal usage
     */
    public final boolean isCrashed() {
        // Reads the activity tag "crash" with false as the default.
        return null != getTheActivity() && getTheActivity().getTag("crash", false);
    }

    public boolean isPerformFinished() {
        // Returns false here; when a subclass returns true, the parent-registered canExit lets the
        // component go without calling onRequestFinish.
        return false;
    }

    @CallSuper
    public void onVisibilityChanged(boolean visible, boolean animated) {
        // Order matters: the flag is stored, children whose flag differs are told with animated
        // true, the system UI is laid out, onLazyLoad runs once, callbacks get onFocusChanged, and
        // only then the handler's pending work is flushed.
        mSuperCalled = true;
        logcat.log(LoggerLevel.DEBUG, "onVisibilityChanged--->" + visible + ", " + animated);
        mVisible = visible;
        for (ComponentFragment child : getChildren()) {
            // Children still pass their own checks in dispatchVisibleChanged before they actually
            // become visible.
            if (child.mVisible ^ visible) {
                child.dispatchVisibleChanged(visible, true);
            }
        }
        if (visible) {
            layoutSystemUi();
            relayoutFrames();
            if (!mVisibleSetup) {
                onLazyLoad();
                mVisibleSetup = true;
            }
        }
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onFocusChanged(visible);
        }
        if (visible) {
            mInternalHandler.flushPending();
        }
    }

    public final boolean isVisibled() {
        // True once onLazyLoad has run on a visible transition.
        return mVisibleSetup;
    }

    private void dispatchVisibleChanged(boolean visible, boolean fromParent) {
        // Showing needs the fragment not hidden, its view VISIBLE, the component available, both
        // user-visible hints true and every parent visible; hiding goes through unconditionally.
        if (mVisible ^ visible) {
            if (visible) {
                boolean selfVisible = !isHidden() && null != getView() && getView().getVisibility() == View.VISIBLE;
                if (isAvailable() && selfVisible && getUserVisibleHint() && verifyParentVisible()) {
                    onVisibilityChanged(true, fromParent);
                }
            } else {
                onVisibilityChanged(false, fromParent);
            }
        }
    }

    /**
     * Enable logging of the run cost time
     *
     * @hide only for internal use
     */
    public void enableCostDetect() {
        mTimeLog = true;
    }

    public void enableLeakWatch() {
        mLeakWatch = true;
    }

    @CallSuper
    public void onLazyLoad() {
        logcat.log(LoggerLevel.DEBUG, "onLazyLoad()");
    }

    private boolean verifyParentVisible() {
        // A missing parent counts as invisible; for a fragment parent its own flag is checked and
        // the check recurses, while a non-fragment parent ends the climb with its isVisibleToUser.
        ViewComponent p = getParentComponent();
        if (null == p || !p.isVisibleToUser()) {
            return false;
        }
        if (p.isFragment() && (!((ComponentFragment) p).mVisible || !((ComponentFragment) p).verifyParentVisible())) {
            return false;
        }
        return true;
    }

    private void relayoutStylesIfAvailable() {
        // Reached from invokeRelayoutStyles so outside callers cannot relayout a component that is
        // no longer available.
        if (isAvailable()) {
            relayoutStyles();
        }
    }

    private void markPostPrepared() {
        mPostPrepared = true;
    }

    private void layoutSystemUi() {
        // Runs at most once per view: no container means nothing to add to, and an existing status
        // view ends it early.
        if (null == mContainer || null != mStatusView) return;
        // Only a component that ViewComponentKits reports as an activity component and that has
        // feature 2048 gets a StatusBarView sized to the system status bar height.
        if (isModule() && hasFeature(2048)) {
            ColorDrawable background;
            mStatusView = new StatusBarView(getContext());
            int statusHeight = DeviceUtils.getStatusBarHeight(getAppContext());
            background = new ColorDrawable(mMajorColor[0]);
            // Where dark status bar icons are not supported, a colour whose brightness
            // ComponentUtils reports above 0.7 is swapped for index 2, otherwise index 0 is kept.
            if (!ViewUtils.supportsDarkStatusBar()) {
                if (ComponentUtils.getColorBrightness(mMajorColor[0]) > 0.7) {
                    background.setColor(mMajorColor[2]);
                } else {
                    background.setColor(mMajorColor[0]);
                }
            }
            mStatusView.setBackground(background);
            mContainer.addView(mStatusView, ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        }
        // Called even when no status view was added, so margins and backgrounds are still applied.
        relayoutFrames();
    }

    private void performDestroyInternal() {
        // onPerformDestroy sets the Destroy state, so a second call returns here and the destroy
        // hooks run once.
        if (isDestroyed()) {
            return;
        }
        if (!mExited) {
            mSuperCalled = false;
            // The exit hook gets true when the component died or never finished setup.
            onPerformExit(this.isDead() | !isSetup());
            verifySuperCall("onPerformExit");
        }
        mSuperCalled = false;
        onPreDestroy();
        verifySuperCall("onPreDestroy");
        mSuperCalled = false;
        onPerformDestroy();
        verifySuperCall("onPerformDestroy");
        mSuperCalled = false;
        onPostDestroy();
        verifySuperCall("onPostDestroy");
    }

    /**
     * Posted to the view by relayoutFrames when the container has no bounds yet.
     */
    private final Runnable REFRAME = new RunnableTask(this, 3);

    private void relayoutFrames() {
        // Skipped while hidden or before a view and container exist; the pending REFRAME is
        // removed first so at most one is queued.
        if (null != getView() && null != mContainer && !isHidden()) {
            getView().removeCallbacks(REFRAME);
            Rect rect = ViewUtils.getViewBounds(mContainer);
            relayoutStyles();
            // Empty bounds mean the container is not laid out yet, so REFRAME is posted to the
            // view after styles were applied once.
            if (rect.isEmpty()) {
                postView(REFRAME);
            }
        }
    }

    private void relayoutStyles() {
        // Needs mContentView and mContainer set and an attached activity, which relayoutFrames and
        // relayoutStylesIfAvailable check only in part before calling.
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margin = (ViewGroup.MarginLayoutParams) lp;
        }

        int paddingTop = DeviceUtils.getStatusBarHeight(getAppContext());
        // faded depends on the activity flags passing the 16 check and failing the 1 and 1048576
        // check in DataKits.
        boolean faded = DataKits.containBits(getTheActivity().flags, 16)
                && !DataKits.containBit(getTheActivity().flags, 1, 1048576);
        Rect rect = ViewUtils.getViewBounds(mContainer);
        if (null != margin && isModule() && faded
                && !hasFeature(16)) {
            // The shift applies with feature 2048, or when the laid-out container starts above the
            // status bar height.
            if (hasFeature(2048) || (!rect.isEmpty() && rect.top < paddingTop)) {
                // push the content below the status bar
                if (margin.topMargin < paddingTop) {
                    // With a 72 px status bar and topMargin 0 the margin becomes 72; on later
                    // passes 72 is not below 72, so it is not added twice.
                    margin.topMargin = margin.topMargin + paddingTop;
                }
            }
        }

        // Any StatusBarView in the container other than this component's own is made invisible,
        // leaving only this one showing.
        int count = mContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof StatusBarView && child != mStatusView) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        if (null != mStatusView) {
            // Feature 16 keeps the status view in place but invisible.
            mStatusView.setVisibility(hasFeature(16) ? View.INVISIBLE : View.VISIBLE);
        }

        // Feature 512 clears the container background; otherwise the content view gets colour
        // index 0 only when it has no background of its own.
        if (hasFeature(512)) {
            mContainer.setBackgroundColor(Color.TRANSPARENT);
        } else if (null == mContentView.getBackground()) {
            mContentView.setBackgroundColor(mMajorColor[0]);
        }
    }

    private void restoreChildren() {
        // Runs only for reused components with stored children, and adds all of them in one
        // transaction.
        if (isReused() && !DataKits.isEmpty(mChildStored)) {
            ComponentFragment child;
            KeyValuePair<Integer, String> key;
            List<ComponentFragment> children;
            FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
            Iterator<KeyValuePair<Integer, String>> it = mChildStored.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();
                children = mChildStored.get(key);
                if (DataKits.isEmpty(children)) {
                    continue;
                }
                for (int i = 0, count = children.size(); i < count; i++) {
                    child = children.get(i);
                    // A container id of 0 means the child had no view when stored, so it is added
                    // without a container under its tag.
                    if (key.key != 0) {
                        if (!TextUtils.isEmpty(key.value)) {
                            transaction.add(key.key, child, key.value);
                        } else {
                            transaction.add(key.key, child);
                        }
                    } else {
                        transaction.add(child, key.value);
                    }
                    // Children that were hidden when stored are hidden again in the same
                    // transaction.
                    if (!child.mShown) {
                        transaction.hide(child);
                    }
                }
            }
            // A synchronous commit, so the children are attached before onBinding returns.
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Marks this component and its children as reused.
     * When marked, the child fragments are stored by container id and tag so they can be added again.
     *
     * @hide only for internal use
     */
    @DoNotStrip
    public final void markReused(boolean attached) {
        // Marking recurses into every child component; with false only the flags are cleared and
        // the stored map stays empty.
        setTag(FRAG_ARG_REUSED, attached);
        List<Fragment> children;
        // When this fragment is no longer added, its child fragment manager is not consulted and
        // the children saved by the previous mark are used instead.
        if (isDetached() || !isAdded()) {
            children = new ArrayList<>();
            for (List<ComponentFragment> fragments : mChildStored.values()) {
                children.addAll(fragments);
            }
        } else {
            children = getTheFragmentManager().getFragments();
        }
        // Cleared before refilling, so the map holds only what this call found.
        mChildStored.clear();
        ComponentFragment child;
        for (Fragment inner : children) {
            if (!(inner instanceof ComponentFragment)) continue;
            child = (ComponentFragment) inner;
            child.markReused(attached);
            if (!attached) continue;
            // Two children in the same container with the same tag end up in one list under a
            // shared key.
            KeyValuePair key = new KeyValuePair(inner.getView() != null ? ((ComponentFragment) inner).getContainer().getId() : 0, inner.getTag());
            List<ComponentFragment> results = mChildStored.get(key);
            if (null == results) {
                results = new ArrayList<>();
                mChildStored.put(key, results);
            }
            results.add((ComponentFragment) inner);
        }
    }

    /**
     * Whether this component has been marked as reused.
     *
     * @hide only for internal use
     */
    public final boolean isReused() {
        // Reads the tag written by markReused, defaulting to false.
        return getTag(FRAG_ARG_REUSED, false);
    }

    public final void dispatchStop() {
        // Stops only from Start or Pause, then passes the stop to children that are still
        // available.
        if (mLifecycleState == LifecycleState.Pause || mLifecycleState == LifecycleState.Start) {
            logcat.log(LoggerLevel.DEBUG, "dispatchStop()");
            mSuperCalled = false;
            this.onPerformStop();
            this.verifySuperCall("onPerformStop");
            for (ComponentFragment child : this.getChildren()) {
                if (child.isAvailable()) {
                    child.dispatchStop();
                }
            }
        }
    }

    public final void dispatchStart() {
        // Starts only when this component is in Create or Stop and the activity is in Start or
        // Resume; every child is then asked, each checking its own state.
        if (mLifecycleState == LifecycleState.Stop || mLifecycleState == LifecycleState.Create) {
            LifecycleState lifecycle = this.getTheActivity().state;
            if (lifecycle == LifecycleState.Start || lifecycle == LifecycleState.Resume) {
                this.logcat.log(LoggerLevel.DEBUG, "dispatchStart()");
                mSuperCalled = false;
                this.onPerformStart();
                this.verifySuperCall("onPerformStart");
                for (ComponentFragment child : this.getChildren()) {
                    child.dispatchStart();
                }
            }
        }
    }

    public final void dispatchResume() {
        // Needs the activity resumed and this component in Start or Pause; available children are
        // resumed after it.
        if (getTheActivity().state == LifecycleState.Resume && (mLifecycleState == LifecycleState.Start || mLifecycleState == LifecycleState.Pause)) {
            logcat.log(LoggerLevel.DEBUG, "dispatchResume()");
            mSuperCalled = false;
            onPerformResume();
            verifySuperCall("onPerformResume");
            for (ComponentFragment child : this.getChildren()) {
                if (child.isAvailable()) {
                    child.dispatchResume();
                }
            }
        }
    }

    public final void dispatchPause() {
        // Pauses only from Resume; available children are paused after this component.
        if (mLifecycleState == LifecycleState.Resume) {
            logcat.log(LoggerLevel.DEBUG, "dispatchPause()");
            mSuperCalled = false;
            onPerformPause();
            verifySuperCall("onPerformPause");
            for (ComponentFragment child : this.getChildren()) {
                if (child.isAvailable()) {
                    child.dispatchPause();
                }
            }
        }
    }

    public final void dispatchExit() {
        // The exit hook runs once, but the call still goes down to every child, each with its own
        // guard.
        if (!mExited) {
            mSuperCalled = false;
            onPerformExit(this.isDead() || !isSetup());
            verifySuperCall("dispatchExit");
        }
        for (ComponentFragment child : this.getChildren()) {
            child.dispatchExit();
        }
    }

    @CallSuper
    public void onPerformExit(boolean unusual) {
        // Each callback gets onHiddenChanged(unusual); a child's registered callback answers with
        // that child's dispatchExit, so exiting spreads down the tree.
        logcat.log(LoggerLevel.DEBUG, "onPerformExit()--->unusual: " + unusual);
        mSuperCalled = true;
        for (ComponentLifecycle callback : this.getCallbacks()) {
            callback.onHiddenChanged(unusual);
        }
        mExited = true;
    }

    /**
     * dispatch destroy action.
     */
    @DoNotStrip
    public final void dispatchDestroy() {
        // Children are destroyed first, then the reused marks are cleared so this component runs
        // the full destroy chain.
        if (!isDestroyed()) {
            this.logcat.log(LoggerLevel.DEBUG, "dispatchDestroy()");
            for (ComponentFragment child : this.getChildren()) {
                child.dispatchDestroy();
            }

            this.markReused(false);
            this.performDestroyInternal();
        }
    }

    @CallSuper
    public void onPreDestroy() {
        logcat.log(LoggerLevel.DEBUG, "onPreDestroy()");
        // Releases the handler before callbacks are told about the destroy.
        mSuperCalled = true;
        mInternalHandler.release();
    }

    @CallSuper
    public void onPerformDestroy() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDestroy()");
        // Each callback's onShow is called; a child's registered callback answers by running that
        // child's dispatchDestroy. The Destroy state is set last.
        mSuperCalled = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onShow();
        }
        mLifecycleState = LifecycleState.Destroy;
    }

    @CallSuper
    public void onPostDestroy() {
        // The handler is exited, and with leak watching on the instance is handed to
        // ComponentUtils.watchObject.
        mSuperCalled = true;
        mInternalHandler.exit();
        if (mLeakWatch) {
            ComponentUtils.watchObject(this);
        }
    }

    @CallSuper
    public void onPerformDestroyView() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDestroyView()");
        // Each callback's onHide is called.
        mSuperCalled = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onHide();
        }
    }

    @CallSuper
    public void onPerformDetach() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDetach()");
        // Each callback gets onReady and is then detached; this component is unregistered from its
        // parent and every dialog in its subtree is dismissed before references and the dialog map
        // are cleared.
        mSuperCalled = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onReady();
            callback.detach();
        }
        if (null != getParentComponent()) {
            getParentComponent().removeCallback(this);
        }
        dismissDialog(null);

        mParentRef.clear();
        mActivityRef.clear();
        mDialogs.clear();
    }

    @CallSuper
    public void onPerformPreDetach() {
        // Runs before super.onDestroyView while the view still exists.
        logcat.log(LoggerLevel.DEBUG, "onPerformPreDetach()");
        mSuperCalled = true;
    }

    /******** fragment callbacks, notify msg to outer ********/
    @Override
    public void onAttach(@NonNull Context context) {
        // Timings before and after super feed the cost log when enabled.
        long bts = System.currentTimeMillis();
        super.onAttach(context);
        long dts = System.currentTimeMillis();
        // Only an ActivityBase host is accepted.
        if (!(context instanceof ActivityBase)) {
            throw new RuntimeException("Must be a class extend from the ActivityBase.");
        }
        mActivityRef = new WeakReference<>((ActivityBase) context);
        Fragment parentFragment = getParentFragment();
        // A parent fragment that is a ViewComponent wins; otherwise the host activity is the
        // parent.
        ViewComponent parent = parentFragment instanceof ViewComponent ? (ViewComponent) parentFragment
                : (ViewComponent) context;
        mParentRef = new WeakReference<>(parent);
        // References are refreshed on every attach, but reused or dead components skip the attach
        // hook, so they do not register with the parent again.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformAttach(context);
            verifySuperCall("onPerformAttach");
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onAttach");
            logcat.log(LoggerLevel.DEBUG, "onAttach");
        }
    }

    @Override
    public final void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (mDead) {
            return;
        }
        mSuperCalled = false;
        onPerformAttachFragment(childFragment);
        verifySuperCall("onPerformAttachFragment");
    }

    @CallSuper
    public void onPerformAttachFragment(@NonNull Fragment childFragment) {
        // Callbacks hear about the child first; a ViewComponent child is then passed to
        // ComponentUtils.deferDispatch.
        logcat.log(LoggerLevel.DEBUG, "onPerformAttachFragment");
        mSuperCalled = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onAttachFragment(childFragment);
        }
        if (childFragment instanceof ViewComponent) {
            ComponentUtils.deferDispatch(this, (ViewComponent) childFragment);
        }
    }

    @CallSuper
    public void onPerformAttach(@NonNull Context context) {
        // Without a parent there is nothing to register with; a dead parent makes this component
        // die at once, yet it is still registered.
        mSuperCalled = true;
        final ViewComponent outerComponent = getParentComponent();
        if (null == outerComponent) {
            return;
        }
        if (outerComponent.isDead()) {
            die();
        }

        // the parent forwards its lifecycle and input events to this component
        outerComponent.addCallback(this, new ComponentLifecycle() {

            @Override
            public boolean canExit() {
                boolean exit = true;
                if (ComponentFragment.this.isAvailable() && null == ComponentFragment.this.mOriginView
                        || ComponentFragment.this.isInteraction()) {
                    if (ComponentFragment.this.isLocked()) {
                        return false;
                    }
                    if (ComponentFragment.this.isPerformFinished()) {
                        return true;
                    }
                    exit = ComponentFragment.this.onRequestFinish(true);
                }
                return exit;
            }

            @Override
            public void onShow() {
                ComponentFragment.this.dispatchDestroy();
            }

            @Override
            public boolean onBackPressed() {
                // A locked component swallows the event; one that does not take interaction lets
                // it pass to others.
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                // This component's own callbacks, its children included, are asked in order until
                // one intercepts; only then does its own handler get a chance.
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onBackPressed();
                    }
                }
                return intercepted || ComponentFragment.this.onBackPressed(true);
            }

            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onTouchEvent(event);
                    }
                }
                return intercepted || ComponentFragment.this.dispatchEvent(event);
            }

            @Override
            public boolean onKeyEvent(KeyEvent event) {
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onKeyEvent(event);
                    }
                }
                return intercepted || ComponentFragment.this.dispatchKeyEvent(event);
            }

            @Override
            public boolean onKeyDownCode(int keyCode, KeyEvent event) {
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onKeyDownCode(keyCode, event);
                    }
                }
                return intercepted || ComponentFragment.this.onKeyDown(keyCode, event);
            }

            @Override
            public boolean onKeyUpCode(int keyCode, KeyEvent event) {
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onKeyUpCode(keyCode, event);
                    }
                }
                return intercepted || ComponentFragment.this.onKeyUp(keyCode, event);
            }

            @Override
            public boolean onKeyLongPress(int keyCode, KeyEvent event) {
                if (ComponentFragment.this.isAvailable() && ComponentFragment.this.isLocked()) {
                    return true;
                }
                if (!ComponentFragment.this.isInteraction()) {
                    return false;
                }
                boolean intercepted = false;
                for (ComponentLifecycle callback : ComponentFragment.this.getCallbacks()) {
                    if (!intercepted) {
                        intercepted = callback.onKeyLongPress(keyCode, event);
                    }
                }
                return intercepted || ComponentFragment.this.onKeyLongPress(keyCode, event);
            }

            @Override
            public void onHiddenChanged(boolean hidden) {
                ComponentFragment.this.dispatchExit();
            }
        });
    }

    @Override
    public final void onCreate(@Nullable Bundle state) {
        // Callbacks hear onLayoutReady before super.onCreate runs.
        final ComponentLifecycle[] callbacks = getCallbacks();
        for (ComponentLifecycle callback : callbacks) {
            callback.onLayoutReady();
        }

        if (AndroidKits.isDebuggable(getAppContext())) {
            enableCostDetect();
        }

        long bts = System.currentTimeMillis();
        // The handler is put in pending mode before creation; onViewCreated turns it off and
        // flushes.
        mInternalHandler.setPending(true);
        mInternalHandler.release();
        super.onCreate(state);
        long dts = System.currentTimeMillis();
        // Reused or dead components skip both preload and create hooks, keeping the state they
        // already have.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            this.onPreload(requireContext(), state);
            this.verifySuperCall("onPreLoad");
            mSuperCalled = false;
            onPerformCreate(state);
            verifySuperCall("onPerformCreate");
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onCreate");
            logcat.log(LoggerLevel.DEBUG, "onCreate");
        }
    }

    @CallSuper
    public void onPreload(@NonNull Context ctx, @Nullable Bundle state) {
        mSuperCalled = true;
        // Saved state is merged back into the arguments, matching what onSaveInstanceState wrote.
        mArgDelegate.mergeArguments(null, state, null);
        if (null != getParentComponent()) {
            // Colour entries are copied from the parent, so a child starts with its parent's
            // colours.
            setMajorColor(getParentComponent().getColors());
        }
        mPermissions = LabelReader.readLabels(this.getClass());
        int[] systemUiVisibility = IntAnnotations.readIntValues(this.getClass());
        boolean pending = IntAnnotations.isPending(this.getClass());
        // An empty annotation leaves the current features; a pending annotation merges its flags
        // into them, otherwise they are replaced.
        if (systemUiVisibility.length > 0) {
            if (pending) {
                pendingFeatures(systemUiVisibility);
            } else {
                requestFeatures(systemUiVisibility);
            }
        }
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onPrepare(ctx, state);
        }
    }

    @CallSuper
    public void onPerformCreate(@Nullable Bundle state) {
        logcat.log(LoggerLevel.DEBUG, "onPerformCreate, saved: " + (state != null));
        mSuperCalled = true;
        // The Create state set after the callbacks is what onStart needs before it runs
        // onPerformStart.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onInitialized(state);
        }
        mLifecycleState = LifecycleState.Create;
    }

    @CallSuper
    @DoNotStrip
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        mSuperCalled = true;
        // Each callback gets onActivityResult with the same arguments.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Deprecated
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dead components still let super handle the result but skip the hook.
        if (mDead) {
            return;
        }
        mSuperCalled = false;
        onPerformResult(requestCode, resultCode, data);
        verifySuperCall("onPerformResult");
    }

    @CallSuper
    public void onPerformPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mSuperCalled = true;
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Deprecated
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dead components skip the hook after super has run.
        if (mDead) {
            return;
        }
        mSuperCalled = false;
        onPerformPermissionsResult(requestCode, permissions, grantResults);
        verifySuperCall("onPerformPermissionsResult");
    }

    /**
     * Called with the created view, returns the view used as content.
     */
    @CallSuper
    @Nullable
    public View onPerformCreateView(@NonNull View container, @Nullable Bundle state) {
        // Returning a different view makes that view the fragment's view, while mOriginView keeps
        // the inflated one; returning null sends onCreateView down the onSetup path.
        mSuperCalled = true;
        return container;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle saved) {
        long bts = System.currentTimeMillis();
        super.onViewCreated(view, saved);
        if (mDead) {
            return;
        }
        // Leaving pending mode and flushing before setup lets work queued during create run now.
        mInternalHandler.setPending(false);
        mInternalHandler.flushPending();
        // A reused component that finished setup skips onSetupView; onBinding always runs and is
        // told whether this is a reuse.
        if (!isReused() || !isSetup()) {
            mSuperCalled = false;
            onSetupView(mOriginView, saved);
            verifySuperCall("onSetupView");
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, bts, ats, "onSetupView");
        }
        mSuperCalled = false;
        onBinding(isReused());
        verifySuperCall("onBinding");
    }

    @CallSuper
    public void onSetupView(@NonNull View container, @Nullable Bundle state) {
        logcat.log(LoggerLevel.DEBUG, "onSetupView");
        mSuperCalled = true;
        // Marks setup as done for preload and reuse checks.
        mSetupped = true;
    }

    @CallSuper
    public void onBinding(boolean viewRecreated) {
        // Overrides must call super, or reused children are not added back.
        mSuperCalled = true;
        restoreChildren();
    }

    @Override
    @NonNull
    public final ComponentHandler getHandler() {
        return mInternalHandler;
    }

    @Override
    public final boolean hasTag(Object concerned) {
        return mTagDelegate.hasTag(concerned);
    }

    @Override
    public final <T> T getTag(T key) {
        return mTagDelegate.getTag(key);
    }

    @Override
    public final <T> T getTag(Object concerned, T saved) {
        return mTagDelegate.getTag(concerned, saved);
    }

    @Override
    public final void setTag(Object bind) {
        mTagDelegate.setTag(bind);
    }

    @Override
    public final void setTag(Object concerned, Object newValue) {
        mTagDelegate.setTag(concerned, newValue);
    }

    @Override
    public final Set<Object> tags() {
        return mTagDelegate.tags();
    }

    /**
     * If in the stage of initialized
     *
     * @return boolean
     */
    @Override
    public final boolean isPrepared() {
        // True only when the ordinal lies strictly between Create and Destroy, so a component that
        // has only been created is not yet prepared.
        return isAvailable() && mLifecycleState.ordinal() > LifecycleState.Create.ordinal() && mLifecycleState.ordinal() < LifecycleState.Destroy.ordinal() && !isDetached();
    }

    public final boolean isPostPrepared() {
        // Also needs invokePostPrepared to have run since the last view build.
        return isPrepared() && mPostPrepared;
    }

    @Override
    public final boolean isAvailable() {
        // isAttached already fails for a missing parent, so the chained getParentComponent call
        // cannot run on null.
        return !mDead && isAttached() && isAdded() && getParentComponent().isAvailable();
    }

    @Override
    public boolean isFragment() {
        return ViewComponentKits.isFragmentComponent(this);
    }

    @Override
    public boolean isModule() {
        return ViewComponentKits.isActivityComponent(this);
    }

    @Override
    public final LifecycleState getState() {
        return mLifecycleState;
    }

    /**
     * Whether the parent component is attached.
     *
     * @return attached of parent
     */
    @Override
    public final boolean isAttached() {
        // Recurses up the parent chain until a component without a parent answers.
        return null != getParentComponent() && getParentComponent().isAttached();
    }

    @Override
    public final boolean isDestroyed() {
        return mLifecycleState == LifecycleState.Destroy;
    }

    @Override
    public final boolean isDead() {
        return mDead;
    }

    @Override
    public final boolean isVisibleToUser() {
        // Needs prepared state, its own visible flag and every parent visible.
        return isPrepared() && mVisible && verifyParentVisible();
    }

    /**
     * Registers a dialog with the given key, dismissing the one registered before.
     */
    @Override
    public final BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull Object concerned) {
        // A dialog already under the key is dismissed and returned to the caller.
        BaseDialog pre = mDialogs.get(concerned);
        if (pre != null) {
            pre.dismiss();
            mDialogs.remove(pre);
        }
        mDialogs.put(concerned, dialog);
        return pre;
    }

    public final void removeDialog(@NonNull BaseDialog dialog) {
        // Removes every key mapped to an equal dialog, without dismissing it.
        Iterator<Map.Entry<Object, BaseDialog>> it = mDialogs.entrySet().iterator();
        while (it.hasNext()) {
            if (dialog.equals(it.next().getValue())) {
                it.remove();
            }
        }
    }

    @Override
    public final void dismissDialog(@Nullable Object concerned) {
        // A null key dismisses every dialog here and in all children; dismissed dialogs stay in
        // the maps.
        if (null == concerned) {
            for (BaseDialog dialog : mDialogs.values()) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            for (ComponentFragment child : getChildren()) {
                child.dismissDialog(null);
            }
        } else {
            BaseDialog target = mDialogs.get(concerned);
            if (null != target) {
                target.dismiss();
            } else {
                // A key missing here is searched in each child's subtree.
                for (ComponentFragment child : getChildren()) {
                    child.dismissDialog(concerned);
                }
            }
        }
    }

    public LayoutInflater createLayoutInflater(@NonNull Context context, @Nullable Bundle state) {
        // Override point; the default wraps the framework inflater in a ViewInflater.
        return ViewInflater.createInflater(context, super.onGetLayoutInflater(state));
    }

    /**
     * adapt the custom inflater
     */
    @Override
    @CallSuper
    public final @NonNull
    LayoutInflater onGetLayoutInflater(@Nullable Bundle state) {
        // Final so every inflater request goes through createLayoutInflater.
        return createLayoutInflater(requireContext(), state);
    }

    @CallSuper
    public void onPerformResume() {
        logcat.log(LoggerLevel.DEBUG, "onPerformResume");
        mSuperCalled = true;
        // Each callback's onPause is called.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onPause();
        }
        // Dialogs hidden by onDestroyView while reused carry resultPending and are shown again
        // here.
        for (BaseDialog dialog : mDialogs.values()) {
            dialog.logger.log(LoggerLevel.DEBUG, "awake");
            if (dialog.resultPending) {
                dialog.show();
            }
        }
        boolean result = this.mPrepared;
        this.mPrepared = true;
        if (null != getView()) {
            dispatchVisibleChanged(true, result);
        }
        // The state is set to Resume between the view post and the handler post.
        postView(new RunnableTask(this, 0));
        mLifecycleState = LifecycleState.Resume;
        post(new RunnableTask(this, 1));
    }

    @CallSuper
    public void onPerformPostResume() {
        logcat.log(LoggerLevel.DEBUG, "onPerformPostResume");
        mSuperCalled = true;
        // Each callback's onReload is called.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onReload();
        }
    }

    @CallSuper
    public void onPerformHiddenChanged(boolean hidden) {
        // Does not set the super flag, and onHiddenChanged does not verify it.
        logcat.log(LoggerLevel.DEBUG, "onPerformHiddenChanged: " + hidden);
    }

    @CallSuper
    public void onPerformStart() {
        logcat.log(LoggerLevel.DEBUG, "onPerformStart");
        mSuperCalled = true;
        // Each callback's onStop is called, then the state becomes Start.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onStop();
        }
        mLifecycleState = LifecycleState.Start;
    }

    @CallSuper
    public void onPerformStop() {
        logcat.log(LoggerLevel.DEBUG, "onPerformStop");
        mSuperCalled = true;
        // Each callback's onDestroy is called, then the state becomes Stop.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onDestroy();
        }
        mLifecycleState = LifecycleState.Stop;
    }

    @CallSuper
    public void onPerformRestart() {
        logcat.log(LoggerLevel.DEBUG, "onPerformRestart");
        mSuperCalled = true;
        // Used in place of onPerformStart for reused components; each callback's onEnter is
        // called.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onEnter();
        }
        mLifecycleState = LifecycleState.Start;
    }

    @CallSuper
    public void onPerformPause() {
        logcat.log(LoggerLevel.DEBUG, "onPerformPause");
        mSuperCalled = true;
        // Visibility drops before callbacks run, so they already see the component as invisible.
        dispatchVisibleChanged(false, true);
        for (ComponentLifecycle callback : this.getCallbacks()) {
            callback.onRefresh();
        }
        mLifecycleState = LifecycleState.Pause;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    public void post(Runnable action) {
        // Posting helpers all delegate to ViewComponentKits with this component.
        ViewComponentKits.postSafely(this, action);
    }

    @Override
    public void postDelay(Runnable action, int delayMillis) {
        ViewComponentKits.postSafelyDelayed(this, action, delayMillis);
    }

    @Override
    @CallSuper
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super for every callback, even for dead components.
        for (ComponentLifecycle callback : getCallbacks()) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Handles a touch event dispatched to this component.
     *
     * @return will be intercepted if return {@code true}
     */
    public boolean dispatchEvent(@NonNull MotionEvent event) {
        // An ACTION_DOWN outside the view stores whether onTouchedOutside claimed it, yet the down
        // event itself is never intercepted here.
        if (null != getView() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean pointInViews = ViewUtils.isPointInViews(event.getX(), event.getY(), getView());
            if (!pointInViews) {
                mTouchedOutside = onTouchedOutside(event);
            } else {
                mTouchedOutside = false;
            }
        } else if (mTouchedOutside) {
            return onTouchedOutside(event);
        } else {
            return isLocked();
        }
        return false;
    }

    /**
     * Called for touches that start outside the view of this component.
     */
    public boolean onTouchedOutside(@NonNull MotionEvent event) {
        // Returning true on the down event routes the rest of that gesture here.
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public boolean onBackPressed(boolean immediately) {
        return false;
    }

    /**
     * Static bridges let code outside this class reach the private relayout and post-prepared
     * steps.
     */
    public static void invokeRelayoutStyles(ComponentFragment c) {
        c.relayoutStylesIfAvailable();
    }

    public static void invokePostPrepared(ComponentFragment c) {
        c.markPostPrepared();
    }

    @UiThread
    @Nullable
    public <T extends View> T findViewById(@IdRes int id, Class<T> tClass) {
        // Must run on the UI thread; returns null when the component is unavailable.
        ComponentUtils.checkUiThread();
        return isAvailable() ? mContentView.findViewById(id) : null;
    }

    @UiThread
    @Nullable
    @Override
    public final <T extends View> T findViewById(@IdRes int id) {
        ComponentUtils.checkUiThread();
        return isAvailable() ? mContentView.findViewById(id) : null;
    }

    public final ViewGroup getContainer() {
        return mContainer;
    }

    public Fragment getLifecycleBox() {
        // A plain headless Fragment under the tag box_frag is created once in the child manager
        // and returned on later calls.
        FragmentManager fm = getTheFragmentManager();
        Fragment fragment = fm.findFragmentByTag("box_frag");
        if (null == fragment) {
            FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
            fragment = new Fragment();
            transaction.add(fragment, "box_frag").commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public final ViewComponent getParentComponent() {
        // Null before onAttach or after the reference is cleared.
        return null != mParentRef ? mParentRef.get() : null;
    }

    @Override
    public Window getWindow() {
        return ViewComponentKits.getWindow(this);
    }

    @Override
    public void postPrepared(final Runnable r) {
        ViewComponentKits.postWhenPrepared(this, r);
    }

    @Override
    public void postPreparedDelay(Runnable r, int delay) {
        ViewComponentKits.postWhenPreparedDelay(this, r, delay);
    }

    public boolean performFinish() {
        return performFinish(null);
    }

    @Override
    public final Serializable putArgument(String key, Serializable value) {
        return mArgDelegate.putArgument(key, value);
    }

    @Override
    @UiThread
    public final void dispatchArguments(@NonNull Map<String, Serializable> args) {
        ComponentUtils.checkUiThread();
        // One putArgument per entry, unlike the bulk putArguments overloads.
        for (String key : args.keySet()) {
            putArgument(key, args.get(key));
        }
    }

    public final void putArguments(@NonNull Map<String, Serializable> args) {
        mArgDelegate.putAllArguments(args);
    }

    public final void putArguments(@NonNull Bundle args) {
        // A null or empty bundle is ignored.
        if (!DataKits.isEmpty(args)) {
            mArgDelegate.bundle.putAll(args);
        }
    }

    public final void setArguments(@Nullable Map<String, Serializable> args) {
        // Clearing first means a null map leaves no arguments at all.
        mArgDelegate.bundle.clear();
        if (null != args) {
            mArgDelegate.putAllArguments(args);
        }
    }

    @Override
    public final Set<String> keySet() {
        return mArgDelegate.keySet();
    }

    public final <T extends Serializable> T getArgument(String key, Class<T> clazz, T concerned) {
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        // Falls back when the value is absent or of another type; a stored Integer asked for as
        // String returns the fallback.
        return clazz.isInstance(value) ? (T) value : concerned;
    }

    @Override
    public final <T extends Serializable> T getArgument(String key, T concerned) {
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        // Only a missing value falls back; a value of the wrong type fails where the caller
        // assigns it.
        return null != value ? (T) value : concerned;
    }

    @Override
    public final <T extends Serializable> T getArgument(String key) {
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        return null == value ? null : (T) value;
    }

    @Override
    public final <T extends Serializable> T removeArgument(String key) {
        return mArgDelegate.removeArgument(key);
    }

    public final void clearArguments() {
        mArgDelegate.bundle.clear();
    }

    @Override
    public Map getMap() {
        return BundleKits.getBundleMap(this);
    }

    @Override
    public final void setArguments(@Nullable Bundle args) {
        // Copies entries into the shared bundle instead of replacing it, so the framework still
        // reads the delegate's bundle.
        mArgDelegate.bundle.clear();
        if (!DataKits.isEmpty(args)) {
            mArgDelegate.bundle.putAll(args);
        }
    }

    @Override
    public final Bundle getBundle() {
        return mArgDelegate.bundle;
    }

    public final BundleArguments getArgDelegate() {
        return mArgDelegate;
    }

    public final Arguments cloneArguments() {
        // Built from the live bundle.
        return new DeepCopyArguments(mArgDelegate.bundle);
    }

    public final void registerArgsListener(@NonNull String key, @NonNull Arguments.ArgumentListener listener) {
        // Lists are created lazily per key; registering the same listener twice adds it twice.
        List<Arguments.ArgumentListener> listeners = mArgDelegate.listeners.get(key);
        if (null == listeners) {
            listeners = new ArrayList<>();
            mArgDelegate.listeners.put(key, listeners);
        }
        listeners.add(listener);
    }

    /**
     * A null listener removes every listener of the key, a null key applies to all keys.
     */
    public final void unregisterArgsListener(@Nullable String key, @Nullable Arguments.ArgumentListener listener) {
        // With a listener and no key, the listener is removed from every key's list; emptied lists
        // stay in the map.
        if (null != listener) {
            if (null != key) {
                List<Arguments.ArgumentListener> listeners = mArgDelegate.listeners.get(key);
                if (null != listeners) {
                    listeners.remove(listener);
                }
            } else {
                for (List<Arguments.ArgumentListener> listeners : mArgDelegate.listeners.values()) {
                    listeners.remove(listener);
                }
            }
        } else if (null != key) {
            mArgDelegate.listeners.remove(key);
        } else {
            mArgDelegate.listeners.clear();
        }
    }

    @Override
    public void postVisibleDelay(Runnable r, int delay) {
        ViewComponentKits.postOrQueueDelayed(this, r, delay);
    }

    @Override
    public void postVisible(Runnable r) {
        ViewComponentKits.postOrQueue(this, r);
    }

    @Override
    public void postView(Runnable r) {
        ViewComponentKits.postToView(this, r);
    }

    @Override
    public void postUI(Runnable r) {
        ViewComponentKits.runSafelyOnUi(this, r);
    }

    @Override
    public void postAnimationDelay(Runnable r, long delayMills) {
        ViewComponentKits.postOnAnimation(this, r, delayMills);
    }

    @Override
    public int getAppColor(int id) {
        return ViewComponentKits.getColor(this, id);
    }

    @Override
    public Drawable getAppDrawable(int id) {
        return ViewComponentKits.getDrawable(this, id);
    }

    @Override
    public String getAppString(int id) {
        return ViewComponentKits.getString(this, id);
    }

    @Override
    public String getAppString(int id, Object... args) {
        return ViewComponentKits.getFormattedString(this, id, args);
    }

    @Override
    public void showToast(String text) {
        ViewComponentKits.showToast(this, text);
    }

    @Override
    public void showForceLoading(int resId) {
        ViewComponentKits.showForceLoading(this, resId);
    }

    public void showLoading(String text) {
        getTheActivity().showLoading(text);
    }

    public void showForceLoading(String text) {
        getTheActivity().showForceLoading(text);
    }

    public void hideLoading() {
        getTheActivity().hideLoading();
    }

    @Override
    public Future showDialog(BaseDialog dialog, Map params) {
        return ViewComponentKits.executeTask(this, dialog, params);
    }

    @Override
    public Future showDialog(Class dialogCls, Map params) {
        return ViewComponentKits.newTaskFuture(this, dialogCls, params);
    }

    public <F extends ComponentFragment> F preload(@NonNull ViewComponent outer) {
        // Nothing happens when already set up or when the outer component is unavailable; the
        // error is logged and this component is returned unchanged.
        if (mSetupped) {
            logcat.log(LoggerLevel.ERROR, "已经加载忽略本次操作！");
        } else if (!outer.isAvailable()) {
            logcat.log(LoggerLevel.ERROR, "上下文不可用忽略本次操作！");
        } else {
            if (!isAdded()) {
                // add and remove once so the component gets set up, then keep it as reused
                outer.getTheFragmentManager().beginTransaction().add(this, String.valueOf(hashCode())).commitNowAllowingStateLoss();
                markReused(true);
                outer.getTheFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            }
        }
        return (F) this;
    }

    /**
     * Returns the content view, else the inflated view, else the view of the fragment.
     */
    @Override
    public View getView() {
        // The fragment's own view is used only when neither view was built here.
        return null != mContentView ? mContentView : (mOriginView != null ? mOriginView : super.getView());
    }

    @Override
    public final boolean getUserVisibleHint() {
        // False when either the framework hint or the visible hint from setVisibleHint is false.
        return super.getUserVisibleHint() && mVisibleHint;
    }

    @Override
    @CallSuper
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only setUserVisibleHint and setVisibleHint change the hints; both pass false as the
        // animated flag.
        dispatchVisibleChanged(isVisibleToUser, false);
    }

    public final void setVisibleHint(boolean visible) {
        mVisibleHint = visible;
        dispatchVisibleChanged(visible, false);
    }

    @CallSuper
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Updated before the dead check, so restoreChildren sees the latest hidden state.
        mShown = !hidden;
        if (mDead) return;
        for (ComponentLifecycle callback : getCallbacks()) {
            // Each callback gets onUserVisibleChanged with the hidden flag as is.
            callback.onUserVisibleChanged(hidden);
        }
        if (null != getView()) {
            dispatchVisibleChanged(!hidden, false);
            // androidx fragment 1.3+ shows the view only after onHiddenChanged: dispatch again once it is shown
            if (!hidden) getView().post(() -> dispatchVisibleChanged(!isHidden(), false));
        }
        // Runs last, after visibility was dispatched.
        onPerformHiddenChanged(hidden);
    }

    @CallSuper
    public void onSetup(@Nullable Bundle state) {
        logcat.log(LoggerLevel.DEBUG, "onSetup");
        mSuperCalled = true;
        // Reached from onCreateView when no content view exists.
        mSetupped = true;
    }

    /**
     * Layout inflated in onCreateView when no view is bound and no layout annotation is present.
     *
     * @return layout resId, -1 for none
     */
    @LayoutRes
    public int bindLayout() {
        // NO_ID, like 0, means nothing is inflated.
        return View.NO_ID;
    }

    @Nullable
    public View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saved) {
        // Without a provider this returns null and onCreateView falls back to the layout resource.
        return null != mViewProvider ? mViewProvider.createView(inflater, container, false) : null;
    }

    @Override
    public void setViewProvider(@NonNull ViewCreator provider) {
        // A second provider is rejected with IllegalStateException.
        if (null != this.mViewProvider) {
            throw new IllegalStateException("已设置ViewProvider");
        }
        this.mViewProvider = provider;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saved) {
        // An empty callback is installed on every view creation, so the transition wrapper is
        // always in place.
        setEnterSharedElementCallback(new SharedElementCallback() {
        });
        long bts = System.currentTimeMillis();
        // The container is stored before the reuse check, so a reused component learns its new
        // container.
        mContainer = container;
        // A reused component returns its kept view instead of building a new one.
        if (isReused() && null != mContentView) {
            return mContentView;
        }
        mPostPrepared = false;
        if (null == container) {
            container = new FrameLayout(requireContext());
        }

        View view = bindView(inflater, container, saved);
        // The layout annotation wins over bindLayout; an annotation value of 0 falls back to
        // bindLayout.
        int foundId = LayoutReader.readLayoutRes(this.getClass());
        if (foundId == 0) {
            foundId = bindLayout();
        }

        // A view from bindView skips inflation; a layout id of NO_ID or 0 inflates nothing.
        if (null == view && View.NO_ID != foundId && 0 != foundId) {
            if (inflater instanceof ViewInflater) {
                view = ((ViewInflater) inflater).inflate(logcat.tag, foundId, container, false, null);
            } else {
                view = inflater.inflate(foundId, container, false);
            }
        }
        mOriginView = view;
        mContentView = mOriginView;
        mLayoutId = foundId;
        // The create-view hook and system UI layout run only for a live component with a view.
        if (!mDead && null != mOriginView) {
            mSuperCalled = false;
            mContentView = onPerformCreateView(mOriginView, saved);
            verifySuperCall("onPerformCreateView");
            layoutSystemUi();
        }
        long ats = System.currentTimeMillis();
        if (mTimeLog) ComponentUtils.logCost(logcat, bts, bts, ats, "onCreateView");
        logcat.log(LoggerLevel.DEBUG, "onCreateView");
        // With no content view, pending work is flushed and onSetup takes the place of
        // onSetupView, unless the component is reused.
        if (!mDead && null == mContentView) {
            mInternalHandler.flushPending();
            if (!isReused()) {
                mSuperCalled = false;
                onSetup(saved);
                verifySuperCall("onSetup");
            }
        }
        return mContentView;
    }

    @DoNotStrip
    private void verifySuperCall(String method) {
        // Builds the message from this component's toString and the hook name.
        if (!mSuperCalled) {
            throw new SuperNotCalledException("Fragment " + String.format(this + " did not call through to super.%s()", method));
        }
    }

    @Override
    public final void onResume() {
        long bts = System.currentTimeMillis();
        super.onResume();
        long dts = System.currentTimeMillis();
        if (mDead) {
            return;
        }
        // The hook runs only from Start or Pause, so a resume needs onStart to have run
        // onPerformStart first.
        if (mLifecycleState == LifecycleState.Start || mLifecycleState == LifecycleState.Pause) {
            mSuperCalled = false;
            this.onPerformResume();
            this.verifySuperCall("onPerformResume");
        }
        long ats = System.currentTimeMillis();
        if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onResume");
        logcat.log(LoggerLevel.DEBUG, "onResume");
    }

    @Override
    @CallSuper
    public final void onStart() {
        long bts = System.currentTimeMillis();
        super.onStart();
        long dts = System.currentTimeMillis();
        if (mDead) {
            return;
        }
        // Reused components go through onPerformRestart instead of onPerformStart; both need
        // Create or Stop.
        if (!isReused()) {
            if (mLifecycleState == LifecycleState.Create || mLifecycleState == LifecycleState.Stop) {
                mSuperCalled = false;
                this.onPerformStart();
                this.verifySuperCall("onPerformStart");
            }
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onStart");
            logcat.log(LoggerLevel.DEBUG, "onStart");
        } else {
            if (mLifecycleState == LifecycleState.Create || mLifecycleState == LifecycleState.Stop) {
                mSuperCalled = false;
                this.onPerformRestart();
                this.verifySuperCall("onPerformRestart");
            }
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onRestart");
            logcat.log(LoggerLevel.DEBUG, "onRestart");
        }
    }

    @Override
    public final void onPause() {
        long bts = System.currentTimeMillis();
        super.onPause();
        long dts = System.currentTimeMillis();
        if (mDead) {
            return;
        }
        // Pauses only from Resume.
        if (mLifecycleState == LifecycleState.Resume) {
            mSuperCalled = false;
            this.onPerformPause();
            this.verifySuperCall("onPerformPause");
        }
        long ats = System.currentTimeMillis();
        if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onPause");
        logcat.log(LoggerLevel.DEBUG, "onPause");
    }

    @Override
    public final void onStop() {
        long bts = System.currentTimeMillis();
        super.onStop();
        long dts = System.currentTimeMillis();
        if (mDead) {
            return;
        }
        // Stops only from Start or Pause.
        if (mLifecycleState == LifecycleState.Start || mLifecycleState == LifecycleState.Pause) {
            mSuperCalled = false;
            this.onPerformStop();
            this.verifySuperCall("onPerformStop");
        }
        long ats = System.currentTimeMillis();
        if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onStop");
        logcat.log(LoggerLevel.DEBUG, "onStop");
    }

    @CallSuper
    @Override
    @Deprecated
    public void onDestroyView() {
        long bts = System.currentTimeMillis();
        // The pre-detach hook runs before super while the view exists; reused and dead components
        // skip it.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformPreDetach();
            verifySuperCall("onPerformPreDetach");
        }

        // reused components only hide their dialogs so they can be shown again on resume
        for (BaseDialog dialog : mDialogs.values()) {
            if (isReused()) {
                dialog.logger.log(LoggerLevel.DEBUG, "sleep");
                // Only the inner dialog is dismissed, errors ignored, so the wrapper stays
                // registered for onPerformResume.
                if (dialog.isShowing()) {
                    dialog.resultPending = true;
                    if (null != dialog.dialog) {
                        try {
                            dialog.dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                dialog.dismiss();
            }
        }
        super.onDestroyView();
        long dts = System.currentTimeMillis();
        // The destroy-view hook runs after super; reused and dead components skip it.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformDestroyView();
            verifySuperCall("onPerformDestroyView");
        }
        long ats = System.currentTimeMillis();
        if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onDestroyView");
        logcat.log(LoggerLevel.DEBUG, "onDestroyView");
    }

    @Override
    public final void onDestroy() {
        long bts = System.currentTimeMillis();
        super.onDestroy();
        long dts = System.currentTimeMillis();
        // Reused components skip the destroy chain; dispatchDestroy clears the mark and runs it
        // later.
        if (!isReused()) {
            performDestroyInternal();
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onDestroy");
            logcat.log(LoggerLevel.DEBUG, "onDestroy");
        }
    }

    @Override
    public final void onDetach() {
        long bts = System.currentTimeMillis();
        super.onDetach();
        long dts = System.currentTimeMillis();
        // The content view is removed from its parent even for reused components, so it can be
        // placed in a new container.
        if (null != mContentView) {
            ViewUtils.detachFromParent(mContentView);
        }
        // Reused and dead components keep their references and dialogs, because onPerformDetach is
        // skipped.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformDetach();
            verifySuperCall("onPerformDetach");
            long ats = System.currentTimeMillis();
            if (mTimeLog) ComponentUtils.logCost(logcat, bts, dts, ats, "onDetach");
            logcat.log(LoggerLevel.DEBUG, "onDetach");
        }
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Arguments are written before super, so onPreload can merge them back from the saved
        // state.
        mArgDelegate.writeArgumentsTo(outState);
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    public void setMajorColor(@ColorInt int... colors) {
        // Extra colours are ignored and missing ones keep their old value: two colours update
        // indexes 0 and 1 only.
        int count = Math.min(colors.length, mMajorColor.length);
        for (int i = 0; i < count; i++) {
            mMajorColor[i] = colors[i];
        }
        relayoutFrames();
    }

    @Override
    public final int[] getColors() {
        // Returns the internal array; callers writing to it change this component's colours.
        return mMajorColor;
    }

    /**
     * Replaces the decoration of the status bar view, if there is one.
     */
    public StatusBarView.Decoration designStatusBar(StatusBarView.Painter painter) {
        // Without a status view this returns null; otherwise every earlier decoration and listener
        // is replaced by the new one.
        StatusBarView.PainterDecoration decoration = null;
        if (null != mStatusView) {
            decoration = new StatusBarView.PainterDecoration(mStatusView, painter);
            mStatusView.decorationListeners.clear();
            mStatusView.decorations.clear();
            mStatusView.decorations.add(decoration);
            if (decoration instanceof StatusBarView.DecorationListener) {
                mStatusView.decorationListeners.add((StatusBarView.DecorationListener) decoration);
            }
        }
        return decoration;
    }

    @Override
    public ViewComponent getModule() {
        return ViewComponentKits.getParentComponent(this);
    }

    @Override
    public ActivityBase getTheActivity() {
        // Falls back to getActivity before onAttach has stored the reference.
        return (ActivityBase) (null != mActivityRef ? mActivityRef.get() : getActivity());
    }

    @Override
    public final FragmentManager getTheFragmentManager() {
        // The child manager, so fragments added through it become children of this component.
        return getChildFragmentManager();
    }

    public final boolean isSetup() {
        return mSetupped;
    }

    @Override
    public void addCallback(ComponentLifecycle callback) {
        ViewComponentKits.addCallback(this, callback);
    }

    @Override
    public final void appendFinish(@Nullable Class<? extends ViewComponent> target) {
        // Forwarded up the parent chain; without a parent nothing happens.
        if (null != getParentComponent()) {
            getParentComponent().appendFinish(target);
        }
    }

    @Override
    public ComponentFuture dispatchActivity(Intent intent, Bundle options) {
        return ViewComponentKits.startIntent(this, intent, options);
    }

    @Override
    public ComponentFuture dispatchActivity(Class target, Bundle options) {
        return ViewComponentKits.startActivity(this, target, options);
    }

    @Override
    public ComponentFuture dispatchActivityWithArgs(Class target, Bundle options, KeyValuePair... args) {
        return ViewComponentKits.startActivityWithPairs(this, target, options, args);
    }

    @Override
    public ViewComponent findComponentByType(Class type, boolean recursive) {
        return ViewComponentKits.findComponent(this, type, recursive);
    }

    @Deprecated
    @Override
    @UiThread
    public boolean dispatchIntent(boolean outer, @Nullable Class<? extends ViewComponent> target, @NonNull Intent intent) {
        ComponentUtils.checkUiThread();
        // Must run on the UI thread; an unavailable component dispatches nothing and returns
        // false.
        return isAvailable() && ComponentUtils.dispatchIntent(this, outer, target, intent);
    }

    @Override
    public final void setEnterSharedElementCallback(@Nullable SharedElementCallback callback) {
        // Every callback, null included, is wrapped by the transition state helper.
        super.setEnterSharedElementCallback(mTransitionState.new CompatCallbackWrapper(callback));
    }

    public boolean isFinishing() {
        // Returns false here; subclasses may override it.
        return false;
    }
}
