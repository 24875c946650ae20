/*
 * Helpers for a view component. They add or remove lifecycle callbacks under an optional key, post
 * delayed loading indicators that are withdrawn when a coroutine scope's job ends, and run work
 * once the main message queue goes idle, with an optional timeout fallback. Each dismiss takes the
 * runnable returned by a post call, and awaitMainIdle builds on postWhenMainIdle.
 */
package com.prilanor.android.common.extension.component

import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine

fun ViewComponent.addComponentCallback(cycler: Any?, callback: ComponentLifecycle) {
	if (cycler == null) {
		this.addCallback(callback)
	} else {
		this.addCallback(cycler, callback)
	}
}

fun ViewComponent.removeComponentCallback(cycler: Any?, callback: ComponentLifecycle) {
	if (cycler == null) {
		removeCallback(callback)
	} else {
		// With a key, the removal goes by the key alone and the callback is not passed.
		removeCallback(cycler)
	}
}

fun ViewComponent?.cancelDelayed(action: Runnable) {
	if (this != null && isAvailable()) {
		handler.removeCallbacks(action)
	}
}

fun ViewComponent?.dismissLoading(action: Runnable?) {
	if (this != null && isAvailable() && action != null) {
		cancelDelayed(action)
		hideLoading()
	}
}

fun ViewComponent?.showDelayForceLoadingIn(
		scope: CoroutineScope,
		delayTimeMillis: Int = 400,
		hint: String? = null
) {
	if (this == null || !isAvailable()) { return }
	val r = postDelayedForceLoading(delayTimeMillis, hint)
	// The job finishes on completion or cancellation, and dismissLoading then removes the pending
	// runnable and hides the indicator, so a job done within 400 ms never shows it.
	scope.coroutineContext.job.invokeOnCompletion {
		dismissLoading(r)
	}
}

fun ViewComponent?.postDelayedForceLoading(
		delay: Int = 400,
		hint: String? = null
): Runnable? {
	if (this != null && isAvailable()) {
		val r = Runnable { showForceLoading(hint) }
		postDelay(r, delay)
		return r
	}
	return null
}

fun ViewComponent?.showDelayLoadingIn(
		scope: CoroutineScope,
		delayTimeMillis: Int = 400,
		hint: String? = null
) {
	if (this == null || !isAvailable()) { return }
	val r = postDelayedLoading(delayTimeMillis, hint)
	scope.coroutineContext.job.invokeOnCompletion {
		dismissLoading(r)
	}
}

fun ViewComponent?.postDelayedLoading(
	delay: Int = 400,
	hint: String? = null
): Runnable? {
	if (this != null && isAvailable()) {
		val r = Runnable { showLoading(hint) }
		postDelay(r, delay)
		return r
	}
	return null
}

/**
 * 主线程空闲时候触发
 */
// 空闲定时任务
fun ViewComponent.postWhenMainIdle(delayTimeMillis: Long = 0, task: () -> Unit) {
	// On the main thread its own queue is used directly; an IdleHandler runs when that queue has
	// no pending messages due.
	if (Looper.getMainLooper() == Looper.myLooper()) {
		val queue = Looper.myQueue()
		var timeout : Runnable? = null
		// Returning false unregisters this handler after one run, and removing the timeout first
		// keeps task from running twice.
		val idle = MessageQueue.IdleHandler {
			// idle回调(该方法返回值用来指定是否为一次性方法:true每次空闲都会触发,false只触发一次后移除).
			// 1.调用空闲之前移除超时方法
			timeout?.let { handler.removeCallbacks(it) }
			task.invoke()
			// 2.移除空闲观察者
			false
		}

		// With a positive delay, the timeout drops the idle handler and runs task if idle has not
		// come first, for example after 300 ms of steady messages with delay 300; with 0, only
		// idle triggers it.
		if (delayTimeMillis > 0) {
			// delay 超时, 空闲还没有到来，定时器到时间滤除空闲定时任务.
			timeout = Runnable {
				queue.removeIdleHandler(idle)
				task.invoke()
			}
			handler.postDelayed(timeout, delayTimeMillis)
		}
		// 3.添加空闲定时任务
		queue.addIdleHandler(idle)
	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		// Looper.getQueue needs API 23, so older versions re-post this call through the handler
		// instead.
		val queue = Looper.getMainLooper().queue
		var timeout : Runnable? = null
		val idle = MessageQueue.IdleHandler {
			// idle回调(该方法返回值用来指定是否为一次性方法:true每次空闲都会触发,false只触发一次后移除).
			// 1.调用空闲之前移除超时方法
			timeout?.let { handler.removeCallbacks(it) }
			task.invoke()
			// 2.移除空闲观察者
			false
		}

		if (delayTimeMillis > 0) {
			// delay 超时, 空闲还没有到来，定时器到时间滤除空闲定时任务.
			timeout = Runnable {
				queue.removeIdleHandler(idle)
				task.invoke()
			}
			handler.postDelayed(timeout, delayTimeMillis)
		}
		// 3.添加空闲定时任务
		queue.addIdleHandler(idle)
	} else {
		// 切到主线程后再登记空闲任务
		handler.post { postWhenMainIdle(delayTimeMillis, task) }
	}
}

/**
 * @param delayTimeMillis 超过该时间不论是否空闲都会触发
 */
suspend fun ViewComponent.awaitMainIdle(delayTimeMillis: Long = 0L) {
	// Resumes on whichever comes first, the idle run or the timeout.
	return suspendCancellableCoroutine {
		postWhenMainIdle(delayTimeMillis) {
			it.resume(Unit)
		}
	}
}

/**
 * postDelayedLoading under the names the sign-in and profile controllers call it by; the returned
 * runnable goes to dismissLoading.
 */
fun ViewComponent?.showDelayLoading(delay: Int = 400, loadingText: String? = null): Runnable? =
	postDelayedLoading(delay, loadingText)

/**
 * Same as postDelayedLoading, with no hint text.
 */
fun ViewComponent?.showDelayProgress(delay: Int = 400): Runnable? = postDelayedLoading(delay)
