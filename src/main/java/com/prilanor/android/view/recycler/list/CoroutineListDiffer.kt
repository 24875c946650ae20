package com.prilanor.android.view.recycler.list

import androidx.annotation.MainThread
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CoroutineListDiffer<T : Any>(
    val itemCallback: DiffUtil.ItemCallback<T>,
    adapter: RecyclerView.Adapter<*>,
    val diffDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main.immediate,
) {

    val updateCallback: ListUpdateCallback
    val updateMutex: Mutex

    private val scope: CoroutineScope

    /**
     * This is the SAME list instance as [readOnlyList], but it has a
     * mutation API hidden behind the public type. Only allow it to be mutated
     * from the main thread, since observers are notified on it as well.
     *
     * Two implementations of [List] are kept: this one, with an API to access its
     * underlying data, and [readOnlyList], which is unmodifiable and is sent to the
     * outside world.
     */
    private var currentList: ArrayList<T>

    /**
     * [List] of the current item list.
     *
     *
     * This value is swapped atomically to avoid having to lock.
     */
    @Volatile
    var readOnlyList: List<T>
        private set

    var preUpdateListeners: ArrayList<PreUpdateListener<T>>? = null

    var currentListListeners: ArrayList<CurrentListListener<T>>? = null

    init {
        updateCallback = AdapterListUpdateCallback(adapter)
        updateMutex = Mutex()
        // SupervisorJob keeps one failed update from cancelling later ones in this scope.
        scope = CoroutineScope(SupervisorJob() + mainDispatcher.immediate)
        currentList = ArrayList<T>()
        readOnlyList = Collections.unmodifiableList(currentList)
    }

    @MainThread
    fun computePayload(oldItem: T, newItem: T): Any? {
        // Returns NopSymbol when the same item has equal contents, a change payload when contents
        // differ, and null for identical instances or different items.
        if (oldItem !== newItem && itemCallback.areItemsTheSame(oldItem, newItem)) {
            return if (itemCallback.areContentsTheSame(oldItem, newItem)) {
                NopSymbol
            }
            else {
                itemCallback.getChangePayload(oldItem, newItem)
            }
        }
        return null
    }

    private fun isNonEmptyReplace(op: ListUpdate<T>): Boolean {
        // Further submits made while the mutex is held also wait for the lock.
        return op is ListUpdate.SubmitList && currentList !== op.newList && currentList.isNotEmpty() && op.newList.isNotEmpty()
    }

    private suspend fun execute(update: ListUpdate<T>, dispatch: Boolean) {
        // Listeners are called newest first, since the list is walked in reverse.
        if (dispatch) preUpdateListeners?.asReversed()?.forEach { listener ->
            listener.onPreUpdate(update)
        }
        val dispatchCurrentChanged = when (update) {
            is ListUpdate.SubmitList -> {
                submitList(update.newList)
            }
            is ListUpdate.SetItem -> {
                val oldItem = currentList.getOrNull(update.position) ?: return
                currentList[update.position] = update.item
                val payload = computePayload(oldItem, update.item)
                // NopSymbol means unchanged contents, so no change event is sent; null still sends
                // a full change.
                if (payload !== NopSymbol) updateCallback.onChanged(update.position, 1, payload)
                true
            }
            is ListUpdate.SetItems -> {
                // Fails on a non-empty list and leaves an empty one unchanged
                if (currentList.size > 0) throw NullPointerException()
                false
            }
            is ListUpdate.AddItem -> {
                // Insertion at the end is allowed, so the valid range includes size; out-of-range
                // positions are ignored with no listener calls.
                if (update.position !in 0 .. currentList.size) return
                currentList.add(update.position, update.item)
                updateCallback.onInserted(update.position, 1)
                true
            }
            is ListUpdate.AddItems -> {
                if (update.position !in 0 .. currentList.size) return
                currentList.addAll(update.position, update.items)
                updateCallback.onInserted(update.position, update.items.size)
                true
            }
            is ListUpdate.RemoveItems -> {
                // An out-of-range position or a non-positive count is ignored.
                if (update.position !in currentList.indices || update.itemCount <= 0) return
                if (update.itemCount == 1) {
                    currentList.removeAt(update.position)
                    updateCallback.onRemoved(update.position, 1)
                }
                else {
                    // The end is clamped, so for size 5, position 3 and count 4 only two items are
                    // removed.
                    val toPosition = (update.itemCount + update.position).coerceAtMost(currentList.size)
                    currentList.subList(update.position, toPosition).clear()
                    updateCallback.onRemoved(update.position, toPosition - update.position)
                }
                true
            }
            is ListUpdate.SwapItem -> {
                if (update.fromPosition !in currentList.indices || update.toPosition !in currentList.indices) return
                Collections.swap(currentList, update.fromPosition, update.toPosition)
                updateCallback.onMoved(update.fromPosition, update.toPosition)
                true
            }
        }
        if (dispatchCurrentChanged) currentListListeners?.asReversed()?.forEach { listener ->
            listener.onCurrentListChanged(readOnlyList)
        }
    }

    @MainThread
    private suspend fun submitList(list: List<T>): Boolean {
        val oldList = currentList
        if (oldList === list) {
            return false
        }
        // Empty-to-empty and identical-instance submits report no change, so current-list
        // listeners are not called.
        if (oldList.isEmpty() && list.isEmpty()) return false
        if (oldList.isNotEmpty() && list.isEmpty()) {
            val count = oldList.size
            currentList.clear()
            updateCallback.onRemoved(0, count)
            return true
        }
        if (oldList.isEmpty() && list.isNotEmpty()) {
            currentList.addAll(list)
            updateCallback.onInserted(0, list.size)
            return true
        }
        // Lists marked SafeMutableList are adopted as is; any other list is copied so later
        // changes by the caller cannot alter the differ's state.
        val safeList = when (list) {
            is SafeMutableList -> list as ArrayList<T>
            else -> ArrayList(list)
        }
        // The diff runs off the main thread against oldList, which is still currentList; since
        // callers on the main thread only mutate under the mutex path, oldList must not change
        // until the diff is dispatched.
        val result = withContext(diffDispatcher) {
            val callback: DiffUtil.Callback = ListDiffCallback(oldList, safeList, itemCallback)
            DiffUtil.calculateDiff(callback)
        }
        // The swap of both references happens after the diff and before dispatch, so observers
        // notified by the callback already see the new list.
        currentList = safeList
        readOnlyList = Collections.unmodifiableList(safeList)
        result.dispatchUpdatesTo(updateCallback)
        return true
    }

    /**
     * Applies the update from the main thread without waiting for a background diff to end.
     */
    @MainThread
    fun updateList(update: ListUpdate<T>, dispatch: Boolean) {
        scope.launch { awaitUpdateList(update, dispatch) }
    }

    /**
     * Cancels the updates still in progress; later updates run as usual.
     */
    fun cancelUpdating() {
        scope.coroutineContext.cancelChildren()
    }

    @MainThread
    fun addPreUpdateListener(listener: PreUpdateListener<T>) {
        val listeners = preUpdateListeners ?: ArrayList<PreUpdateListener<T>>().also { preUpdateListeners = it }
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @MainThread
    fun addCurrentListListener(listener: CurrentListListener<T>) {
        val listeners = currentListListeners ?: ArrayList<CurrentListListener<T>>().also { currentListListeners = it }
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @MainThread
    fun removeCurrentListListener(listener: CurrentListListener<T>) {
        currentListListeners?.remove(listener)
    }

    suspend fun awaitUpdateList(update: ListUpdate<T>, dispatch: Boolean) {
        withMainDispatcher {
            // Only a replace of a non-empty list by another non-empty list needs a background
            // diff; it runs under the mutex in the differ's scope, so a second such replace waits
            // for the first. Other updates wait for a running diff, else run directly on the main dispatcher.
            if (updateMutex.isLocked || isNonEmptyReplace(update)) scope.launch {
                updateMutex.withLock {
                    execute(update, dispatch)
                }
            }.join()
            else execute(update, dispatch)
        }
    }

    private suspend inline fun withMainDispatcher(crossinline block: suspend () -> Unit) {
        withContext(mainDispatcher) {
            block()
        }
    }

    // Also serves as the payload marker for items whose contents are unchanged.
    companion object NopSymbol : Continuation<Any?> {

        @Deprecated("")
        private val executeFunction = CoroutineListDiffer<Any>::execute

        @Deprecated("")
        private val emptyContext: CoroutineContext = EmptyCoroutineContext

        override val context: CoroutineContext
            get() = emptyContext

        override fun resumeWith(result: Result<Any?>) {}
    }
}
