/*
 * Subclasses ExoPlayerView and supplies its own layout and play and pause drawables from the
 * common module's resources. All other behaviour comes from ExoPlayerView.
 */
package com.prilanor.android.common.widget

import android.content.Context
import android.util.AttributeSet
import com.prilanor.android.common.common.R
import com.prilanor.android.player.ExoPlayerView

open class LocalExoPlayerView(context: Context?, attrs: AttributeSet?) : ExoPlayerView(context, attrs) {

    override fun getLayoutRes(): Int {
        return R.layout.local_player_view
    }

    override fun getPauseRes(): Int {
        return R.drawable.ic_common_pause
    }

    override fun getPlayRes(): Int {
        return R.drawable.ic_common_play
    }
}
