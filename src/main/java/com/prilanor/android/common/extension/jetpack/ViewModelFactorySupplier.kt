/*
 * Returns a supplier that builds a new ViewModelFactory for VM's class around create on every
 * call.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> factory(noinline create: () -> VM): () -> ViewModelProvider.Factory {
    return { ViewModelFactory(VM::class.java, create) }
}
