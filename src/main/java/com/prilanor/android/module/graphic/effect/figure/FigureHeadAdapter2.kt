/*
 * Declares the list adapter for FigureHead rows using ItemEffectRecordNormalBinding. All of its
 * behaviour comes from BaseBindingAdapter, and the caller supplies the binding inflater and the
 * view-created callback.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingAdapter
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding
import com.prilanor.android.module.graphic.effect.entity.FigureHead

class FigureHeadAdapter2(
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordNormalBinding,
    viewCreated: (ItemEffectRecordNormalBinding, viewType: Int) -> Unit
) : BaseBindingAdapter<FigureHead, ItemEffectRecordNormalBinding>(inflater, viewCreated)
