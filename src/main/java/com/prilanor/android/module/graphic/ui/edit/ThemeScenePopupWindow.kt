/*
 * Popup menu offering copy, add and delete. Each tap runs the matching callback and then dismisses
 * the popup. The callbacks default to no-ops, so the owner should assign them before showing it.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.prilanor.android.module.graphic.databinding.PopThemeSceneMenuBinding

class ThemeScenePopupWindow(context: Context) : PopupWindow(context) {

    /**
     * Inflated on first access, which happens in init when contentView is set.
     */
    val binding by lazy {
        PopThemeSceneMenuBinding.inflate(LayoutInflater.from(context))
    }

    var onCopy: () -> Unit = {

    }

    var onRemove: () -> Unit = {

    }

    var onAdd: () -> Unit = {

    }

    init {
        contentView = binding.root
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable plus focusable lets a touch outside or the back key close the popup.
        isOutsideTouchable = true
        isFocusable = true
        this.setBackgroundDrawable(null)
        // The callback runs before dismiss, so it sees the popup still showing.
        binding.tvCopy.setOnClickListener {
            onCopy()
            dismiss()
        }
        binding.tvAdd.setOnClickListener {
            onAdd()
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            onRemove()
            dismiss()
        }
    }

}
