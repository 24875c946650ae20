package coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Context marker: the coroutine handles its own errors, so ErrorHandlerElement shows no debug toast for them;
 * it is its own key.
 */
object CoroutineErrorHandler : CoroutineContext.Element, CoroutineContext.Key<CoroutineErrorHandler> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
