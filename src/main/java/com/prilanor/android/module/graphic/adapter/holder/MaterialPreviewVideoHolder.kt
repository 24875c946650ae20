/*
 * Previews a video material in an embedded player. The player is configured once in init:
 * component handler, seek play, autoplay, controller, looping, and caching into the "videoCache"
 * directory. Each time the holder is rebound with a video item, the player is reset, its sound is
 * set from the item's mute flag, and it plays the item's path or URL. The network monitor runs
 * whatever play action the player supplies on a network change.
 */
package com.prilanor.android.module.graphic.adapter.holder

import android.view.View
import app.callback.ComponentHandler
import app.player.ui.PlayerListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.module.graphic.databinding.ItemMaterialPreviewVideoTypeBinding
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.player.exo.HandlerHolder
import com.prilanor.android.system.NetState

class MaterialPreviewVideoHolder(view: View, component: ViewComponent) :
    MaterialViewHolder(view, component) {

    @JvmField
    val binding = ItemMaterialPreviewVideoTypeBinding.bind(view)

    /**
     * Although lazy, it is first read inside init, so it is created together with the holder.
     */
    private val monitor by lazy { NetworkStateMonitor() }

    init {
        with(binding.exoPlayer) {
            attachPlayer(component)
            val componentHandler: ComponentHandler = component.handler
            player?.handlerHolder = HandlerHolder(componentHandler)
            setSeekPlay(true)
            autoPlay = true
            monitor = this@MaterialPreviewVideoHolder.monitor
            enableController = true
            setCacheEnable(true)
            cacheDir = AppFileProvider.get("videoCache")
            loop = true
        }
    }

    override fun onRecycle() {
        // Non-video items leave the player untouched.
        if (item.type != Material.Type.VIDEO) {
            return
        }

        with(binding.exoPlayer) {
            reset()
            // Sound is disabled when the item is muted and enabled otherwise.
            setVoiceEnable(!item.isMute)
            // Prefers the local path and falls back to the URL when the path is empty.
            setDataSource(item.path.ifEmpty { item.url })
            play()
        }
    }

    inner class NetworkStateMonitor: PlayerListener() {
        override fun onNetStateChanged(netState: NetState?, playAction: Runnable?) {
            // Runs the supplied play action on every network state change; a null action is
            // ignored.
            playAction?.run()
        }
    }
}
