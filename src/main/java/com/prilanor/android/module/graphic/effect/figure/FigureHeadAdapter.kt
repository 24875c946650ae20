/*
 * Binding adapter for FigureHead rows that adds no logic of its own and hands both lambdas, view
 * creation and item binding, straight to BaseBindingAdapter.
 */
package com.prilanor.android.module.graphic.effect.figure

import app.adapter.BaseBindingAdapter
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordAddBinding
import com.prilanor.android.module.graphic.effect.entity.FigureHead

class FigureHeadAdapter(
    createView: (ItemEffectRecordAddBinding, Int, FigureHead) -> Unit,
    bindItem: (ItemEffectRecordAddBinding, FigureHead) -> Unit
) : BaseBindingAdapter<FigureHead, ItemEffectRecordAddBinding>(createView, bindItem)
