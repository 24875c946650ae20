/*
 * Supplies an activity's default ViewModelProvider.Factory each time it is invoked, as a function
 * usable wherever a factory supplier is expected.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
): () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
