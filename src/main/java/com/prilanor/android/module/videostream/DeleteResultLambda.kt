/*
 * Callback taking a Boolean delete result for one VideoVerticalAdapter holder.
 */
package com.prilanor.android.module.videostream

class DeleteResultLambda(
    adapter: VideoVerticalAdapter,
    private val vh: VideoVerticalAdapter.VH
) : (Boolean) -> Unit {
    override fun invoke(vh2: Boolean) = with(vh) {

    }
}
