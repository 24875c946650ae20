/*
 * Bottom sheet of up to three actions whose visibility depends on two fields tagged as navigator
 * arguments: whether it was opened from the live detail, and the live status string. onSetupView
 * gives each button the same listener type with its own index, then hides the actions that do not
 * apply.
 */
package com.prilanor.android.module.live_cut.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.live_cut.databinding.DialogLiveCutBottomBinding

/**
 * 底部弹出面板
 */
class LiveCutBottomDialog(component: ViewComponent) : LocalDialogBase(component) {

    @AppNavigator.ArgumentKey("is_detail")
    private var isLiveDetail = false

    @AppNavigator.ArgumentKey("entity")
    private var status: String? = null

    @AppNavigator.ArgumentKey("key_duration_limit")
    private var durationLimit = 0F

    val binding = DialogViewBindingLazy(DialogLiveCutBottomBinding::class.java)

    init {
        setViewProvider(binding)
        setGravity(Gravity.BOTTOM)
    }

    fun getStatus() = status.orEmpty()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.apply {
            // Indexes 0, 1 and 2 tell the listener whether delete, stop recording or save theme
            // was tapped.
            tvDelete.setOnClickListener(BottomDialogClickListener(this@LiveCutBottomDialog, 0))
            tvStopRecoding.setOnClickListener(BottomDialogClickListener(this@LiveCutBottomDialog, 1))
            tvSaveTheme.setOnClickListener(BottomDialogClickListener(this@LiveCutBottomDialog, 2))

            // A null status becomes empty and matches none of these. Example: from the detail with
            // status running, stop, save theme and both dividers are shown and delete is hidden.
            // Outside the detail with status init, stop, its divider and delete are shown.
            val isRecoding =(       getStatus()=="disconnect"||
                    getStatus()=="running"||
                    getStatus()=="init")
            tvStopRecoding.isVisible = isRecoding
            dividerStop.isVisible = isRecoding
            tvSaveTheme.isVisible = isLiveDetail
            dividerSaveTheme.isVisible = isLiveDetail && isRecoding
            tvDelete.isVisible = !isLiveDetail
        }
    }
}
