/*
 * Returns the activity's ViewModelStore on each call, so view models obtained through it belong to
 * that activity.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class VmStore1(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
