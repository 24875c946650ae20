/*
 * Lets the user pick how to obtain a figure and returns the resulting String. IPFigureDialog
 * reports the pick by calling complete with a Process value. ensureIPFigure shows the dialog and
 * awaits that value. It then either starts CreateSelfHeadActivity or calls
 * IPFigureSegment.ensurePickIPFigure, and awaits that result. A null outcome becomes a
 * CancellationException, so callers get a non-null String or are cancelled.
 */
package com.prilanor.android.module.graphic.ip.image

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.module.graphic.databinding.DialogIpFigureBinding
import com.prilanor.android.module.graphic.ip.camare.CreateSelfHeadActivity
import com.prilanor.android.module.graphic.segment.IPFigureSegment
import android.content.Intent
import java.util.concurrent.CancellationException
import com.prilanor.android.data.Future

/**
 * IP形象来源选择对话框
 */
class IPFigureDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * These are the values the dialog completes with; ensureIPFigure maps each one to a separate
     * way of obtaining the result.
     */
    enum class Process {
        RECORD, ALBUM,
    }

    // the lazy itself serves as the dialog's view provider
    private val binding by DialogViewBindingLazy(DialogIpFigureBinding::class.java).also { setViewProvider(it) }

    /**
     * Each option click completes the dialog with its Process, while the close button calls
     * dismiss instead of complete.
     */
    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        binding.run {
            //关闭
            ivClose.setOnClickListener {
                dismiss()
            }
            //拍摄
            tvRecord.setOnClickListener {
                complete(Process.RECORD)
            }
            //相册
            tvAlbum.setOnClickListener {
                complete(Process.ALBUM)
            }
        }
    }

}

/**
 * IP形象选择流程
 */
suspend  fun ViewComponent.ensureIPFigure(): String {
    // Suspends until the dialog yields its Process; the cast is unchecked, so the Future's value
    // type is only asserted here.
    @Suppress("UNCHECKED_CAST")
    val dialog: IPFigureDialog.Process = (showDialog(IPFigureDialog::class.java, null) as Future<IPFigureDialog.Process>).awaitFuture()
    // A null from whichever branch runs reaches the elvis below, and the coroutine machinery
    // treats the CancellationException it throws as cancellation rather than failure.
    return when (dialog) {
        // Starts CreateSelfHeadActivity and suspends until its Future delivers a String.
        IPFigureDialog.Process.RECORD -> {
            @Suppress("UNCHECKED_CAST")
            (dispatchActivity(Intent(theActivity, CreateSelfHeadActivity::class.java), null) as Future<String>)
                .awaitFuture()

        }

        // The album path delegates to the segment's picker, whose result passes through the same
        // null check.
        IPFigureDialog.Process.ALBUM -> IPFigureSegment.ensurePickIPFigure()
    } ?: throw CancellationException("没有可返回的headId")
}
