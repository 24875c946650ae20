/*
 * Supplier that returns the given activity's default ViewModel factory, read from the activity
 * each time it is invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactory9(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
