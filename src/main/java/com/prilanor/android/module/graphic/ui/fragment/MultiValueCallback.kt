/*
 * One serializable callback class serves four kinds of target. Each public constructor stores its
 * target together with a type code from 0 to 3, and onComplete uses that code to cast both the
 * target and the result back. Type 0 passes a nullable String to the editor, type 1 passes a
 * Boolean to a stream event, type 2 refreshes a row of an IP list, and type 3 scrolls a video list
 * to an entity.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.model.MVideo
import java.io.Serializable

class MultiValueCallback private constructor(
    private val type: Int,
    private val data: Any
) : ValueCallback<Any>, Serializable {

    constructor(target: EditDocumentFragmentUp) : this(0, target)

    constructor(target: VideoStreamEvent) : this(1, target)

    constructor(target: IPListFragment) : this(2, target)

    constructor(target: VideoFragment) : this(3, target)

    override fun onComplete(args: Any?) {
        val target = data
        when (type) {
            0 -> (target as EditDocumentFragmentUp).handleAudioFile(args as String?)
            1 -> (target as VideoStreamEvent).invokeSuspendLambda(args as Boolean)
            2 -> {
                val listFragment = target as IPListFragment
                val ipConfig = args as IPConfig?
                ipConfig?.let {
                    // The refreshed row is always position 1, whatever the config holds, and a
                    // null config skips the refresh.
                    listFragment.adapter.refreshItem(1, it)
                }
            }
            3 -> {
                val videoFragment = target as VideoFragment
                val info = args as Pair<Int, VideoStreamEntity>?
                info?.let { pair ->
                    if (pair.first < 0 || pair.first >= videoFragment.adapter.itemCount() || pair.second.id != videoFragment.adapter.getItem(pair.first).id) {
                        val entity = videoFragment.adapter.getItems(true).firstOrNull {
                            it.id == pair.second.id
                        }
                        entity?.let {
                            val position = videoFragment.adapter.positionOf(it)
                            if (position != -1) {
                                videoFragment.adapter.recyclerView.scrollToPosition(position)
                            }
                        }
                    } else {
                        videoFragment.adapter.recyclerView.scrollToPosition(pair.first)
                    }
                }
            }
        }
    }
}
