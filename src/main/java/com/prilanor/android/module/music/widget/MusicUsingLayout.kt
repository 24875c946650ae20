/*
 * Shows a banner naming the music or album in use, with a cover chosen by the kind of entry.
 * bindInfo fills the binding that was inflated into this layout and then makes the root visible,
 * so the banner appears once it is bound.
 */
package com.prilanor.android.module.music.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.music2.MusicSource
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.databinding.LayoutMusicUsingBinding
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel

class MusicUsingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        const val defaultState = 0
    }
    /**
     * Attached to this layout at construction, so the views exist before any bind.
     */
    val binding = LayoutMusicUsingBinding.inflate(LayoutInflater.from(context), this, true)
    var viewModel: MusicModuleViewModel.MusicOperations? = null

    fun bindInfo(info: MusicInfo) = binding.run {
        ivPlayState.visibility = View.VISIBLE
        // Album is checked before source type; a source other than Network or Material2 keeps
        // whatever cover the previous bind left.
        when {
            info.isAlbum -> {
                ivCover.setImageResource(R.drawable.ic_music_album)
                // Only the album branch hides the play state. Every bind shows it again first.
                ivPlayState.visibility = View.GONE
            }
            info.type == MusicSource.Network -> {
                ivCover.loadImage(info.coverUrl, R.drawable.ic_music_placeholder).start()
            }
            info.type == MusicSource.Material2 -> {
                ivCover.setImageResource(R.drawable.ic_music_material)
            }
        }
        // Albums show their category name, or a fixed label when it is null or empty; other
        // entries show their own name. For example, an album whose categoryName is "" gets the
        // fixed label.
        val text = if (info.isAlbum) {
            if (info.categoryName.isNullOrEmpty()) {
                "我的音乐"
            } else {
                info.categoryName
            }
        } else {
            info.name
        }
        tvDesc.text = "使用中：$text"
        root.visibility = View.VISIBLE
    }
}
