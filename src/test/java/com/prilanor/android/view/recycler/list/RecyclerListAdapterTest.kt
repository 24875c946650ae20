package com.prilanor.android.view.recycler.list

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.coroutines.CoroutineContext

/**
 * The list adapter's differ: what a screen's list sees after each kind of update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerListAdapterTest {

    data class Item(val id: Int, val name: String)

    /** Items are the same by id; a changed name is handed on as the payload. */
    class ItemAdapter(diffs: CoroutineDispatcher = Dispatchers.Unconfined) : RecyclerListAdapter<Item, RecyclerView.ViewHolder>(diffs) {
        override fun areItemsSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id

        override fun getChangePayload(oldItem: Item, newItem: Item): Any? = newItem.name

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    }

    private val adapter = ItemAdapter()
    private val events = ArrayList<String>()
    private var lists = 0

    @Before
    fun observe() {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events += "insert $positionStart $itemCount"
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events += "remove $positionStart $itemCount"
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                events += "move $fromPosition $toPosition"
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events += "change $positionStart $itemCount $payload"
            }
        })
        adapter.addCurrentListListener { lists++ }
    }

    private fun items(vararg ids: Int) = ids.map { Item(it, "n$it") }

    @Test
    fun submittedListIsDiffedAgainstTheCurrentOne() {
        adapter.submitList(ListUpdate.SubmitList(items(1, 2, 3)))
        assertEquals(listOf("insert 0 3"), events)

        events.clear()
        adapter.submitList(ListUpdate.SubmitList(listOf(Item(1, "n1"), Item(3, "renamed"), Item(4, "n4"))))
        assertEquals(items(1, 3, 4).map { it.id }, adapter.currentList.map { it.id })
        assertEquals(3, adapter.itemCount)
        // DiffUtil sends the updates from the end of the list backwards.
        assertEquals(listOf("insert 3 1", "change 2 1 renamed", "remove 1 1"), events)

        // A SafeMutableList is adopted as it is, so submitting it again reports no change.
        val adopted = SafeMutableList(items(5, 6))
        adapter.submitList(ListUpdate.SubmitList(adopted))
        val before = lists
        adapter.submitList(ListUpdate.SubmitList(adopted))
        assertEquals(before, lists)
        adapter.submitList(ListUpdate.SubmitList(emptyList()))
        assertEquals("remove 0 2", events.last())
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun singleItemUpdatesKeepToTheirRanges() {
        adapter.submitList(ListUpdate.SubmitList(items(1, 2, 3, 4, 5)))
        events.clear()

        // An unchanged item sends nothing; a changed one sends its payload.
        adapter.submitList(ListUpdate.SetItem(0, Item(1, "n1")))
        assertEquals(emptyList<String>(), events)
        adapter.submitList(ListUpdate.SetItem(0, Item(1, "x")))
        assertEquals(listOf("change 0 1 x"), events)

        // A removal running past the end stops at the end.
        events.clear()
        adapter.submitList(ListUpdate.RemoveItems(3, 4))
        assertEquals(listOf("remove 3 2"), events)
        assertEquals(listOf(1, 2, 3), adapter.currentList.map { it.id })

        // Out-of-range positions are ignored; the end is a valid place to add.
        events.clear()
        adapter.submitList(ListUpdate.AddItem(5, Item(9, "n9")))
        adapter.submitList(ListUpdate.SwapItem(0, 7))
        assertEquals(emptyList<String>(), events)
        adapter.submitList(ListUpdate.AddItem(3, Item(9, "n9")))
        adapter.submitList(ListUpdate.SwapItem(0, 3))
        assertEquals(listOf("insert 3 1", "move 0 3"), events)
        assertEquals(listOf(9, 2, 3, 1), adapter.currentList.map { it.id })

        // Items are read by position, null outside the list.
        assertEquals(9, adapter.getItem(0)?.id)
        assertEquals(null, adapter.getItemOrNull(4))
        assertEquals(null, RecyclerListHelper.getItem(adapter, RecyclerView.NO_POSITION))
    }

    @Test
    fun updatesArrivingWhileAListIsDiffedWaitForThatDiff() {
        // The background diffs wait here until run in turn, as slow diffs would.
        val diffs = ArrayList<Runnable>()
        val slow = ItemAdapter(object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                diffs += block
            }
        })
        // The item count the adapter's updates add up to, as the RecyclerView keeps it.
        var count = 0
        slow.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                count += itemCount
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                count -= itemCount
            }
        })
        fun runDiffs() {
            while (diffs.isNotEmpty()) {
                diffs.removeAt(0).run()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        slow.submitList(ListUpdate.SubmitList(items(1, 2, 3)))

        // A second list submitted during the first one's diff is diffed against the first.
        slow.submitList(ListUpdate.SubmitList(items(1, 2, 3, 4)))
        slow.submitList(ListUpdate.SubmitList(items(1, 2, 3, 4, 5)))
        runDiffs()
        assertEquals(listOf(1, 2, 3, 4, 5), slow.currentList.map { it.id })
        assertEquals(5, count)

        // An item added during a diff is added to the diffed list.
        slow.submitList(ListUpdate.SubmitList(items(1, 2, 3, 4, 5, 6)))
        slow.submitList(ListUpdate.AddItem(0, Item(9, "n9")))
        runDiffs()
        assertEquals(listOf(9, 1, 2, 3, 4, 5, 6), slow.currentList.map { it.id })
        assertEquals(7, count)
    }
}
