/*
 * Adapts a two-argument binder to the three-argument binder shape by dropping the throwable, so
 * the block runs on every call.
 */
package com.prilanor.android.view.recycler.paging

import android.view.View

class NormalBindViewLambda(private val block: (p:SubscribeMoreClickListener<*>, view: View) -> Unit)
    : (SubscribeMoreClickListener<*>, View, Throwable?) -> Unit {
    override fun invoke(p: SubscribeMoreClickListener<*>, view: View, throwable: Throwable?) {
        block(p, view)
    }
}
