package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.effect.face.FaceFusionActivity
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.segment.FaceSegment
import com.prilanor.android.module.graphic.segment.IPImageSegment
import java.util.concurrent.CancellationException

// Lets the user choose how the cover is made, then opens the matching editor
suspend fun awaitIPImageCoverProcess(component: ViewComponent,inPerfectCourse: Boolean) {
    // Any choice other than ALBUM or EFFECT, including a dismissed dialog, ends the flow without
    // opening an editor.
    val cover = component.showDialog(IPImageCoverDialog::class.java,null).awaitFuture()
    when (cover) {
        IPImageCoverDialog.Process.ALBUM -> {
            val path = IPImageSegment.ensurePickIPImageCover()
            val config = IPConfig(
                path = path
            )
            IPEditorActivity.launcher.start(component,config,inPerfectCourse=inPerfectCourse)
        }
        IPImageCoverDialog.Process.EFFECT -> {
            FaceSegment.ensureHasFaceRecord()
            FaceFusionActivity.launch(component,true,inPerfectCourse)
        }
        else -> {}
    }
}

// Returns the chosen cover url, or throws CancellationException when there is none
suspend fun ensureIPImageCover(component: ViewComponent,inPerfectCourse: Boolean): String {
    val cover = component.showDialog(IPImageCoverDialog::class.java,null).awaitFuture()

    var url:String? = null
    when (cover) {
        IPImageCoverDialog.Process.ALBUM -> {
            url = IPImageSegment.ensurePickIPImageCover()
        }
        IPImageCoverDialog.Process.EFFECT -> {
            FaceSegment.ensureHasFaceRecord()
            // Passing false makes the face fusion screen hand back a cover url, which is awaited
            // here instead of opening the editor.
            url = FaceFusionActivity.launch(component,false,inPerfectCourse).awaitFuture()
        }
        else -> {}
    }
    // Both a dismissed dialog and a null result end here as a cancellation, so callers never
    // receive a null or empty-default url.
    return url?:throw CancellationException("没有可返回的封面url")
}
