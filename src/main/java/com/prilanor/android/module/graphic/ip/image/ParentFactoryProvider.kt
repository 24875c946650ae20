/*
 * Defers defaultFactoryOf for this fragment until invoked, pairing with ParentStoreProvider, which
 * supplies the matching ViewModelStore.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.defaultFactoryOf

class ParentFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultFactoryOf()
    }
}
