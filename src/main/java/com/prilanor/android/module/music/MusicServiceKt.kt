/*
 * Lets any EmptyPresenterHost nested under a MusicModuleFragment share that fragment's
 * MusicModuleViewModel, because the fragment is used as the view-model store owner.
 */
@file:JvmName("MusicServiceKt")

package com.prilanor.android.module.music

import androidx.fragment.app.viewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel

/**
 * Lookup is lazy. On first access, if no enclosing MusicModuleFragment is found, an
 * IllegalArgumentException is thrown.
 */
fun EmptyPresenterHost.musicModuleViewModel(): Lazy<MusicModuleViewModel> = viewModels<MusicModuleViewModel>(
    // the view model is owned by the enclosing MusicModuleFragment
    ownerProducer = {
        findComponentByType(MusicModuleFragment::class.java, true) as MusicModuleFragment?
            ?: throw IllegalArgumentException("当前页面不在MusicModule下")
    }
)
