/*
 * Creates a new MutableLiveData<Any> with no value on every invocation.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData

internal val saveEventLiveDataInitializer: () -> MutableLiveData<Any> = { MutableLiveData() }
