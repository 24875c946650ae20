package com.prilanor.android.view.recycler.paging

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onSubscription

/**
 * Pages through [loader]: collecting [flow] loads the first page from [initialKey]; [loadMore]
 * loads the page after it (keyed by the last page's nextKey, none once it is null), [refresh] the
 * first page again, [retry] the load that failed. One load runs at a time, in order.
 */
class Pager<K : Any, T : Any>(
    private val initialKey: K,
    private val config: PagingConfig,
    private val loader: PageLoader<K, T>,
) : PagingMediator {

    constructor(initialKey: K, config: PagingConfig, load: suspend (LoadParams<K>) -> PageResult<K, T>) :
        this(initialKey, config, object : PageLoader<K, T> {
            override suspend fun load(params: LoadParams<K>) = load(params)
        })

    @Volatile
    private var states = LoadStates(LoadState.Idle, LoadState.Idle)

    private var nextKey: K? = null

    private var failedType: LoadType? = null

    private val requests = MutableSharedFlow<LoadType>(extraBufferCapacity = Int.MAX_VALUE)

    /** The pages, as inserts (REFRESH: the list anew, APPEND: added at its end) and load-state updates. */
    val flow: Flow<PagingData<T>> = flowOf(PagingData(channelFlow {
        requests.onSubscription { emit(LoadType.REFRESH) }.collect { type ->
            val key = if (type == LoadType.REFRESH) initialKey else nextKey
            if (key == null) return@collect
            states = if (type == LoadType.REFRESH) LoadStates(LoadState.Loading, LoadState.Idle)
            else LoadStates(states.refresh, LoadState.Loading)
            send(PageEvent.LoadStateUpdate(type, states))
            val result = try {
                loader.load(
                    if (type == LoadType.REFRESH) LoadParams.Refresh(key, config.initPageSize)
                    else LoadParams.Append(key, config.pageSize)
                )
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                LoadResult.Failure(e)
            }
            when (result) {
                is LoadResult.Success -> {
                    failedType = null
                    nextKey = result.nextKey
                    val done = LoadState.Complete(isFully = result.nextKey == null)
                    states = if (type == LoadType.REFRESH) LoadStates(done, done) else LoadStates(states.refresh, done)
                    send(PageEvent.Insert(result.data, type, states))
                }
                is LoadResult.Failure -> {
                    failedType = type
                    val error = LoadState.Error(result.exception)
                    states = if (type == LoadType.REFRESH) LoadStates(error, LoadState.Idle) else LoadStates(states.refresh, error)
                    send(PageEvent.LoadStateUpdate(type, states))
                }
            }
        }
    }, this))

    /** [flow] under the name the ViewModels read. */
    val data: Flow<PagingData<T>> get() = flow

    fun loadStates(): LoadStates = states

    fun currentState(): LoadStates = states

    override fun getLoadState(): LoadStates = states

    override fun refresh() {
        requests.tryEmit(LoadType.REFRESH)
    }

    override fun retry() {
        failedType?.let { requests.tryEmit(it) }
    }

    /** Asks for the next page unless one is loading, the last one failed or there is none. */
    override fun loadMore() {
        val append = states.append
        if (append !is LoadState.Complete || append.isFully || states.refresh == LoadState.Loading) return
        states = LoadStates(states.refresh, LoadState.Loading)
        requests.tryEmit(LoadType.APPEND)
    }
}
