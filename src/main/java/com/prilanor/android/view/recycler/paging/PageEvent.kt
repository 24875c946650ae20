/*
 * Paging events, each carrying the current LoadStates. Static holds a whole ListUpdate, Insert
 * holds new items for a LoadType, and LoadStateUpdate holds only a state change. @PublishedApi
 * lets public inline functions in the module call the internal constructors.
 */
package com.prilanor.android.view.recycler.paging

import com.prilanor.android.view.recycler.list.ListUpdate

sealed class PageEvent<out T : Any>(
    @JvmField val loadStates: LoadStates
) {
    open class Static<out T : Any> @PublishedApi internal constructor(
        @JvmField val pagingData: ListUpdate<@UnsafeVariance T>,
        loadStates: LoadStates
    ) : PageEvent<T>(loadStates)

    open class Insert<out T : Any> @PublishedApi internal constructor(
        @JvmField val data: List<T>,
        @JvmField val loadType: LoadType,
        loadStates: LoadStates
    ) : PageEvent<T>(loadStates)

    open class LoadStateUpdate<out T : Any> @PublishedApi internal constructor(
        @JvmField val loadType: LoadType,
        loadStates: LoadStates
    ) : PageEvent<T>(loadStates)
}
