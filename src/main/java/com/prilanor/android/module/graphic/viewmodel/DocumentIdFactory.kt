/*
 * Creates a new, empty MutableLiveData of String on each call.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData

object DocumentIdFactory : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
