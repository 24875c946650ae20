package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.list.CurrentListListener
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Feeds [adapter] from [PagingData]: each list update ([PageEvent.Static]) or page
 * ([PageEvent.Insert]) goes into the adapter's list, on the main thread, after the page submitters
 * have seen it; load-state changes go to the load-state listeners. [runWorkingInMainThread] runs a
 * block on the paging mediator of the data being collected (refresh, retry, loadMore).
 */
class PagingCollector<T : Any> internal constructor(private val adapter: RecyclerListAdapter<T, *>) :
    FlowCollector<PagingData<T>> {

    private var mediator: PagingMediator? = null

    @JvmField
    var loadStates = LoadStates(LoadState.Idle, LoadState.Idle)

    private val loadStateListeners = CopyOnWriteArrayList<LoadStateListener>()

    private val pageSubmitters = CopyOnWriteArrayList<PageSubmitter<Any>>()

    override suspend fun emit(value: PagingData<T>) = withContext(Dispatchers.Main.immediate) {
        mediator = value.handler
        value.flow.collect { event ->
            adapter.recyclerView?.let { view -> pageSubmitters.forEach { it.submit(view, event) } }
            when (event) {
                is PageEvent.Static -> adapter.submitList(event.pagingData)
                is PageEvent.Insert -> adapter.submitList(
                    if (event.loadType == LoadType.REFRESH) ListUpdate.SubmitList(event.data)
                    else ListUpdate.AddItems(adapter.currentList.size, event.data)
                )
                else -> {}
            }
            val previous = loadStates
            loadStates = event.loadStates
            if (previous != loadStates) loadStateListeners.forEach { it.onStateChanged(previous, loadStates) }
        }
    }

    fun runWorkingInMainThread(block: PagingMediator.() -> Unit) {
        mediator?.let { adapter.recyclerView?.post { it.block() } ?: it.block() }
    }

    fun addLoadStateListener(listener: LoadStateListener) {
        loadStateListeners.add(listener)
    }

    fun removeLoadStateListener(listener: LoadStateListener) {
        loadStateListeners.remove(listener)
    }

    fun addPageSubmitter(submitter: PageSubmitter<Any>) {
        pageSubmitters.add(submitter)
    }

    fun removePageSubmitter(submitter: PageSubmitter<Any>) {
        pageSubmitters.remove(submitter)
    }
}

/**
 * The adapter's one collector (the drag-refresh layout and the list's paging flow share it), with
 * the [PagingRecyclerHelper] that asks for the next page when the list reaches its end.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> RecyclerListAdapter<T, *>.toPagingCollector(): PagingCollector<T> =
    getExtra<PagingCollector<T>>("pagingCollector") ?: PagingCollector(this).also {
        putExtra("pagingCollector", it)
        val helper = PagingRecyclerHelper(this, it)
        addAttachListener(helper)
        addBindCallback(helper)
        addCurrentListListener(helper as CurrentListListener<T>)
        it.addLoadStateListener(helper)
    }

fun RecyclerListAdapter<*, *>.createPagingCollector(): PagingCollector<*> =
    @Suppress("UNCHECKED_CAST") (this as RecyclerListAdapter<Any, *>).toPagingCollector()

/** Collecting the returned flow hands each PagingData to [collector]; a newer one replaces the one before. */
fun <T : Any> Flow<PagingData<T>>.collectBy(collector: PagingCollector<T>): Flow<Unit> =
    flow { collectLatest { collector.emit(it) } }

/** [toPagingCollector] under the factory name `onEachPaging` calls. */
object PagingCollectorFactory {
    @JvmStatic
    fun <T : Any> create(adapter: RecyclerListAdapter<T, *>): PagingCollector<T> = adapter.toPagingCollector()
}
