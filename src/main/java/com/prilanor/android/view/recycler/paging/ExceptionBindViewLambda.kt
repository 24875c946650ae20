/*
 * Adapts a binder that needs a non-null error to the three-argument binder shape. The block runs
 * only when a throwable is given.
 */
package com.prilanor.android.view.recycler.paging

import android.view.View

class ExceptionBindViewLambda(
    private val block: (p:SubscribeMoreClickListener<*>, view: View, e: Throwable) -> Unit
) : (SubscribeMoreClickListener<*>, View, Throwable?) -> Unit {

    override fun invoke(p: SubscribeMoreClickListener<*>, view: View, exception: Throwable?) {
        exception?.let { block(p, view, it) }
    }
}
