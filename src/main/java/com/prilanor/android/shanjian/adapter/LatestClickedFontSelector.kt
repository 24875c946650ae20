/*
 * Selects its font only if its position is still the adapter's clicked position, so the results of
 * older clicks are dropped.
 */
package com.prilanor.android.shanjian.adapter

import com.prilanor.android.module.entity.TypefaceInfo

class LatestClickedFontSelector(
	private val adapter: FontAdapter,
	private val position: Int,
	private val item: TypefaceInfo,
) : () -> Unit {
	override fun invoke() {
		if (adapter.clickedPosition == position) {
			adapter.selectFont(item)
		}
	}
}
