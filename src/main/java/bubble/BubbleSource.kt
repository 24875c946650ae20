package bubble

import api.BubbleApi
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.StickType

/**
 * Turns a listed bubble into the one the editor applies: the backend's full bubble (its image and text box).
 */
class BubbleSource(private val api: BubbleApi) {

    suspend fun transfer(bubble: MStickerInfo): MStickerInfo =
        api.getBubbleDetail(bubble.id.orEmpty()).also { it.type = StickType.TEXT_BUBBLE }
}
