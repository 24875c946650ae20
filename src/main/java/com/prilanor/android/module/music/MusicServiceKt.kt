@file:JvmName("MusicServiceKt")

package com.prilanor.android.module.music

import androidx.fragment.app.viewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.module.music.viewmodel.MusicPlaybackViewModel

/**
 * Child fragments share the parent fragment's view model, so the playback state is the same across
 * tabs; calling this outside a MusicModuleFragment throws at first access.
 */
fun EmptyPresenterHost.musicModuleViewModel(): Lazy<MusicPlaybackViewModel> = viewModels<MusicPlaybackViewModel>(
    // the view model is owned by the enclosing MusicModuleFragment
    ownerProducer = {
        findComponentByType(MusicModuleFragment::class.java, true)
            ?: throw IllegalArgumentException("当前页面不在MusicModule下")
    }
)
