/*
 * Looks up the entity class that a live-cut socket event's data is read into, keyed by the event's
 * name. A name not in the map has no type here.
 */
package socketevent

import com.prilanor.android.module.entity.LCWCloseEntity
import com.prilanor.android.module.entity.LCWLiveDurationEntity
import com.prilanor.android.module.entity.LCWLiveStateEntity
import com.prilanor.android.module.entity.LCWRecordEntity
import com.prilanor.android.module.entity.LCWRecoveryEntity
import com.prilanor.android.module.entity.LCWSubtitleEntity
import com.prilanor.android.module.entity.LiveVideoTagEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import java.io.Serializable

/**
 * The live-cut socket events: event name -> the type its data is read as.
 */
object SocketEventRegistry {
    /**
     * mapOf gives a read-only map that keeps insertion order. It has eight names, each tied to a
     * different Serializable class, so a new event needs its pair added here.
     */
    val eventTypes: Map<String, Class<out Serializable>> = mapOf(
        "liveSubtitle" to LCWSubtitleEntity::class.java,
        "liveDuration" to LCWLiveDurationEntity::class.java,
        "liveState" to LCWLiveStateEntity::class.java,
        "liveVideo" to LiveVideoEntity::class.java,
        "liveVideoTags" to LiveVideoTagEntity::class.java,
        "liveClose" to LCWCloseEntity::class.java,
        "liveRecord" to LCWRecordEntity::class.java,
        "liveRecovery" to LCWRecoveryEntity::class.java,
    )
}
