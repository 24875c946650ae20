/*
 * Returns the activity's ViewModelStore whenever invoked, so it can be passed as a zero-argument
 * function.
 */
package com.prilanor.android.module.message.message

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
