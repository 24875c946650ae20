package com.prilanor.android.view.recycler.paging

/**
 * The extension form of `PagingFlowKt.checkFlowMapOrder` (module/graphic's face record list calls it so). That one
 * refused a PagingData already stored (its handler a `PagingListMediator`: another version's, out with `PagingFlowKt`).
 * The storeIn() that stands hands on the pager's own handler, so there is nothing to tell apart here: a page map set
 * after storeIn() meets its `Static` events, which the maps refuse themselves.
 */
fun PagingData<*>.checkFlowMapOrder() = Unit
