/*
 * Pairs a flow of page events with the PagingMediator that handles them; both are fixed at
 * construction.
 */
package com.prilanor.android.view.recycler.paging;

import kotlin.PublishedApi;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class PagingData<T>{

    @NotNull
    public final Flow<PageEvent<T>> flow;

    @NotNull
    public final PagingMediator handler;

    @PublishedApi
    public PagingData(@NotNull Flow<? extends PageEvent<? extends T>> flow, @NotNull PagingMediator handler) {
        // Unchecked cast of the same flow object that drops the wildcard.
        this.flow = (Flow<PageEvent<T>>) (Flow) flow;
        this.handler = handler;
    }
}
