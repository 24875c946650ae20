/*
 * Full-width popup window that inflates its layout when constructed and shows two lists, each with
 * its own UsedPrivilegeAdapter. setWindowAlpha changes the hosting activity's window alpha, and
 * dismiss resets that alpha to fully opaque once the popup is hidden.
 */
package com.prilanor.android.module.pay.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.pay.adapter.UsedPrivilegeAdapter
import com.prilanor.android.module.pay.databinding.DialogMyPrivilegeBinding

class MyPrivilegeDialog(
    val context: Context,
    @JvmField var isAllowDismiss: Boolean
) : PopupWindow() {

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = AccountService

    val binding by lazy {
        DialogMyPrivilegeBinding.inflate(LayoutInflater.from(context))
    }

    val vipPrivilegeAdapter by lazy {
        // The context is cast to ViewComponent. The init block reads both adapters, so a context
        // that is not a ViewComponent throws ClassCastException during construction.
        UsedPrivilegeAdapter(context as ViewComponent)
    }

    val inCreaseAdapter by lazy {
        UsedPrivilegeAdapter(context as ViewComponent)
    }

    init {
        setContentView(binding.root)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        binding.list.adapter = vipPrivilegeAdapter
        binding.rvIncrease.adapter = inCreaseAdapter
    }


    fun setWindowAlpha(alpha: Float) {
        // Returns without changes when the context is not an Activity.
        val activity = context as? Activity ?: return
        val lp = activity.window.attributes
        lp.alpha = alpha
        activity.window.attributes = lp
    }

    override fun dismiss() {
        super.dismiss()
        // Alpha is reset only when super.dismiss actually left the popup hidden.
        if (!isShowing)
            setWindowAlpha(1.0f)
    }
}
