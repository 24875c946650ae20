package com.prilanor.android.module.graphic.ip.image

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.graphic.databinding.DialogIpImageCoverBinding

class IPImageCoverDialog(component: ViewComponent) : LocalDialogBase(component) {
    private val binding by DialogViewBindingLazy(DialogIpImageCoverBinding::class.java).also { setViewProvider(it) }

    /**
     * ALBUM and EFFECT are the two choices offered by the dialog's album and effect buttons.
     */
    enum class Process {
        ALBUM, EFFECT
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        binding.ivClose.setOnClickListener {
            dismiss2()
        }
        // Each button reports its choice through selectProcess; the close button only dismisses.
        binding.ivAlbum.setOnClickListener {
            selectProcess(Process.ALBUM)
        }
        binding.ivEffect.setOnClickListener {
            selectProcess(Process.EFFECT)
        }
    }
}
