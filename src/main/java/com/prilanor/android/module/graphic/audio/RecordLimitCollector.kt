/*
 * Passes each reported RecordLimit on to the dialog's limit toast.
 */
package com.prilanor.android.module.graphic.audio

internal class RecordLimitCollector(private val dialog: AudioDialog) : (RecordLimit) -> Unit {
    override fun invoke(it: RecordLimit) {
        dialog.showLimitToast(it)
    }
}
