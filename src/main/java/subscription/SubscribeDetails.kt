package subscription

import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.message.model.SubscribeDetail

/**
 * Subscribed through another channel: the user holds the subscription, but its record does not
 * list this detail's channel (so messages do not reach this channel yet).
 */
val SubscribeDetail.isNotInSubscribedChannel: Boolean
    get() {
        if (!isSubscribe) return false
        val channelId = channel?.id
        val recordIds = recordInfo?.subscribeChannelIds
        if (channelId.isNullOrEmpty() || recordIds.isNullOrEmpty()) return false
        return !recordIds.contains(channelId)
    }

/** The goods the pay dialog sells for this subscription; null without goods info. */
fun SubscribeDetail.toGoods(): MGoods? = goodsInfo?.let {
    MGoods(
        it.id.orEmpty(), it.name.orEmpty(), it.price, it.price, it.serviceUnit.orEmpty(), it.serviceNum,
        false, false, serviceProvider = it.serviceProvider
    ).also { goods -> goods.subscribeId = id.orEmpty() }
}
