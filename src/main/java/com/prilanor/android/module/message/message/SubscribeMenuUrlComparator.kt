package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.SubscribeMenu

/**
 * Equality by url only; both arguments must be SubscribeMenu or the cast throws.
 */
class SubscribeMenuUrlComparator : (Any, Any) -> Boolean {
    override operator fun invoke(p1: Any, p2: Any): Boolean {
        return (p1 as SubscribeMenu).url == (p2 as SubscribeMenu).url
    }
}
