/*
 * Function object that opens graphic clipping through the fragment's graphicClipApi.
 */
package com.prilanor.android.module.create

class ForwardPicTextCutAction(private val fragment: CreateFragment): () -> Unit {

    override fun invoke() {
        fragment.graphicClipApi.forwardGraphicClip(fragment)
    }
}
