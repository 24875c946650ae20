/*
 * Function object that opens the live-cut module through the fragment's liveCutApi.
 */
package com.prilanor.android.module.create

class ForwardLiveCutAction(private val fragment: CreateFragment): () -> Unit {

    override fun invoke() {
        fragment.liveCutApi.openLiveCutModule(fragment)
    }
}
