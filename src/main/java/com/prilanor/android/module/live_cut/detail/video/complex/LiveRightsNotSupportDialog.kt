/*
 * A centered dialog whose only action is closing. At construction it registers the view-binding
 * provider, centers the dialog and sets a fade animation. onSetupView attaches dismiss to btnClose
 * after the base class has set up the view.
 */
package com.prilanor.android.module.live_cut.detail.video.complex

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.module.live_cut.databinding.DialogLiveRightsNotSupportBinding

class LiveRightsNotSupportDialog(
    component: ViewComponent
) : LocalDialogBase(component) {

    /**
     * binding.value is read only in onSetupView, after setViewProvider has registered this
     * provider.
     */
    val binding = DialogViewBindingLazy(DialogLiveRightsNotSupportBinding::class.java)

    init {
        setViewProvider(binding)
        setGravity(Gravity.CENTER)
        setAnimation(R.style.FadeAnim)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.value.btnClose.setOnClickListener { dismiss() }
    }
}
