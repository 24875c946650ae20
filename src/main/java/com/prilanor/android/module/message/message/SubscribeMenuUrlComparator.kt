/*
 * Treats two SubscribeMenu items as the same when their urls are equal; a non-SubscribeMenu
 * argument makes the cast throw.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.SubscribeMenu

class SubscribeMenuUrlComparator : (Any, Any) -> Boolean {
    override operator fun invoke(first: Any, second: Any): Boolean {
        return (first as SubscribeMenu).url == (second as SubscribeMenu).url
    }
}
