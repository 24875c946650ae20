/*
 * Tracks network availability and app focus as two events and fans each change out to listeners.
 * Building the single instance registers both receivers on the application context, adds a focus
 * callback to the navigator host, and seeds each event's flag from the current state. Network
 * broadcasts dispatch only when connectivity differs from the stored flag. The focus flag is
 * cleared and dispatched by the receiver or by activity resume, and it is set and dispatched on
 * activity destroy.
 */
package com.prilanor.android.app;

import app.callback.PlatformCheck;
import static com.prilanor.android.app.BroadcastManager.Event.AppFocusChange;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ActivityCallback;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ApplicationBase;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提供包括网络和app切到前后台事件
 */
public final class BroadcastManager {

	/**
	 * 系统事件
	 */
	public enum Event {
		Network(ConnectivityManager.CONNECTIVITY_ACTION),

		AppFocusChange(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		private final String filter;
		/**
		 * Mutable and process-wide on the constant: for Network it is the last seen connectivity,
		 * and for AppFocusChange the flag seeded from PlatformCheck.isForeground.
		 */
		private boolean available;

		Event(String filter) {this.filter = filter;}

		public String getFilter() {
			return filter;
		}

		public boolean isAvailable() {
			return available;
		}
	}

	public final static BroadcastManager.EventDispatchReceiver networkReceiver = new EventDispatchReceiver(
		Event.Network.filter, ReceiverType.System) {

		@SuppressLint("MissingPermission")
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean currentState = NetworkUtils.isNetAvailable(context);
			// Comparing with the stored flag suppresses repeats; for example, a second
			// connectivity broadcast while still online dispatches nothing.
			if (currentState != Event.Network.available) {
				Event.Network.available = currentState;
				dispatch(context, intent, Event.Network);
			}
		}
	};

	public final static BroadcastManager.EventDispatchReceiver focusReceiver =
		new EventDispatchReceiver(AppFocusChange.filter, ReceiverType.System) {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Dispatches only on a true-to-false change; the flag goes back to true only in
				// onActivityDestroyed.
				if (AppFocusChange.available) {
					AppFocusChange.available = false;
					dispatch(context, intent, AppFocusChange);
				}
			}
		};


	public static class AppFocusCallback extends ActivityCallback.ActivityCallbackAdapter {
		@Override
		public void onActivityResumed(@NonNull ActivityBase activityBase) {
			// It clears the flag and dispatches only when the flag is true and the platform
			// reports that the app is not in the foreground. In that case the activity is the
			// context and the Intent is empty.
			if (AppFocusChange.available) {
				boolean foreground = PlatformCheck.isForeground();
				//App切后台
				if (!foreground) {
					AppFocusChange.available = false;
					BroadcastManager.focusReceiver.dispatch(activityBase, new Intent(), AppFocusChange);
				}
			}
		}

		@Override
		public void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass) {
			if (!AppFocusChange.available) {
				AppFocusChange.available = true;
				// Uses the application as context, so a later resume or focus broadcast can
				// dispatch again.
				BroadcastManager.focusReceiver.dispatch(ApplicationBase.getInstance(), new Intent(), AppFocusChange);
			}
		}
	}

	public BroadcastManager(@NonNull Context context) {
		new HashMap<>();
		application = (Application)context.getApplicationContext();
		// Requires AppNavigator.instance and its host to exist before the first getInstance call.
		AppNavigator.instance.host.callbacks.add(new AppFocusCallback());

		application.registerReceiver(networkReceiver, new IntentFilter(Event.Network.filter));
		receivers.add(networkReceiver);

		application.registerReceiver(focusReceiver, new IntentFilter(AppFocusChange.filter));
		receivers.add(focusReceiver);

		AppFocusChange.available = PlatformCheck.isForeground();
		Event.Network.available = NetworkUtils.isNetAvailable(application);
	}

	public static BroadcastManager getInstance(@NonNull Context context) {
		// Lazy and unsynchronized; the first context passed decides the application, and later
		// contexts are ignored.
		if (instance == null) {
			instance = new BroadcastManager(context);
		}
		return instance;
	}

	public static BroadcastManager instance;
	public final Application application;
	public final List<BroadcastReceiver> receivers = new ArrayList<>();

	/**
	 * 添加事件监听器
	 */
	public boolean addListener(Event target, EventListener listener) {
		// Returns true for both existing events; adding the same listener twice makes it run twice
		// per dispatch.
		switch (target) {
			case Network:
				networkReceiver.listeners.add(listener);
				break;
			case AppFocusChange:
				focusReceiver.listeners.add(listener);
				break;
			default:
				return false;
		}
		return true;
	}

	public void removeListener(EventListener listener) {
		networkReceiver.listeners.remove(listener);
		focusReceiver.listeners.remove(listener);
	}

	/**
	 * 目标提供的广播：本地/系统全局的
	 */
	public enum ReceiverType {
		Local, System
	}

	public abstract static class EventDispatchReceiver extends BroadcastReceiver {
		public final List<EventListener> listeners = new ArrayList<>();

		public EventDispatchReceiver(String filterAction, ReceiverType receiverType) {

		}

		/**
		 * listener在此回调
		 */
		public void dispatch(@NonNull Context context, @NonNull Intent intent, Event event) {
			// Iterates the live list, so listeners must not add or remove listeners from inside
			// onEvent.
			for (EventListener listener: listeners) {
				listener.onEvent(context, intent, event);
			}
		}
	}

	public interface EventListener {
		/**
		 * 实现的dispatch将在UI线程分发回所有eventListener分发
		 * 所以，请不要在你的eventHandler实现中使用耗时操作
		 */
		@UiThread
		boolean onEvent(Context context, Intent intent, Event event);
	}

}
