/*
 * Predicate that is true while the holder's adapter still has pos as its current page.
 */
package com.prilanor.android.module.videostream

class CurrentPositionCheck(
    private val holder: VideoHolderBase,
    private val pos: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        return holder.adapter.currentPos == pos
    }
}
