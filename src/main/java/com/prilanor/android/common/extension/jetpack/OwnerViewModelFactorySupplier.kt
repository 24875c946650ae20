/*
 * Extension on ViewModelStoreOwner that returns a supplier building a new ViewModelFactory for
 * VM's class around create on each call.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified VM : ViewModel> ViewModelStoreOwner.factory(noinline create: () -> VM): () -> ViewModelProvider.Factory {
    return { ViewModelFactory(VM::class.java, create) }
}
