/*
 * Returns the activity's default ViewModel factory each time it is invoked, so it can be passed as
 * a zero-argument function.
 */
package com.prilanor.android.module.message.message

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
