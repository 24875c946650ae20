package com.prilanor.android.app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.annotation.IntAnnotations;
import app.annotation.LabelReader;
import app.annotation.LayoutReader;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.SuperNotCalledException;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;
import app.callback.ActivityRunnable;
import app.callback.BundleKits;
import app.callback.ComponentConsumer;
import app.callback.ComponentHandler;
import app.callback.ComponentIntentAction;
import app.callback.SharedElementHelper;
import app.callback.ViewComponentKits;
import app.callback.ViewCreator;
import ui.ViewInflater;
import compat.SoftInputObserver;
import app.util.AndroidKits;
import app.util.AppVersion;
import app.util.DeviceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ActivityBase extends AppCompatActivity implements ViewComponent {
	private final static int Color_Status_Bar = Color.WHITE;
	private final static int Color_Navigation_Bar = Color.BLACK;
	private final static int Color_Status_Bar_Light = 0x55000000;
    public boolean debuggable;
	public final static int NO_FLAGS = 0;
	public final Logcat logger = new Logcat(this.getClass().getSimpleName(), null);
	/**
	 * 2050 is 2048 | 2, so unless onPreLoad replaces the mask, onCreate's bit 2 branch picks the
	 * Pull themes. applyFlags replaces the whole mask and mergeFlags ORs into it.
	 */
	public int flags = 2050;
	public View rootView;
	public final ComponentHandler handler = new ComponentHandler(this);
	/**
	 * hashCode() reads logger and handler, so this field must stay declared after both; it is the
	 * key under which onCreate pushes the activity on the host stack.
	 */
	public final int hashKey = hashCode();
	public View inflatedView;
	/**
	 * Cleared before each hook call and set by the hook's base implementation; verifySuperCall
	 * reads it right after the hook returns.
	 */
	@DoNotStrip
	private boolean mSuperCalled;
	public LayoutInflater layoutInflater;
	/**
	 * Index 0 is the status bar color, 1 the navigation bar color, and 2 the fill that
	 * applyStatusBar uses instead of color 0 when the device lacks dark status icons and color 0
	 * has a brightness above 0.7. applyColors overwrites entries in place, and getColors returns
	 * this same array.
	 */
	@ColorInt public final int[] colors = {Color_Status_Bar,Color_Navigation_Bar, Color_Status_Bar_Light};
	/**
	 * Insertion order fixes the order in which callbacks receive every event. Keys that are
	 * ComponentFragment instances double as the child list returned by getChildren.
	 */
	public final Map<Object, ComponentLifecycle> callbacks = new LinkedHashMap<>();
	public final Map<Object, BaseDialog> dialogs = new LinkedHashMap<>();
	/**
	 * Filled from the launch intent and saved state in onPreLoad, from new intents, and from
	 * dispatchArguments; written back into outState on save.
	 */
	public final BundleArguments arguments = new BundleArguments(null);
	public ViewCreator viewProvider;
	public final Taggable<Object, Object> tagStore = new Taggable.Default();
	/**
	 * True only while finishInternal's body runs, so a finish triggered from a hook inside it is
	 * ignored.
	 */
	public boolean finishing;
	/**
	 * Set by onRequestFinish; while true, finishSelf refuses new requests. finishSelf resets it on
	 * refusal and finishInternal resets it at the end.
	 */
	public boolean requestingFinish;
	/**
	 * Once a graceful finish has begun, later finish calls skip the request and go straight to
	 * finishNow, and the resume, start and restart hooks are skipped.
	 */
	public boolean finishStarted;
	public boolean exited;
	/**
	 * Raw X of an ACTION_DOWN near the left edge; 0 means no edge press is being tracked, so a
	 * press at exactly x = 0 is not tracked.
	 */
	public float leftEdgeX;
	public float rightEdgeX;
	/**
	 * While true, key and touch dispatch report events as consumed without reaching the framework,
	 * and onRequestFinish refuses to finish.
	 */
	public boolean locked;
	public ViewGroup contentGroup;
	public StatusBarView statusBar;
	private SoftInputObserver softInputObserver;
	/**
	 * Updated at the end of each framework callback, after the hooks have run; isVisibleToUser and
	 * isDestroyed read it.
	 */
	public LifecycleState state = LifecycleState.Idle;
	/**
	 * Becomes true only at the end of a successful onCreate. It gates the pause, stop and focus
	 * hooks, and decides whether applyColors redraws the status bar.
	 */
	public boolean prepared;
	public boolean dead;
	/**
	 * Removed from the handler by lock() before locking.
	 */
	public final Runnable lockAction = new ActivityRunnable(this, 0);
	public final SharedElementHelper sharedElementHelper = new SharedElementHelper();

	@DoNotStrip
	private void verifySuperCall(String methodName) {
		if (!mSuperCalled) {
			throw new SuperNotCalledException("Activity " + String.format(
					this + " did not call through to super.%s()", methodName));
		}
	}

	/**
	 * Runs the exit hooks then the pre-destroy hooks, each checked for a super call. exited is set
	 * by onPerformExit, so a second call does nothing.
	 */
	public static void exitNow(ActivityBase activity) {
		if(!activity.exited){
			// The flag is cleared before each hook, so the check after it passes only if that
			// hook's own base ran.
			activity.mSuperCalled = false;
			activity.onPerformExit(activity.dead);
			activity.verifySuperCall("onPerformExit");
			activity.mSuperCalled = false;
			activity.onPreDestroy();
			activity.verifySuperCall("onPreDestroy");
		}
	}

	@Nullable
	public View createViewFromProvider(@NonNull LayoutInflater inflater,
										  @NonNull ViewGroup container,
										  @Nullable Bundle savedInstanceState) {
		// The provider is consumed once: it is cleared after use, so setViewProvider may be called
		// again and a later onCreate falls back to the layout resource. The view is created with a
		// null parent and is not attached.
		View fromProvider = null;
		if (viewProvider != null) {
			fromProvider = viewProvider.createView(inflater, null, false);
			viewProvider = null;
		}
		return fromProvider;
	}

	/**
	 * Marks this activity dead, kills the child fragments and finishes without a result.
	 */
	public final void die() {
		// dead is set first so finishInternal skips onPreFinishing and the result step, finishes
		// at once and overrides the transition with view_fake_anim. Each child fragment is also
		// told to die.
		dead = true;
		handler.exit();
		List<ComponentFragment> fragments = getChildren();
		for (ComponentFragment fragment : fragments) {
			fragment.die();
		}
		finishWithoutResult();
	}

	/**
	 * Returns a snapshot array, so a callback may add or remove callbacks while the caller
	 * iterates. Null keys and null values are dropped; locking on this instance matches
	 * addCallback and removeCallback.
	 */
	public final synchronized ComponentLifecycle[] getCallbacks() {
		callbacks.remove(null);
		ArrayList<ComponentLifecycle> values = new ArrayList<>(callbacks.values());
		values.remove(null);
		return values.toArray(new ComponentLifecycle[0]);
	}

	/**
	 * A view-less fragment is looked up under the tag box_frag, or added and committed at once, so
	 * repeated calls return the same instance; allowing state loss lets this run during
	 * onPreCreate.
	 */
	public Fragment getBoxFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("box_frag");
		if (null == fragment) {
			fragment = new Fragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(fragment, "box_frag").commitNowAllowingStateLoss();
		}
		return fragment;
	}

	@Nullable
	public final KeyValuePair<Integer, Intent> getResultPair() {
		try {
			ReflectType activityRT = ReflectType.fromInstance(this);
			int code = activityRT.get("mResultCode");
			Intent data = activityRT.get("mResultData");
			return new KeyValuePair<>(code, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void applyStatusBarInset(){
		// When the window reports a cutout, its top edge replaces the status bar height. statusBar
		// and contentGroup's first child, with margin layout params, must already exist.
		Rect rect = DeviceUtils.getCutoutRect(getWindow());
		int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
		if (null != rect) statusBarHeight = rect.top;
		statusBar.getLayoutParams().height = statusBarHeight;
		statusBar.setVisibility(View.VISIBLE);
		((ViewGroup.MarginLayoutParams) contentGroup.getChildAt(0)
			.getLayoutParams()).topMargin = statusBarHeight;
		contentGroup.requestLayout();
	}

	@CallSuper
	public void onPerformCreate(@Nullable Bundle savedInstanceState) {
		mSuperCalled = true;
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			lifecycle.onInitialized(savedInstanceState);
		}
		logger.log(LoggerLevel.DEBUG, "onPerformCreate()");
	}

	/**
	 * Subclasses may wrap or replace the inflated view; onCreate passes the returned view to
	 * setContentView and stores it as rootView.
	 */
	@CallSuper
	@Nullable
	public View performCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
		mSuperCalled = true;
		return contentView;
	}

	/**
	 * Each registered callback receives onShow and then detach; the entries stay in the map.
	 */
	@CallSuper
	public void onPerformDestroy() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onShow();
			callback.detach();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformDestroy()");
	}

	@CallSuper
	public void onPerformDestroyView() {
		mSuperCalled = true;
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			lifecycle.onHide();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformDestroyView()");
	}

	@CallSuper
	public void onPerformDisplay(boolean isVisible) {
		logger.log(LoggerLevel.DEBUG, "onPerformDisplay()");
	}

	/**
	 * Forwards the dead flag to every callback as onHiddenChanged, then sets exited so exitNow
	 * runs at most once.
	 */
	@CallSuper
	public void onPerformExit(boolean dead) {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onHiddenChanged(dead);
		}
		exited = true;
		logger.log(LoggerLevel.DEBUG, "onPerformExit()--->dead: " + this.dead);
	}

	/**
	 * Merges the new intent into the existing arguments, with no saved state.
	 */
	@CallSuper
	public void onPerformNewIntent(Intent intent) {
		mSuperCalled = true;
		arguments.mergeArguments(intent, null, null);
		logger.log(LoggerLevel.DEBUG, "onPerformNewIntent()");
	}

	@CallSuper
	public void onPerformPause() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onFocusChanged(false);
			callback.onRefresh();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformPause()");
	}

	@CallSuper
	public void onPerformPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * handler.resume() here pairs with the handler.pause() in onCreate and onPreDestroy, so work
	 * held by the handler waits until the first post-resume.
	 */
	@CallSuper
	public void onPerformPostResume() {
		mSuperCalled = true;
		handler.resume();
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onReload();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformPostResume()");
	}

	@CallSuper
	public void onPerformRestart() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onEnter();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformRestart()");
	}

	@CallSuper
	public void onPerformResume() {
		mSuperCalled = true;
		for(ComponentLifecycle callback:getCallbacks()){
            callback.onPause();
			callback.onFocusChanged(true);
		}
		logger.log(LoggerLevel.DEBUG, "onPerformResume()");
	}

	@CallSuper
	public void onPerformStart() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onStop();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformStart()");
	}
	
	@CallSuper
	public void onPerformStop() {
		mSuperCalled = true;
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			lifecycle.onDestroy();
		}
		logger.log(LoggerLevel.DEBUG, "onPerformStop()");
	}

	/**
	 * Runs after super.onDestroy and onPerformDestroy; it shuts the handler down and calls
	 * removeArgument with a null key.
	 */
	@CallSuper
	public void onPostDestroy() {
		mSuperCalled = true;
		handler.exit();
		arguments.removeArgument(null);
		logger.log(LoggerLevel.DEBUG, "onPostDestroy()");
	}

	/**
	 * Runs after super.onCreate. It makes sure the box fragment exists and asks for a light status
	 * bar when color 0 has a brightness above 0.7.
	 */
	@CallSuper
	public void onPreCreate(@Nullable Bundle savedInstanceState) {
		mSuperCalled = true;
		getBoxFragment();
		if (getWindow() != null) {
            float brightness = ComponentUtils.getColorBrightness(colors[0]);
            ViewUtils.setLightStatusBar(getWindow(), brightness > 0.7);
        }
		logger.log(LoggerLevel.DEBUG, "onPreCreate()");
	}

	/**
	 * Called from exitNow: callbacks get onSuspend, then every dialog of this activity and its
	 * child fragments is dismissed, the handler is paused, and the loading indicator and soft
	 * keyboard are hidden.
	 */
	@CallSuper
	public void onPreDestroy() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onSuspend();
		}
		dismissDialog(null);
		handler.pause();
		hideLoading();
		AndroidKits.hideKeyboard(getAppContext(), getView());
		logger.log(LoggerLevel.DEBUG, "onPreDestroy()");
	}

	/**
	 * Loading indicator hooks; the app's screen bases show their loading dialog here.
	 */
	public void showLoading(String text) {
	}

	public void showForceLoading(String text) {
	}

	public void hideLoading() {
	}

	/**
	 * Called by finishInternal only when the activity is not dead, before any result or transition
	 * work; every callback gets onRestart.
	 */
	@CallSuper
	public void onPreFinishing() {
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onRestart();
		}
	}

	/**
	 * Runs inside onCreate before the theme is chosen, so the flags and colors settled here decide
	 * the theme and window flags.
	 */
	@CallSuper
	public void onPreLoad(@Nullable Bundle savedInstanceState) {
		mSuperCalled = true;
		arguments.mergeArguments(getIntent(), savedInstanceState,null);
		ActivityLifecycleDispatcher host = AppNavigator.instance.host;
		// Pre-load listeners registered for this class are removed as they are taken, so each one
		// runs once.
		List<ComponentConsumer> consumers = host.registry.removeListeners(host.registry.preLoadListeners, getClass());
		if (!DataKits.isEmpty(consumers)) {
			for (ComponentConsumer consumer : consumers) {
				consumer.accept(this);
			}
		}
		for (ActivityCallback listener : host.callbacks) {
			listener.onActivityPreCreate(this);
		}
		LabelReader.readLabels(this.getClass());
		// Primary, primary-dark and accent become colors 0, 1 and 2. prepared is still false here,
		// so applyColors only stores them and draws nothing.
		@ColorInt int[] colorValues = {
			getResources().getColor(R.color.colorPrimary),
			getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
		};
		applyColors(colorValues);
		// 执行注解逻辑
		int[] flagValues = IntAnnotations.readIntValues(this.getClass());
		boolean additionalAnnotation = IntAnnotations.isPending(this.getClass());
		if (flagValues.length > 0) {
			if(additionalAnnotation){
				mergeFlags(flagValues);
			}else {
				applyFlags(colors[0], colors[1], flagValues);
			}
		}
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onPrepare(this, savedInstanceState);
		}
	}
	
	@CallSuper
	public boolean onRequestFinish(boolean isCallFromCache) {
		mSuperCalled = true;
		requestingFinish = true;
		final ActivityRunnable unlockFinishRunnable = new ActivityRunnable(this,3);
		if (null != getView()) getView().post(unlockFinishRunnable);
		
		if (locked) return false;
		boolean permitted = true;

		for (ComponentLifecycle callback : getCallbacks()) {
			if (!(permitted = callback.canExit())) break;
		}
		if(permitted){
			permitted = !DataKits.containBits(flags, 65536);
		}
		return permitted;
	}

	/**
	 * 设置根布局(已经添加根布局和状态栏)
	 * */
	@CallSuper
	public void onSetupView(@NonNull View contentView,@Nullable Bundle savedInstanceState){
		logger.log(LoggerLevel.DEBUG, "onSetupView()");
		mSuperCalled = true;
	}

	/**
	 * The callback is attached before it is stored. Reusing a tag keeps that tag's original place
	 * in iteration order and stores the new callback.
	 */
	@Override
	public final synchronized void addCallback(@NonNull Object tag,ComponentLifecycle callback) {
		callback.attach(this);
		callbacks.put(tag, callback);
	}

	/**
	 * Dismisses any dialog already under the tag and returns it, or returns null when the tag was
	 * free; the new dialog is then stored under the tag.
	 */
	@Override
	public final BaseDialog addDialog(@NonNull BaseDialog baseDialog, @NonNull Object tag) {
		BaseDialog beforeTag = dialogs.get(tag);
		if (null != beforeTag) {
			beforeTag.dismiss();
			dialogs.remove(beforeTag);
		}
		dialogs.put(tag, baseDialog);
		return beforeTag;
	}

	/**
	 * With no target, the launcher's last launched class becomes the target only if it launched
	 * under 50 ms ago. A launch at 1000 ms checked at 1030 ms keeps the class; at 1060 ms the gap
	 * is 60 and this activity finishes at once.
	 */
	@Override
	@CallSuper
    @SuppressWarnings("unchecked")
	public void appendFinish(@Nullable Class<? extends ViewComponent> target) {
        // 栈内特殊指定target方式
		if (null == target) {
			ActivityLauncher launcher = AppNavigator.instance.host.stack.launcher;
			Class<?> launchTarget = launcher.lastActivityClass;
			long now = System.currentTimeMillis();
			if (now - launcher.lastLaunchTime >= 50) launchTarget = null;
			if (null != launchTarget) {
				target = launchTarget.asSubclass(ViewComponent.class);
			}
		}
        // 用户指定target方式
		if (null != target) {
			// Instead of finishing now, a ComponentIntentAction for this activity is registered
			// under the target class in the registry's visible listeners.
			ComponentIntentAction intentAction = new ComponentIntentAction(this, target);
			ActivityLifecycleDispatcher host = AppNavigator.instance.host;
			host.registry.addListener(host.registry.visibleListeners, target, intentAction, 1);
		} else {
			finishWithoutResult();
		}
	}

	/**
	 * Existing bits are kept: with flags 2050 and arguments 16 and 1024, applyFlags receives
	 * {2050, 1040} and the mask becomes 3090.
	 */
	public void mergeFlags(int... flagValues) {
		int combine = DataKits.combineBits(flagValues);
		flagValues = new int[]{flags, combine};
		applyFlags(colors[0], colors[1], flagValues);
	}

	/**
	 * Skips onRequestFinish, so callbacks and the lock cannot veto it; the return value is true in
	 * every case.
	 */
	public final boolean finishWithoutResult() {
		finishInternal(null);
		return true;
	}

	@Override
	public final void dismissDialog(@Nullable Object tag) {
		// For a tag, this activity's own dialog is checked first, and child fragments are asked
		// only when no dialog here has that tag. A null tag dismisses every dialog here and in
		// every child. Dismissed dialogs stay in the map.
		if(null != tag){
			BaseDialog fragmentLifecycle = dialogs.get(tag);
			if (fragmentLifecycle != null) {
				fragmentLifecycle.dismiss();
			}else {
				List<ComponentFragment> fragments = getChildren();
				for (ComponentFragment fragment : fragments) {
					fragment.dismissDialog(tag);
				}
			}
		}else {
			for (BaseDialog dialog : dialogs.values()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
			List<ComponentFragment> fragments = getChildren();
			for (ComponentFragment fragment : fragments) {
				fragment.dismissDialog(null);
			}
		}
	}

	/**
	 * The map is merged over the current intent, so its keys override same-named intent values.
	 */
	@Override
	@CallSuper
	@UiThread
	public void dispatchArguments(@NonNull Map<String, Serializable> arguments) {
		ComponentUtils.checkUiThread();
		this.arguments.mergeArguments(getIntent(), null, arguments);
	}

	/**
	 * Returns false without dispatching once the activity is dead, detached or destroyed.
	 */
	@Override
	@CallSuper
	@UiThread
	public boolean dispatchIntent(boolean finishCurrent, @Nullable Class<? extends ViewComponent> clazz,@NonNull Intent intent) {
		ComponentUtils.checkUiThread();
		if (!isAvailable()) return false;
		return ComponentUtils.dispatchIntent(this, finishCurrent, clazz, intent);
	}

	@Override
	@CallSuper
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean processed = false;
		for (ComponentLifecycle callback : getCallbacks()) {
			processed |= callback.onKeyEvent(event);
		}
		// Every callback sees the event, since the compound OR evaluates each call. If the
		// activity is locked or any callback consumed the event, the framework never receives it.
		if (locked || processed || super.dispatchKeyEvent(event)) return true;
		return false;
	}

	@Override
	@CallSuper
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean processed = false;
		int width = getWindow().getDecorView().getWidth();
		// Edge-swipe detection uses raw X against the decor width. A press within 20 dp of the
		// left edge or 10 dp of the right edge is recorded. A release or cancel after travelling
		// more than a third of the width calls onSwipeBack(1) for left or onSwipeBack(4) for
		// right.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (ViewUtils.dpToPx(this, 20.0F) > event.getRawX()) {
					leftEdgeX = event.getRawX();
				} else if (width - ViewUtils.dpToPx(this, 10.0F) < event.getRawX()) {
					rightEdgeX = event.getRawX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With a width of 1080, a press at 30 and a release at 420 travel 390, which is
				// more than 360, so onSwipeBack(1) fires.
				if (0 != leftEdgeX && width / 3f < event.getRawX() - leftEdgeX) {
					onSwipeBack(1);
				} else if (0 != rightEdgeX && width / 3f < rightEdgeX - event.getRawX()) {
					onSwipeBack(4);
				}
				// Both edges reset on every release or cancel, so one gesture triggers at most one
				// swipe-back.
				leftEdgeX = rightEdgeX = 0;
				break;
		}
		for (ComponentLifecycle callback : getCallbacks()) {
			processed |= callback.onTouchEvent(event);
		}
		if (locked || processed) return true;

		// An IllegalArgumentException thrown during framework dispatch is reported as not handled
		// instead of propagating.
		try{
			return super.dispatchTouchEvent(event);
		}catch (IllegalArgumentException e){
			return false;
		}
	}

	/**
	 * The guard makes the method reentrant-safe: while finishing is true, or once the framework
	 * reports finishing, the call returns true without doing anything.
	 */
	public final boolean finishInternal(@Nullable final Serializable result) {

		if(!isFinishing() && !finishing){
			// prepared Exit
			if(!dead){
				mSuperCalled = false;
				onPreFinishing();
				verifySuperCall("onPreFinishing");
			}
			finishing = true;
			// Exit
			if (dead || finishStarted) {
				// A dead activity, or one whose graceful finish already began, finishes at once
				// with view_fake_anim as both enter and exit animation.
				finishNow();
				int finishRes = R.anim.view_fake_anim;
				overridePendingTransition(finishRes, finishRes);
			} else {
				// The result is applied before the activity finishes, so the caller receives it.
				finishStarted = true;
				applyResult(result);
				// A KeyValuePair under finish_transition carries the enter and exit animation
				// resource ids as key and value.
				KeyValuePair animFlag = getTag("finish_transition",null);
				// The plain exit finishes at once, with the tag's enter/exit animations when given.
				final Runnable exitRunnable = () -> {
					finishNow();
					if (null != animFlag) overridePendingTransition((Integer) animFlag.key, (Integer) animFlag.value);
				};
				// A custom animation tag takes priority; the shared-element return path is used
				// only when there is no tag and sharedElementHelper reports a started transition.
				if (null != animFlag || !sharedElementHelper.started) {
					exitRunnable.run();
				} else {
					finishAfterTransition();
				}
				mSuperCalled = false;
				mSuperCalled = true;
				// Every callback gets onDetachView after the finish call, whichever exit path was
				// taken.
				for (ComponentLifecycle callback : getCallbacks()) {
					callback.onDetachView();
				}
				verifySuperCall("onFinishing");
			}
			// Both flags reset here, so after a refused or completed request the next finish is
			// judged afresh by finishSelf's dead and finishStarted checks.
			finishing = false;
			requestingFinish = false;
		}
		return true;
	}

	/**
	 * The mask becomes the OR of the given values, so an empty call sets it to 0. Only colors 0
	 * and 1 are then updated.
	 */
	public void applyFlags(@ColorInt int statusColor, @ColorInt int navigationColor, int... flags) {
		this.flags = 0;
		for(int flag:flags) this.flags |= flag;
		applyColors(statusColor, navigationColor);
	}

	/**
	 * Sealed so every plain finish() goes through finishSelf and the request and veto chain.
	 */
	@Override
	public final void finish() {
		finishSelf(null);
	}

	@Override
	public boolean finishSelf(@Nullable Serializable result) {
		// Returns false after an immediate finish, true when a finish is already under way, false
		// while a request is pending, and otherwise the outcome of the request and finishInternal.
		if(dead || finishStarted){
			finishNow();
			return false;
		}else {
			if(isFinishing() || finishing){
				return true;
			}
			if(requestingFinish){
				return false;
			}
			mSuperCalled = false;
			// onRequestFinish sets requestingFinish. It is reset here on refusal so the next
			// back press or finish call can ask again.
			if(onRequestFinish(true)){
				verifySuperCall("onRequestFinish");
				return finishInternal(result);
			}else {
				verifySuperCall("onRequestFinish");
				requestingFinish = false;
				return false;
			}
		}
	}

	@CallSuper
	public void applyColors(@ColorInt int... colors) {
		// Copies at most as many values as both arrays hold: passing two colors updates indices 0
		// and 1 and leaves 2 unchanged.
		for(int i = 0,min = Math.min(colors.length,this.colors.length);i<min;i++){
			this.colors[i] = colors[i];
		}
		// Only a prepared, living activity that has not started finishing redraws its status bar.
		if(prepared && !dead && !finishStarted){
			applyStatusBar();
		}
	}

	/**
	 * A missing key or a null value gives the fallback. The unchecked cast means a type mismatch
	 * surfaces as ClassCastException where the caller uses the value.
	 */
	@Override
	public final <T extends Serializable> T getArgument(String key, T ifNotFound) {
		T value = (T)arguments.bundle.getSerializable(key);
		return value != null ? value : ifNotFound;
	}

	@Override
	public final <T extends Serializable> T getArgument(String key) {
		Object object = arguments.bundle.getSerializable(key);
		if(null == object) return null;
		return (T)object;
	}

	@Override
	public final Bundle getBundle() {
		return arguments.bundle;
	}

	@Override
	public final ComponentLifecycle getCallback(@NonNull Object tag) {
		return callbacks.get(tag);
	}

	/**
	 * Builds a new list each call from the ComponentFragment keys, in registration order.
	 */
	@Override
	public final List<ComponentFragment> getChildren() {
		List<ComponentFragment> children = new ArrayList<>(callbacks.size());
		for (Object tag : callbacks.keySet()) {
			if (tag instanceof ComponentFragment) {
				children.add((ComponentFragment) tag);
			}
		}
		return children;
	}

	@Override
	public final int[] getColors() {
		return colors;
	}

	@Nullable
	@Override
	public <D extends BaseDialog> D getDialog(@NonNull Object tag) {
		return (D) dialogs.get(tag);
	}

	@NonNull
	@Override
	public final ComponentHandler getHandler() {
		return handler;
	}

	@Deprecated
	@Override
	public final Intent getIntent() {
		return super.getIntent();
	}

	/**
	 * The wrapping inflater is created once, on first use, and cached.
	 */
	@CallSuper
	@Override
	@NonNull
	public final LayoutInflater getLayoutInflater() {
		if(null == layoutInflater){
			layoutInflater = ViewInflater.createInflater(this,super.getLayoutInflater());
		}
		return layoutInflater;
	}

	@Override
	public final LifecycleState getState() {
		return state;
	}

	@Override
	public final <T> T getTag(T token) {
		return tagStore.getTag(token);
	}

	@Override
	public final FragmentManager getTheFragmentManager() {
		return getSupportFragmentManager();
	}

	/**
	 * Before inflation both fields are null, so onCreate's early system-UI setup applies to the
	 * decor view.
	 */
	@NonNull
	@Override
	public View getView() {
		if (null != rootView) return rootView;
		if (null != inflatedView) return inflatedView;
		return getWindow().getDecorView();
	}

	/**
	 * Merges the finish payload into the result set by setResult, stored under the "result" key.
	 */
	public final void applyResult(@Nullable Serializable result) {
		KeyValuePair<Integer, Intent> resultPair = getResultPair();
		Intent resultData;
		// If setResult was never called, or its data was null, a fresh Intent carries the payload.
		if(null != resultPair && resultPair.value != null){
			resultData = resultPair.value;
		}else {
			resultData = new Intent();
		}
		// A null payload is still written when the finish has started and the data has no "result"
		// yet. The extra is skipped when SerializeKits judges the payload too large, but the
		// argument is always stored.
		if(null != result || (finishStarted && !resultData.hasExtra("result"))){
			if(!SerializeKits.isTooLarger(result)) resultData.putExtra("result", result);
			arguments.putArgument("result", result);
		}
		// RESULT_CANCELED is 0. With no setResult call, finish("x") takes the else branch with
		// code 0 and becomes RESULT_OK with the new intent, while finish(null) stays cancelled.
		if(null == resultPair || (resultPair.key == Activity.RESULT_CANCELED && result == null)){
			setResult(Activity.RESULT_CANCELED, resultData);
		}else {
			// A code other than 0 is kept together with the caller's original data intent.
			setResult(resultPair.key == 0 ? Activity.RESULT_OK : resultPair.key, resultPair.key == 0 ? resultData : resultPair.value);
		}
	}

	/**
	 * -1 means no layout; onCreate calls this only when the class annotation yields 0, and skips
	 * inflation for 0 or -1.
	 */
	@LayoutRes
	public int getDefaultLayoutRes() {
		return -1;
	}

	@Override
	public final boolean hasTag(Object token) {
		return tagStore.hasTag(token);
	}

	/**
	 * Uses only logger and handler, so the value is fixed once both are assigned and hashKey can
	 * capture it at field initialisation.
	 */
	@Override
	public int hashCode() {
		int result = logger.hashCode();
		result = 31 * result + handler.hashCode();
		return result;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final void updateStatusBarPadding(boolean isLightStatus) {
		if (!isAvailable()) return;
		// Does nothing while mask bit 16 is set, or before applyStatusBar has created contentGroup
		// and statusBar.
		if(DataKits.containBits(flags, 16)) return;
		if (null == contentGroup || null == statusBar) return;
		int inset = DeviceUtils.getStatusBarHeight(getAppContext());
		if (isLightStatus) {
			((ViewGroup.MarginLayoutParams) contentGroup.getChildAt(0).getLayoutParams()).topMargin = inset;
			statusBar.setVisibility(View.VISIBLE);
		} else {
			((ViewGroup.MarginLayoutParams) contentGroup.getChildAt(0).getLayoutParams()).topMargin = 0;
			statusBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean isAttached() {
		return getWindow() != null;
	}

	/**
	 * False once dead, when the window is gone, or after onDestroy completes.
	 */
	@Override
	public final boolean isAvailable() {
		return !dead && isAttached() && !isDestroyed();
	}

	@Override
	public final boolean isDead() {
		return dead;
	}

	/**
	 * Also true once onDestroy has set state to Destroy, even if the framework flag is not set.
	 */
	@Override
	public final boolean isDestroyed() {
		return super.isDestroyed() || LifecycleState.Destroy == state;
	}

	@Override
	public final boolean isPrepared() {
		return isAvailable() && prepared;
	}

	/**
	 * Relies on LifecycleState declaration order: only states strictly after Start and before
	 * Pause count as visible.
	 */
	@Override
	public final boolean isVisibleToUser() {
		return isPrepared() && state.ordinal() > LifecycleState.Start.ordinal() && state.ordinal() < LifecycleState.Pause.ordinal();
	}

	/**
	 * Visibility is sampled before super.finish(). A non-visible activity gets the same delayed
	 * runnable, 300 ms on the main looper, that onPause posts for a finishing activity.
	 */
	public final void finishNow() {
		boolean visibleToUser = isVisibleToUser();
		super.finish();
		if (visibleToUser) return;
		new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this, 2), 300);
	}

	/**
	 * With a content group and no mask bit 512, the window background is cleared and the content
	 * group is painted with color 0; otherwise the window background becomes transparent.
	 */
	public final void applyStatusBar(){
		if (null != contentGroup && !DataKits.containBits(flags, 512)) {
			getWindow().setBackgroundDrawable(null);
			contentGroup.setBackground(new ColorDrawable(colors[0]));
		} else {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// status white place holder
		int statusInset = DeviceUtils.getStatusBarHeight(getAppContext());
		// The status bar view is rebuilt on each call and the old one removed, so a repeated call
		// does not stack views.
		if (null != statusBar) contentGroup.removeView(statusBar);
		statusBar = new StatusBarView(this);
		ColorDrawable statusColor = new ColorDrawable(colors[0]);
		// On devices without dark status icons, a status color brighter than 0.7 is drawn with
		// color 2, which defaults to 0x55000000.
		if (!ViewUtils.supportsDarkStatusBar()) {
			double colorBrightness = ComponentUtils.getColorBrightness(colors[0]);
			if (colorBrightness > 0.7) {
				statusColor.setColor(colors[2]);
			} else {
				statusColor.setColor(colors[0]);
			}
		}
		statusBar.setBackground(statusColor);
		contentGroup.addView(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, statusInset);
		statusBar.setVisibility(View.GONE);
		// With none of bits 16, 1 or 1048576, the bar is shown and the first content child is
		// pushed down by its height; the soft input observer is created only once.
		if (!DataKits.containBit(flags, 16, 1, 1048576)) {
			statusBar.setVisibility(View.VISIBLE);
			((ViewGroup.MarginLayoutParams) contentGroup.getChildAt(0).getLayoutParams()).topMargin = statusInset;
			if (null == softInputObserver) softInputObserver = new SoftInputObserver(this);	// listen keyboard
		} else {
			// With bit 1 the inset comes from the cutout. If no cutout rect exists yet, an
			// ActivityRunnable with code 1 is posted to the content group.
			if (DataKits.containBits(flags, 1)) {	// cutout
				Rect rect = DeviceUtils.getCutoutRect(getWindow());
				applyStatusBarInset();
				if(null == rect)contentGroup.post(new ActivityRunnable(this,1));
			}
		}
		// Bit 1024 makes the navigation bar translucent and tints it with color 1.
		if (DataKits.containBits(flags, 1024)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().setNavigationBarColor(colors[1]);
		}
	}

	@Override
	public final Set<String> keySet() {
		return arguments.keySet();
	}

	/**
	 * Pending lockAction is removed before locking; unlock only clears the flag.
	 */
	@Override
	public final void lock() {
		handler.removeCallbacks(lockAction);
		locked = true;
	}

	/**
	 * Framework callbacks like this one are ignored once dead; otherwise they run the matching
	 * super-checked hook.
	 */
	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		if(dead) return;
		mSuperCalled = false;
		onPerformTransitionReenter(resultCode, data);
		verifySuperCall("onPerformTransitionReenter");
	}

	@Deprecated
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(dead) return;
		mSuperCalled = false;
		onPerformResult(requestCode, resultCode, data);
		verifySuperCall("onPerformResult");
	}

	/**
	 * Callbacks see every attached fragment; fragments that are ViewComponents are also handed to
	 * deferDispatch.
	 */
	@Override
	public final void onAttachFragment(@NonNull Fragment fragment) {
		super.onAttachFragment(fragment);
		if(dead) return;
		mSuperCalled = false;
		mSuperCalled = true;
		for (ComponentLifecycle callback : getCallbacks()) {
			callback.onAttachFragment(fragment);
		}
		if(fragment instanceof ViewComponent){
			ComponentUtils.deferDispatch(this, (ViewComponent) fragment);
		}
		verifySuperCall("onPerformAttachFragment");
	}

	@CallSuper
	@Override
	public final void onBackPressed() {
		try {
			// The fragment back stack is popped first; only when it is empty do the callbacks get
			// a chance to consume the press.
			if (!getSupportFragmentManager().popBackStackImmediate()) {
                boolean processed = false;
                for (ComponentLifecycle lifecycle : getCallbacks()) {
                    processed |= lifecycle.onBackPressed();
                }
				if (processed) return;
				
				// Goes through finishSelf, so callbacks, the lock and bit 65536 can still veto
				// leaving. Any exception on this path is logged rather than thrown.
				finish();
			}
		} catch (Exception exception) {
			logger.log(LoggerLevel.ERROR, exception);
		}
	}

	@CallSuper
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for(ComponentLifecycle callback:getCallbacks()){
			callback.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Ordering matters. Flags and colors are settled in onPreLoad, and the theme and window
	 * flags are chosen from them, all before super.onCreate. The view is inflated afterwards, and
	 * the create and setup hooks run last. prepared becomes true only after all of them, and only
	 * if no finish has started and the activity is not dead.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Debuggable builds also log the timing of each lifecycle step through logCost.
		if(AndroidKits.isDebuggable(getAppContext())){
			debuggable = true;
		}
		long time_start = System.currentTimeMillis();
		mSuperCalled = false;
		mSuperCalled = true;
		ActivityLifecycleDispatcher host = AppNavigator.instance.host;
		// Locked on the stack object so concurrent pushes do not interleave.
		synchronized (host.stack) {
			host.stack.pushActivity(hashKey, this);
		}
		// Create listeners for this class are removed as they are taken, so each runs once per
		// registration.
		List<ComponentConsumer> consumers = host.registry.removeListeners(host.registry.createListeners, getClass());
		if (!DataKits.isEmpty(consumers)) {
			for (ComponentConsumer consumer : consumers) {
				consumer.accept(this);
			}
		}
		for (ActivityCallback listener : host.callbacks) {
			listener.onActivityCreate(this, savedInstanceState);
		}
		for(ComponentLifecycle lifecycle:getCallbacks()){
			lifecycle.onLayoutReady();
		}
		verifySuperCall("onInit");

		// Paused until onPerformPostResume resumes it.
		handler.pause();
		mSuperCalled = false;
		onPreLoad(savedInstanceState);
		verifySuperCall("onPreLoad");

		// apply theme
		Window window = getWindow();
		// Themes must be set before super.onCreate to take effect. Bit 2 beats 4, which beats 8 or
		// 128, and bit 32 selects the StatusNavigation variant. With the default 2050, bit 2 is
		// set and 32 is not, so ActivityPullStatus applies.
		setTheme(R.style.ActivityNone);
		if (!DataKits.containBit(flags, 2, 4, 8, 128)) {
			if (DataKits.containBits(flags, 32)) {
				setTheme(R.style.ActivityNoneStatusNavigation);
			} else {
				setTheme(R.style.ActivityNoneStatus);
			}
		} else if (DataKits.containBits(flags, 2)) {
			setTheme(R.style.ActivityPull);
			if (DataKits.containBits(flags, 32)) {
				setTheme(R.style.ActivityPullStatusNavigation);
			} else {
				setTheme(R.style.ActivityPullStatus);
			}
		} else if (DataKits.containBits(flags, 4)) {
			setTheme(R.style.ActivityPop);
			if (DataKits.containBits(flags, 32)) {
				setTheme(R.style.ActivityPopStatusNavigation);
			} else {
				setTheme(R.style.ActivityPopStatus);
			}
		} else if (DataKits.containBits(flags, 8) || DataKits.containBits(flags, 128)) {
			setTheme(R.style.ActivityFade);
			if (DataKits.containBits(flags, 32)) {
				setTheme(R.style.ActivityFadeStatusNavigation);
			} else {
				setTheme(R.style.ActivityFadeStatus);
			}
		}

		// status bar and system ui flags
		int sysUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		// Bits 1 or 1048576 make the window fullscreen; otherwise bit 16 gives a translucent
		// status bar.
		if (DataKits.containBit(flags, 1, 1048576)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (DataKits.containBits(flags, 16)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Bit 256 swaps the layout flags for a set that also hides the navigation bar in immersive
		// mode.
		if (DataKits.containBits(flags, 256)) {
			sysUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		// From Android 9 on, content may extend into the cutout on the short edges.
		if (AppVersion.isAtLeastAndroid9()) {
			window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		// Nothing is inflated yet, so these calls reach the decor view.
		getView().setFitsSystemWindows(false);
		getView().setSystemUiVisibility(sysUiVisibility);
		super.onCreate(savedInstanceState);
		long time_prepare = System.currentTimeMillis();
		// prepare
		if (!dead) {
			// Skipped if a pre-load or create listener already called die().
			mSuperCalled = false;
			onPreCreate(savedInstanceState);
			verifySuperCall("onPreCreate");
		}
		// transition
		setEnterSharedElementCallback(new SharedElementCallback() {
		});

		// create layout
		contentGroup = findViewById(android.R.id.content);
		// The shared-element wrapper was installed just above, so finishInternal can read
		// sharedElementHelper.started later.
		LayoutInflater inflater = getLayoutInflater();
		// A view provider wins over any layout resource.
		View contentView = createViewFromProvider(inflater, contentGroup, savedInstanceState);
		// The class annotation gives the layout; 0 falls back to getDefaultLayoutRes.
		int viewPos = LayoutReader.readLayoutRes(this.getClass());
		if (viewPos == 0) viewPos = getDefaultLayoutRes();
		if (null == contentView && (viewPos != 0) && (-1 != viewPos)) {
			// A throwaway FrameLayout parent lets the root's layout params be generated while
			// inflating with attachToRoot false.
			ViewGroup fauxRoot = new FrameLayout(this);
			if (inflater instanceof ViewInflater) {
				inflatedView = ((ViewInflater)inflater).inflate(logger.tag, viewPos, fauxRoot,
					false, null);
			}else{
				inflatedView = inflater.inflate(viewPos, fauxRoot, false);
				fauxRoot.removeAllViews();
			}
		} else {
			inflatedView = contentView;
		}
		if(null != inflatedView){
			// The view is detached first so setContentView never receives a view that still has a
			// parent.
			ViewUtils.detachFromParent(inflatedView);
			rootView = performCreateView(inflatedView,savedInstanceState);
			setContentView(rootView);
		}

		// If a finish began or the activity died during creation, the create and setup hooks are
		// skipped and prepared stays false, which also silences the pause, stop and focus hooks.
		if (!finishStarted && !dead) {
			handler.prepared = true;
			mSuperCalled = false;
			onPerformCreate(savedInstanceState);
			verifySuperCall("onPerformCreate");

			// The status bar and margins are in place before onSetupView runs, so setup code sees
			// the final layout.
			applyStatusBar();
			// bind view and events
			if(null != inflatedView){
				mSuperCalled = false;
				onSetupView(inflatedView,savedInstanceState);
				verifySuperCall("onSetupView");
			}
			prepared = true;
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_start, time_prepare, time_end, "onCreate");
		logger.log(LoggerLevel.DEBUG, "onCreate");
		// State changes to Create only after all hooks have run, matching the other callbacks.
		state = LifecycleState.Create;
	}

	/**
	 * onPerformDestroyView runs before super.onDestroy and the other two hooks after it, with no
	 * dead check, so destroy cleanup runs even for a dead activity.
	 */
	@Override
	public final void onDestroy() {
		long time_exit = System.currentTimeMillis();
		mSuperCalled = false;
		onPerformDestroyView();
		verifySuperCall("onPerformDestroyView");
		super.onDestroy();
		long time_start = System.currentTimeMillis();
		mSuperCalled = false;
		onPerformDestroy();
		verifySuperCall("onPerformDestroy");

		mSuperCalled = false;
		onPostDestroy();
		verifySuperCall("onPostDestroy");
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_exit, time_start, time_end, "onDestroy");
		logger.log(LoggerLevel.DEBUG, "onDestroy");
		state = LifecycleState.Destroy;
	}

	/**
	 * As with dispatchKeyEvent, every callback is called, and locked or consumed events skip the
	 * framework.
	 */
	@CallSuper
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			processed |= lifecycle.onKeyDownCode(keyCode, event);
		}
		if (locked || processed || super.onKeyDown(keyCode, event)) return true;
		return false;
	}

	@CallSuper
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean processed = false;
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			processed |= lifecycle.onKeyLongPress(keyCode, event);
		}
		if (locked || processed || super.onKeyLongPress(keyCode, event)) return true;
		return false;
	}

	@CallSuper
	@Override
	public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
		boolean processed = false;
		for (ComponentLifecycle callback : getCallbacks()) {
			processed |= callback.onKeyUpCode(keyCode, event);
		}
		if (locked || processed || super.onKeyUp(keyCode, event)) return true;
		return false;
	}

	@CallSuper
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		logger.log(LoggerLevel.DEBUG, "onLowMemory");
	}

	@Deprecated
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSuperCalled = false;
		onPerformNewIntent(intent);
		verifySuperCall("onPerformNewIntent");
		logger.log(LoggerLevel.DEBUG, "onNewIntent");
	}

	@Override
	public final void onPause() {
		long time_prepare = System.currentTimeMillis();

		super.onPause();
		long time_start = System.currentTimeMillis();
		// Pause and stop hooks run only for a prepared, living activity, so an aborted onCreate
		// never receives them.
		if(!dead && prepared){
			mSuperCalled = false;
			onPerformPause();
			verifySuperCall("onPerformPause");
		}
		// A finishing activity gets the same 300 ms delayed runnable that finishNow posts.
		if (isFinishing()) new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this, 2), 300);
		long time_end = System.currentTimeMillis();

        if (debuggable) ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onPause");
		logger.log(LoggerLevel.DEBUG, "onPause");
		state = LifecycleState.Pause;
	}

	@CallSuper
	@DoNotStrip
	public void onPerformResult(int requestCode, int resultCode, Intent data) {
		mSuperCalled = true;
		for(ComponentLifecycle callback:getCallbacks()){
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	@CallSuper
	@DoNotStrip
	public void onPerformTransitionReenter(int resultCode, Intent data){
		mSuperCalled = true;
		for(ComponentLifecycle callback:getCallbacks()){
			callback.onSetResult(resultCode,data);
		}
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public final void onPostResume() {
		long time_prepare = System.currentTimeMillis();

		super.onPostResume();
		long time_start = System.currentTimeMillis();
		if(!finishStarted && !dead){
			mSuperCalled = false;
			onPerformPostResume();
			verifySuperCall("onPerformPostResume");
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onPostResume");
		logger.log(LoggerLevel.DEBUG, "onPostResume");
	}

	@Deprecated
	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(dead) return;
		mSuperCalled = false;
		onPerformPermissionsResult(requestCode, permissions, grantResults);
		verifySuperCall("onPerformPermissionsResult");
	}

	@Override
	public final void onRestart() {
		long time_prepare = System.currentTimeMillis();

		super.onRestart();
		long time_start = System.currentTimeMillis();
		if(!finishStarted && !dead){
			mSuperCalled = false;
			onPerformRestart();
			verifySuperCall("onPerformRestart");
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onRestart");
		logger.log(LoggerLevel.DEBUG, "onRestart");
	}

	@CallSuper
	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			lifecycle.onRestoreState(savedInstanceState);
		}
	}

	@Override
	public final void onResume() {
		long time_prepare = System.currentTimeMillis();

		super.onResume();
		long time_start = System.currentTimeMillis();
		if (!finishStarted && !dead) {
			mSuperCalled = false;
			onPerformResume();
			verifySuperCall("onPerformResume");
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onResume");
		logger.log(LoggerLevel.DEBUG, "onResume");
		state = LifecycleState.Resume;
	}

	@CallSuper
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Arguments go into outState before callbacks save theirs; on recreation onPreLoad merges
		// them back from savedInstanceState.
		arguments.writeArgumentsTo(outState);
		for (ComponentLifecycle lifecycle : getCallbacks()) {
			lifecycle.onSaveState(outState);
		}
	}

	@Override
	public final void onStart() {
		long time_prepare = System.currentTimeMillis();

		super.onStart();
		if(!finishStarted && !dead){
			mSuperCalled = false;
			onPerformStart();
			verifySuperCall("onPerformStart");
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_prepare, System.currentTimeMillis(), time_end, "onStart");
		logger.log(LoggerLevel.DEBUG, "onStart");
		state = LifecycleState.Start;
	}

	@Override
	public final void onStop() {
		long time_prepare = System.currentTimeMillis();

		super.onStop();
		long time_start = System.currentTimeMillis();
		// Same gate as onPause, unlike start, resume and restart, which check finishStarted.
		if (prepared && !dead) {
			mSuperCalled = false;
			onPerformStop();
			verifySuperCall("onPerformStop");
		}
		long time_end = System.currentTimeMillis();
        if (debuggable) ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onStop");
		logger.log(LoggerLevel.DEBUG, "onStop");
		state = LifecycleState.Stop;
	}

	/**
	 * The focus hook runs without a super check.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		long time_prepare = System.currentTimeMillis();
		super.onWindowFocusChanged(hasFocus);
		long time_start = System.currentTimeMillis();
		if(prepared && !dead){
			onPerformDisplay(hasFocus);
		}
		long time_end = System.currentTimeMillis();
        if (debuggable && hasFocus) {
            ComponentUtils.logCost(logger, time_prepare, time_start, time_end, "onPerformDisplay");
        }
		logger.log(LoggerLevel.DEBUG, "onWindowFocusChanged");
	}

	@Override
	public final Serializable putArgument(String key, Serializable object) {
		return arguments.putArgument(key,object);
	}

	@Override
	public final <T extends Serializable> T removeArgument(String key) {
		return arguments.removeArgument(key);
	}

	/**
	 * The removed callback is detached; an unknown tag does nothing.
	 */
	@Override
	public final synchronized void removeCallback(Object tag) {
		ComponentLifecycle remove = callbacks.remove(tag);
		if (null != remove) remove.detach();
	}

	/**
	 * Every enter callback is wrapped in sharedElementHelper's framework wrapper, which
	 * finishInternal later consults.
	 */
	@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public final void setEnterSharedElementCallback(android.app.SharedElementCallback callback) {
		super.setEnterSharedElementCallback(sharedElementHelper.new FrameworkCallbackWrapper(callback));
	}

	@Override
	public final void setTag(Object token) {
		tagStore.setTag(token);
	}

	@Override
	public void setViewProvider(@NonNull ViewCreator creator) {
		// Only one provider may be pending; it is cleared when onCreate consumes it, and a second
		// call before that throws IllegalStateException.
		if (viewProvider != null) {
			throw new IllegalStateException("已设置ViewProvider");
		} else viewProvider = creator;
	}

	/**
	 * The intent-only overloads route through AppNavigator with request code -1; the
	 * three-argument startActivityForResult goes straight to the framework.
	 */
	@Override
	public final void startActivity(Intent intent) {
		AppNavigator.startActivityForResult(this, intent, -1,null);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode) {
		AppNavigator.startActivityForResult(this, intent, requestCode,null);
	}

	@Override
	public final Set<Object> tags() {
		return tagStore.tags();
	}

	@Override
	public final void unlock() {
		locked = false;
	}

	@CallSuper
	public void onSwipeBack(int gravity) {

	}

	@Override
	public final void finish(@Nullable Serializable result) {
		finishSelf(result);
	}

	@Override
	public final <T> T getTag(Object token, T defaultValue) {
		return tagStore.getTag(token, defaultValue);
	}

	@Override
	public final void setTag(Object token, Object object) {
		tagStore.setTag(token, object);
	}

	@Override
	public final void startActivity(Intent intent, @Nullable Bundle options) {
		AppNavigator.startActivityForResult(this,intent,-1,options);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * {@link ViewComponent}实现
	 */

	@Override
	public void addCallback(ComponentLifecycle callback) {ViewComponentKits.addCallback(this, callback);}

	/**
	 * The remaining ViewComponent methods delegate to ViewComponentKits, passing this activity as
	 * the component.
	 */
	@Override
	public ComponentFuture dispatchActivity(Intent toIntent, Bundle bundle) {
		return ViewComponentKits.startIntent(this, toIntent, bundle);
	}

	@Override
	public ComponentFuture dispatchActivity(Class<? extends ViewComponent> tClass, Bundle arguments) {
		return ViewComponentKits.startActivity(this, tClass, arguments);
	}

	@Override
	public ComponentFuture dispatchActivityWithArgs(Class<? extends ViewComponent> tClass, Bundle arguments, KeyValuePair... keyValuePairs) {
		return ViewComponentKits.startActivityWithPairs(this, tClass, arguments, keyValuePairs);
	}

	@Override
    @SuppressWarnings("unchecked")
	public <T extends ViewComponent> T findComponentByType(Class<T> tClass, boolean matchChildren) {
		return (T) ViewComponentKits.findComponent(this, tClass, matchChildren);
	}

	@Override
	public int getAppColor(int resId) {return ViewComponentKits.getColor(this, resId);}

	@Override
	@DoNotStrip
	public Context getAppContext() {return ViewComponentKits.getApplicationContext(this);}

	@Override
	public Drawable getAppDrawable(int resId) {return ViewComponentKits.getDrawable(this, resId);}

	@Override
	public String getAppString(int resId) {return ViewComponentKits.getString(this, resId);}

	@Override
	public String getAppString(int resId, Object... formatArgs) {
		return ViewComponentKits.getFormattedString(this, resId, formatArgs);
	}

	@Override
	public Map getMap() {return BundleKits.getBundleMap(this);}

	@Override
    @SuppressWarnings("unchecked")
	public <T extends ViewComponent> T getModule() {return (T) ViewComponentKits.getParentComponent(this);}

	/**
	 * An activity is its own parent component, so the unchecked cast returns this.
	 */
	@Override
	@NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
	public final <T extends ViewComponent> T getParentComponent() {
		return (T)this;
	}

	@Override
	public final ActivityBase getTheActivity() {
		return this;
	}

	@Override
	public boolean isFragment() {
		return ViewComponentKits.isFragmentComponent(this);
	}

	@Override
	public boolean isModule() { return ViewComponentKits.isActivityComponent(this); }

	@Override
	public void post(Runnable action) {
		ViewComponentKits.postSafely(this, action);
	}

	@Override
	public void postAnimationDelay(Runnable action, long frameDelayMillis) {
		ViewComponentKits.postOnAnimation(this, action, frameDelayMillis);
	}

	@Override
	public void postDelay(Runnable action, int delayMillis) {
		ViewComponentKits.postSafelyDelayed(this, action, delayMillis);
	}

	@Override
	public void postPrepared(Runnable action) {
		ViewComponentKits.postWhenPrepared(this, action);
	}

	@Override
	public void postPreparedDelay(Runnable action, int delayMillis) {
		ViewComponentKits.postWhenPreparedDelay(this, action, delayMillis);
	}

	@Override
	public void postUI(Runnable action) {
		ViewComponentKits.runSafelyOnUi(this, action);
	}

	@Override
	public void postView(Runnable action) {
		ViewComponentKits.postToView(this, action);
	}

	@Override
	public void postVisible(Runnable action) {
		ViewComponentKits.postOrQueue(this, action);
	}

	@Override
	public void postVisibleDelay(Runnable action, int delayMillis) {
		ViewComponentKits.postOrQueueDelayed(this, action, delayMillis);
	}

	@Override
	public void removeAction(Runnable action) {ViewComponentKits.removeCallbacks(this, action);}

	@Override
    @SuppressWarnings("unchecked")
	public Future showDialog(BaseDialog dialog, Map params) {
		return ViewComponentKits.executeTask(this, dialog, params);
	}

	@Override
	public Future showDialog(Class dialog, Map params) {
		return ViewComponentKits.newTaskFuture(this, dialog, params);
	}

	@Override
	public void showForceLoading(int delayMillis) {ViewComponentKits.showForceLoading(this, delayMillis);}

	@Override
	public void showToast(String message) {ViewComponentKits.showToast(this, message);}
}
