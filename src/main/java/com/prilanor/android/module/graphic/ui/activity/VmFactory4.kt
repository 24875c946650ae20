/*
 * Hands back the activity's default ViewModelProvider.Factory, read from the activity each time
 * this function object is invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class VmFactory4(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
