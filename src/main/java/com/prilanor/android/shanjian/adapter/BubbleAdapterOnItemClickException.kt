/*
 * Completion handler for a bubble holder: any failure except cancellation is printed and clears
 * the holder's loading state.
 */
package com.prilanor.android.shanjian.adapter

import java.util.concurrent.CancellationException

class BubbleAdapterOnItemClickException(
	private val holder: BubbleAdapter.BubbleHolder
) : (Throwable?) -> Unit {
	override fun invoke(th: Throwable?) {
		th?.apply {
			val throwable = if (this is CancellationException) null else this
			throwable?.let {
				it.printStackTrace()
				holder.setLoading(false)
			}
		}
	}
}
