/*
 * Serializable holder of one count, subscribeShowNum, which defaults to zero.
 */
package com.prilanor.android.module.account.entity

import java.io.Serializable

class SubscribeVideoNumEntity(
    val subscribeShowNum: Int = 0,
) : Serializable {
	companion object {
		private const val serialVersionUID: Long = 20341151512128533L
	}
}
