/*
 * Creates a new MutableLiveData<SaveState> with no initial value on each invocation.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.module.graphic.model.SaveState

internal val saveHintEventLiveDataInitializer: () -> MutableLiveData<SaveState> = { MutableLiveData() }
