/*
 * Wraps a page-event flow together with the list mediator whose current items and load states can
 * be replayed as one Static event.
 */
package com.prilanor.android.view.recycler.paging;

import com.prilanor.android.view.recycler.list.ListOperation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class PagingMediatorFlow<T> extends CancellableFlow {
    public boolean initialPending;
    @NotNull
    public final PagingListMediator<T> mediator;

    public PagingMediatorFlow(@NotNull CoroutineScope scope, @NotNull Flow<? extends PageEvent<? extends T>> flow, @NotNull PagingListMediator<T> mediator) {
        super(scope, flow, null, 4);
        this.mediator = mediator;
        initialPending=true;
    }

    // nothing is replayed the first time; afterwards the current list is re-submitted
    @Override
    public Object replayValue() {
        PageEvent event;
        if (initialPending) {
            // Cleared before returning, so the null result happens only once; the flag is never
            // set back to true.
            initialPending = false;
            event = null;
        } else {
            ListOperation.SubmitList submit = new ListOperation.SubmitList<>(mediator.list.items);
            // withPageIndex tags the event with the list's current pageIndex.
            event = PagingUtils.withPageIndex(new PageEvent.Static<>(submit, mediator.getLoadStates()), mediator.list.pageIndex);
        }
        return event;
    }

}
