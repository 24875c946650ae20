/*
 * Creates main-thread coroutine scopes, caches one per ViewComponent as a tag, and launches
 * coroutines through one private helper. That helper layers an error-handler element, the scope's
 * context, the caller's context and, when config reports debug, a debug element. launchComponent
 * and launchInComponent both use the cached component scope. launchScope and launchInScope both
 * launch in a scope the caller passes in. The top-level extensions forward to these object
 * methods.
 */
package com.prilanor.android.common.coroutine

import androidx.annotation.MainThread
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.addComponentCallback
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import coroutine.DebugCoroutineElement
import coroutine.ErrorHandlerElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.Transient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object ComponentCoroutines {

    private const val COMPONENT_SCOPE = "com.prilanor.android.common.coroutine.COMPONENT_SCOPE"

    /**
     * Defaults to ConfigService, and only isDebug is read from it, to decide whether launches get
     * a debug element.
     */
    @AutoWired
    @Transient
    private var configService: ConfigAPI = ConfigService

    fun newScope(): CoroutineScope {
        // SupervisorJob stops one failing child from cancelling its siblings. Main.immediate runs
        // code at once when it is already on the main thread instead of redispatching.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    @MainThread
    fun getComponentScope(scope: ViewComponent): CoroutineScope {
        // The tag check and set are not synchronized, so callers must stay on the main thread to
        // get one scope per component.
        var cacheScope = scope.getTag<CoroutineScope>(COMPONENT_SCOPE, null)
        if (cacheScope == null) {
            cacheScope = newScope()
            scope.setTag(COMPONENT_SCOPE, cacheScope)
            // Any onHiddenChanged, whether to hidden or to shown, cancels the scope and every
            // coroutine launched in it.
            scope.addComponentCallback(null, object : ComponentLifecycle() {
                override fun onHiddenChanged(hidden: Boolean) {
                    cacheScope!!.cancel()
                }
            })
        }
        return cacheScope
    }

    fun launchInComponent(
        scope: ViewComponent,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return getComponentScope(scope).launchInternal(context, start, block)
    }

    fun launchInScope(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return scope.launchInternal(context, start, block)
    }

    private fun CoroutineScope.launchInternal(
        context: CoroutineContext,
        start: CoroutineStart,
        function: suspend CoroutineScope.() -> Unit,
    ): Job {
        // In a context sum, later elements replace earlier ones with the same key, so the caller's
        // context wins over the scope's and both win over ErrorHandlerElement. For example,
        // passing Dispatchers.IO replaces Main.immediate, while the scope's job stays the parent
        // unless the caller passes a Job.
        var contextWrapper = ErrorHandlerElement.INSTANCE + this.coroutineContext + context
        if (configService.isDebug) {
            contextWrapper += DebugCoroutineElement()
        }
        return launch(contextWrapper, start, function)
    }

    fun launchComponent(
        scope: ViewComponent,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return getComponentScope(scope).launchInternal(context, start, block)
    }

    fun launchScope(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        return scope.launchInternal(context, start, block)
    }
}

/**
 * The extension forms of ComponentCoroutines.launchComponent, launchInComponent and launchScope.
 */
fun ViewComponent.launchComponent(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job = ComponentCoroutines.launchComponent(this, context, start, block)

fun ViewComponent.launchInComponent(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job = ComponentCoroutines.launchInComponent(this, context, start, block)

fun CoroutineScope.launchScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job = ComponentCoroutines.launchScope(this, context, start, block)

/** A submit's coroutine in the component (VideoCompositeErrorHandler's buy/use once): launchComponent's form. */
fun ViewComponent.launchSubmit(block: suspend CoroutineScope.() -> Unit): Job = ComponentCoroutines.launchComponent(this, block = block)
