/*
 * Carries a single message string as a serializable data class.
 */
package com.prilanor.android.module.personal.api.entity

import java.io.Serializable

data class ExchangeResult(val message: String) : Serializable
