/*
 * Bridges an activity result back to a suspended crop call: it resumes the waiting continuation
 * with Unit when the result matches the crop request and carries data, and with null otherwise.
 */
package com.prilanor.android.common.helper

import android.content.Intent
import com.prilanor.android.app.common.picker.CropParams
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.removeComponentCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CropResultCallback(
    private val component: ViewComponent,
    private val key: Any,
    private val params: CropParams,
    private val continuation: CancellableContinuation<Unit?>
) : ComponentLifecycle() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Removes itself under the key it was added with before resuming.
        component.removeComponentCallback(key, this)
        // The result code is not checked, so a matching request code with a null intent still
        // resumes with null.
        if (requestCode == params.requestCode && data != null) {
            continuation.resume(Unit)
        } else {
            continuation.resume(null)
        }
    }
}
