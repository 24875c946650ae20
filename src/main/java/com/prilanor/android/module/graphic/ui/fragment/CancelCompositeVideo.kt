/*
 * Wraps a DocumentViewModel as a no-argument callable that casts its stored receiver back to
 * DocumentViewModel and calls cancelCompositeVideo on it each time it is invoked.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class CancelCompositeVideo(viewModel: DocumentViewModel) : () -> Unit, FunctionReferenceImpl(0, viewModel, DocumentViewModel::class.java, "cancelCompositeVideo", "cancelCompositeVideo()V", 0) {
    override fun invoke() {
        (receiver as DocumentViewModel).cancelCompositeVideo()
    }
}
