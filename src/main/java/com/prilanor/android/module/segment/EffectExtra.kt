package com.prilanor.android.module.segment

import java.io.Serializable

/**
 * @property returnForm      字符串，选填
 * */
data class EffectExtra(val returnForm: String? = null) : Serializable
