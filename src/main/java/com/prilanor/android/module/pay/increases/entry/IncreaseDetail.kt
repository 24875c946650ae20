/*
 * Serializable value holding a name, content and state string.
 */
package com.prilanor.android.module.pay.increases.entry

import java.io.Serializable

class IncreaseDetail(val name: String, val content: String, val state: String) : Serializable {
    companion object
}
