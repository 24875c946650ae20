/*
 * Clears the owner dialog's awaitJob whenever it is invoked, with or without a Throwable.
 */
package com.prilanor.android.module.graphic.ip.image

private class IPImageDeleteAwaitCancelHandler(
    private val owner: IPImageDeleteDialog,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        owner.awaitJob = null
    }
}
