/*
 * Loads pages of history sections for one channel, filtered by a label list fixed at construction,
 * and converts them to video stream entities. loadPage passes the cursor and count to the
 * repository and pairs the response's sid with its data. Pages are reported in forward order.
 */
package com.prilanor.android.module.message.section

import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.model.HistorySection

class HistorySectionVideoFetcher(val channelId: String, private val labels: List<HistorySectionLabel>, private val repository: SubscribeRepository) : VideoStreamRepository<HistorySection> {
    override suspend fun loadPage(cursor: String, count: Int): Pair<String, List<HistorySection>> {
        return repository.loadHistorySection(channelId, cursor, count, labels).run { sid to data }
    }

    override suspend fun toEntities(list: List<HistorySection>): List<VideoStreamEntity> {
        return list.toVideoStreamEntities()
    }

    override fun isReverseOrder(): Boolean = false
}
