package coroutine

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Numbers each coroutine launched in debug mode; ErrorHandlerElement names the failing one by it.
 */
class DebugCoroutineElement : AbstractCoroutineContextElement(key) {
    @JvmField
    val id: Long = nextId.incrementAndGet()

    companion object {
        @JvmField
        val key = object : CoroutineContext.Key<DebugCoroutineElement> {}

        private val nextId = AtomicLong()
    }
}
