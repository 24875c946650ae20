/*
 * Shows a dialog that reports a failed content audit. BaseDialog is given a lazily created binding
 * as its view provider, and showAuditFailed fills that binding in.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.view.View
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogCompositeAuditBinding

/**
 * 审核状态对话框
 */
class VideoAuditDialog(
    component: ViewComponent
) : BaseDialog(component) {

    /**
     * The delegate is handed to setViewProvider while the dialog is being built, before any call
     * reads binding.
     */
    val binding by DialogViewBindingLazy(DialogCompositeAuditBinding::class.java).also {
        setViewProvider(it)
    }

    // 取消合成
    var cancelCompose: () -> Unit = {}

    var backRun: () -> Unit = {}

    var againFail: () -> Unit = {}


    init {
        setAnimation(R.style.ExplodeAnim)
    }

    /**
     * 未通过
     * @param desc 失败描述
     */
    fun showAuditFailed(desc: String?) {
        // The dialog is shown only when hidden, so a repeated call just refreshes its text.
        if (!isShowing) show()
        binding.ivLoading.visibility = View.GONE
        binding.tvTitle.text = "内容审核不通过"
        // A null description falls back to a fixed failure message.
        binding.tvContent.text = desc ?: "审核失败"
        binding.tvCancel.text = "取消"
        binding.tvGenerate.text = "取消"
        // The split button group is swapped for the single full-width button, and only that button
        // gets a listener here, built from this dialog and the value 2.
        binding.splitBtnGroup.visibility = View.GONE
        binding.tvFullGenerate.visibility = View.VISIBLE
        binding.groupText.visibility = View.VISIBLE
        binding.tvFullGenerate.setOnClickListener(VideoAuditClickListener(this, 2))
    }
}
