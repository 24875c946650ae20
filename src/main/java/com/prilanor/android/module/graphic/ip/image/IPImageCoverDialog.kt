/*
 * Asks the user whether an IP image cover should come from the album or from a face effect,
 * through a dialog that completes with a Process value. Both top-level functions show the dialog,
 * await its Future and then branch. The album branch picks a cover through IPImageSegment, and the
 * effect branch first ensures a face record exists, then launches FaceFusionActivity.
 * awaitIPImageCoverProcess goes on into the editor or effect screen and returns nothing, while
 * ensureIPImageCover returns the cover url.
 */
package com.prilanor.android.module.graphic.ip.image

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.databinding.DialogIpImageCoverBinding
import com.prilanor.android.module.graphic.effect.face.FaceFusionActivity
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.segment.FaceSegment
import com.prilanor.android.module.graphic.segment.IPImageSegment
import java.util.concurrent.CancellationException
import com.prilanor.android.data.Future

/**
 * The close icon only dismisses, and the other two icons complete the dialog with ALBUM or EFFECT.
 */
class IPImageCoverDialog(component: ViewComponent) : LocalDialogBase(component) {
    private val binding by DialogViewBindingLazy(DialogIpImageCoverBinding::class.java).also { setViewProvider(it) }

    enum class Process {
        ALBUM, EFFECT
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivAlbum.setOnClickListener {
            complete(Process.ALBUM)
        }
        binding.ivEffect.setOnClickListener {
            complete(Process.EFFECT)
        }
    }
}

// Lets the user choose how the cover is made, then opens the matching editor
suspend fun awaitIPImageCoverProcess(component: ViewComponent,inPerfectCourse: Boolean) {
    @Suppress("UNCHECKED_CAST")
    val cover = (component.showDialog(IPImageCoverDialog::class.java,null) as Future<IPImageCoverDialog.Process>).awaitFuture()
    when (cover) {
        IPImageCoverDialog.Process.ALBUM -> {
            val path = IPImageSegment.ensurePickIPImageCover()
            val config = IPConfig(
                avatar = path
            )
            // The picked path becomes the config's avatar, and inPerfectCourse is passed on as
            // isReqFreeMaterial.
            IPEditorActivity.start(component,config,isReqFreeMaterial=inPerfectCourse)
        }
        IPImageCoverDialog.Process.EFFECT -> {
            FaceSegment.ensureHasFaceRecord()
            // Passes true here, while ensureIPImageCover passes false and awaits the result
            // instead.
            FaceFusionActivity.launch(component,true,inPerfectCourse)
        }
        else -> {}
    }
}

// Returns the chosen cover url, or throws CancellationException when there is none
suspend fun ensureIPImageCover(component: ViewComponent,inPerfectCourse: Boolean): String {
    @Suppress("UNCHECKED_CAST")
    val cover = (component.showDialog(IPImageCoverDialog::class.java,null) as Future<IPImageCoverDialog.Process>).awaitFuture()

    var url:String? = null
    when (cover) {
        IPImageCoverDialog.Process.ALBUM -> {
            url = IPImageSegment.ensurePickIPImageCover()
        }
        IPImageCoverDialog.Process.EFFECT -> {
            FaceSegment.ensureHasFaceRecord()
            // Awaits the url that the face fusion screen completes with.
            url = FaceFusionActivity.launch(component,false,inPerfectCourse).awaitFuture()
        }
        else -> {}
    }
    // The url stays null when the result matches neither choice, or when the effect screen returns
    // null. Either case throws.
    return url?:throw CancellationException("没有可返回的封面url")
}
