/*
 * Declares the list binder for normal record entries, a BaseBindingAdapter over FaceRecord that
 * uses the normal-item layout binding.
 */
package com.prilanor.android.module.graphic.effect.face

import app.adapter.BaseBindingAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding
import com.prilanor.android.module.graphic.effect.entity.FaceRecord

/**
 * It has the same shape as AddRecordBinder; only the binding type differs, and the inflater and
 * comparator come from the caller.
 */
class NormalRecordBinder(
	inflate: (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordNormalBinding,
	itemComparator: (FaceRecord, FaceRecord) -> Boolean
) : BaseBindingAdapter<FaceRecord, ItemEffectRecordNormalBinding>(inflate, itemComparator)
