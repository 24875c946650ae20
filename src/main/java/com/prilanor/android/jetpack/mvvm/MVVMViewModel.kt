/*
 * ViewModel base whose coroutine scope and closed flag are driven by the Toggleable close call
 * rather than by onCleared.
 */
package com.prilanor.android.jetpack.mvvm

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import com.prilanor.android.logcat.Logcat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 提供协程域及关闭状态的ViewModel基类
 */
abstract class MVVMViewModel : ViewModel(),
    Toggleable {

    private var scope: CoroutineScope? = null

    private val logger = Logcat(javaClass.simpleName + "@" + javaClass.hashCode(), null)

    private var exited = false

    /**
     * Marks the model closed and cancels the scope if it was ever created; the argument is only
     * logged.
     */
    override fun close(closed: Boolean) {
        logger.debug("onExit->$closed")
        exited = true
        scope?.cancel()
    }

    override fun isClosed(): Boolean {
        return exited
    }

    /* **********************************
     * 基于ViewModel范围创建的协程域，在close时取消
     * **********************************
     */

    @get:MainThread
    val viewModelScope: CoroutineScope
        get() {
            if (scope == null) {
                // Created on first access; after close the same cancelled scope is returned, so
                // new launches are cancelled at once.
                scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            }
            return scope!!
        }

    /* **********************************
     * 子类不可覆盖onCleared方法，应使用Toggleable接口
     * **********************************
     */

    final override fun onCleared() {
        // Only logs; the scope is cancelled through close, not here.
        super.onCleared()
        logger.debug("onCleared->")
    }
}
