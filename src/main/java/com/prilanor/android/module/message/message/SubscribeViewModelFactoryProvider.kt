/*
 * Creates a new ViewModelFactory for SubscribeMessageViewModel on each invocation, handing it the
 * create lambda supplied to the constructor.
 */
package com.prilanor.android.module.message.message

import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.ViewModelFactory

class SubscribeViewModelFactoryProvider(
    private val create: () -> SubscribeMessageViewModel
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(SubscribeMessageViewModel::class.java, create)
    }
}
