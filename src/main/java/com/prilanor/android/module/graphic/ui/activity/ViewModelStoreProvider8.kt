/*
 * Supplier that returns the given activity's ViewModelStore, read from the activity each time it
 * is invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider8(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
