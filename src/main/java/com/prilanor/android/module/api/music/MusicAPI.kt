/*
 * Declares music services for other modules: an uploader, a lookup by id and source, and a dialog
 * that delivers the chosen MusicInfo through a Future.
 */
package com.prilanor.android.module.api.music

import app.music2.CloudUploader
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Future
import com.prilanor.android.shanjian.FromModule

@Api
interface MusicAPI {

    val musicHelper: CloudUploader

    fun getMusicInfo(musicId: String, musicSource: String): MusicInfo?

    fun showMusicDialog(component: ViewComponent, module: FromModule, using: MusicInfo?): Future<MusicInfo>?
}
