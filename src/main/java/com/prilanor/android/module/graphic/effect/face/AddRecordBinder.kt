/*
 * Declares the list binder for add entries, a BaseBindingAdapter over FaceRecord that uses the
 * add-item layout binding.
 */
package com.prilanor.android.module.graphic.effect.face

import app.adapter.BaseBindingAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordAddBinding
import com.prilanor.android.module.graphic.effect.entity.FaceRecord

/**
 * The inflater and comparator come from the caller, and the class adds no behavior of its own.
 */
class AddRecordBinder(
	inflate: (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordAddBinding,
	itemComparator: (FaceRecord, FaceRecord) -> Boolean
) : BaseBindingAdapter<FaceRecord, ItemEffectRecordAddBinding>(inflate, itemComparator)
