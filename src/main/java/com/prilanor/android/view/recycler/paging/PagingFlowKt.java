/*
 * Enforces call order on a paging pipeline: it throws IllegalArgumentException when the data's
 * mediator is already a PagingListMediator.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

public final class PagingFlowKt {
    @PublishedApi
    public static final void checkFlowMapOrder(@NotNull PagingData<?> data) {
        PagingMediator mediator = data.handler;
        boolean notStored = PagingUtils.asPagingListMediator(mediator) == null;
        if (!notStored) {
            throw new IllegalArgumentException("flowMap()必须在storeIn()之前调用".toString());
        }
    }
}
