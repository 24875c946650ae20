/*
 * Serializable id and name pair; two instances with the same id and name are equal.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MCategory(val id: String, val name: String) : Serializable {

}
