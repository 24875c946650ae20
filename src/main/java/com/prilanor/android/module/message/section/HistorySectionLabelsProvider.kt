/*
 * Supplies the view model's label filter, reading labelsState afresh on every invoke.
 */
package com.prilanor.android.module.message.section

internal class HistorySectionLabelsProvider(private val viewModel: HistorySectionViewModel) :
    Function0<List<HistorySectionLabel>> {
    override fun invoke(): List<HistorySectionLabel> {
        return viewModel.labelsState.value
    }
}
