/*
 * Wraps a lambda as a function object; each invoke calls the lambda again and returns its list.
 */
package com.prilanor.android.common.widget.drag

import com.prilanor.android.data.KeyValuePair
import java.io.Serializable

private class StartParamsProvider(
    private val params: () -> List<KeyValuePair<String, out Serializable>>
) : () -> List<KeyValuePair<String, out Serializable>> {
    override fun invoke(): List<KeyValuePair<String, out Serializable>> {
        return params()
    }
}
