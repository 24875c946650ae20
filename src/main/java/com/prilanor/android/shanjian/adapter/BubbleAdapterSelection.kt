/*
 * Loads a bubble's detail and caches it by detail id, but applies the selection only if the
 * position is still selected.
 */
package com.prilanor.android.shanjian.adapter

import com.prilanor.android.module.entity.MStickerInfo

suspend fun selectBubbleDetail(
	adapter: BubbleAdapter,
	bubble: MStickerInfo,
	position: Int,
	holder: BubbleAdapter.BubbleHolder,
) {
	val bubbleDetail = adapter.bubbleSource.loadBubbleDetail(bubble.id.orEmpty())
	adapter.selectedBubbles[bubbleDetail.id.orEmpty()] = bubbleDetail
	// If selectedPosition changed during the load, the detail is cached without being checked or
	// reported.
	if (adapter.selectedPosition == position) {
		adapter.checkAt(position)
		adapter.onBubbleSelected(bubbleDetail)
	}
	holder.setLoading(false)
}
