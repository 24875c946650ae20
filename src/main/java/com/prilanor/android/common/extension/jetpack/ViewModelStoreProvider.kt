/*
 * Returns the activity's ViewModelStore on each invocation, so it can be passed wherever a store
 * supplier is expected.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
): () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
