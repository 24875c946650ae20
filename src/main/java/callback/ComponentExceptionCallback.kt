package callback

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback

/** Shows the error of a failed forward on the component that asked for it, while it is available. */
class ComponentExceptionCallback(private val component: ViewComponent) : ValueCallback<Throwable> {
    override fun onComplete(error: Throwable) {
        if (component.isAvailable) {
            component.showToast(error.message ?: error.toString())
        }
    }
}
