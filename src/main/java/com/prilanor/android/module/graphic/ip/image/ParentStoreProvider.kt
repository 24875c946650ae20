/*
 * Returns the ViewModelStore of the owner that storeOwnerOf picks for this fragment, resolved only
 * when invoked.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.prilanor.android.common.extension.jetpack.storeOwnerOf

class ParentStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.storeOwnerOf().viewModelStore
    }
}
