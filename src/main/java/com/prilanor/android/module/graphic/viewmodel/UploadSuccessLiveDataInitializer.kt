/*
 * Creates a new MutableLiveData<String> with no initial value per invocation.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData

internal val uploadSuccessLiveDataInitializer: () -> MutableLiveData<String> = { MutableLiveData() }
