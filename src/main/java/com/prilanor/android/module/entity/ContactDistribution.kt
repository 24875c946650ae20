/*
 * Serializable value holding one flag, false when not given.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class ContactDistribution(val switch: Boolean = false) : Serializable
