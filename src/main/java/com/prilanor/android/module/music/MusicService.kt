/*
 * Implements MusicAPI for the music module. It exposes MusicHelperImpl as the upload helper, opens
 * MusicModuleDialog on a caller's component, and turns a name and url into a MusicInfo.
 */
package com.prilanor.android.module.music

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Future
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.music.widget.MusicModuleDialog
import com.prilanor.android.shanjian.FromModule
import app.music2.CloudUploader
import app.music2.createMusicInfo

@Service
object MusicService : MusicAPI {

    /**
     * Each read returns the same MusicHelperImpl object.
     */
    override val musicHelper: CloudUploader
        get() = MusicHelperImpl

    override fun showMusicDialog(
        component: ViewComponent,
        module: FromModule,
        using: MusicInfo?
    ): Future<MusicInfo> {
        // The dialog gets the current MusicInfo under "entity", which may be null, and the module
        // under "type". The returned Future is cast without a check, so its real result type
        // depends on the dialog.
        return component.showDialog(
            MusicModuleDialog::class.java, mapOf(
                "entity" to using,
                "type" to module
            )
        ) as Future<MusicInfo>
    }

    override fun getMusicInfo(name: String, url : String): MusicInfo? = createMusicInfo(name, url)
}
