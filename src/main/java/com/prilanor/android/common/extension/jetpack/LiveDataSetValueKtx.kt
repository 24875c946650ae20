package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.LiveData

/**
 * The Kotlin form of [LiveDataSetValueKt.setLiveDataValue].
 */
fun <T> LiveDataValueSetter.setLiveDataValue(liveData: LiveData<T>, newValue: T) =
    LiveDataSetValueKt.setLiveDataValue(this, liveData, newValue)
