/*
 * Shows a newcomer event as a dialog with its cover and title. A tap on play or on the tutorial
 * text opens the tutorial detail screen, and cancel dismisses. The event's fields are copied into
 * a TutorialEntity, mapping eventId to id, title to name and linkUrl to h5LinkUrl.
 */
package com.prilanor.android.module.tutorial

import android.os.Bundle
import android.view.View
import annotation.ClickGuard
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.module.entity.MNewerEvent
import com.prilanor.android.module.tutorial.databinding.DialogTutorialBinding

class TutorialDialog(
    component: ViewComponent,
    @JvmField val event: MNewerEvent
) : LocalDialogBase(component) {

    @JvmField
    val binding: Lazy<DialogTutorialBinding> =
        DialogViewBindingLazy(DialogTutorialBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        setAnimation(R.style.ExplodeAnim)
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        with(binding.value) {
            ivCover.loadImage(event.coverUrl)
            tvTitle.text = event.title ?: ""

            ivPlay.setOnClickListener {
                forwardLink()
            }
            tvTutorial.setOnClickListener {
                forwardLink()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardLink() {
        val future = TutorialNavigator.openDetail(component, TutorialEntity(event.eventId,
            event.title, event.coverUrl, event.videoUrl, event.linkUrl))
        // The dialog stays open while the detail screen runs. On onReload it dismisses, detaches
        // and then clears the callback from the future.
        future.withLifecycle(object : ComponentLifecycle() {
            override fun onReload() {
                dismiss()
                detach()
                future.withLifecycle(null)
            }
        })
    }

}
