/*
 * A value callback that runs the block with the value as receiver and ignores null completions.
 */
package com.prilanor.android.common.extension

import com.prilanor.android.data.ValueCallback
import java.io.Serializable

/**
 * 非空回调
 */
internal class ThenNotNullCallback<Arg : Serializable>(private val block: Arg.()->Unit) : ValueCallback<Arg> {
    override fun onComplete(value: Arg?) {
        value?.apply(block)
    }
}
