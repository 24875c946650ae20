/*
 * Checks selections kept by key on a RecyclerListAdapter of strings: a capped multiSelection, an
 * uncapped one cleared while a row animates out, and a singleSelection. Each test gets a new
 * adapter holding a, b and c, because JUnit makes a new instance of the class for every test. The
 * adapter diffs on Dispatchers.Unconfined, and the asserts that follow each submitList rely on the
 * update having already taken effect. Removing an item through submitList also drops its key from
 * the selections.
 */
package com.prilanor.android.view.recycler.itemselect

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Selections kept by key on a list adapter: the cap, the all-selected state, the single choice
 * and what happens to a selection whose item leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemSelectionTest {

    /**
     * The key of each item is the string itself, so equal strings are one item.
     */
    class NameAdapter : RecyclerListAdapter<String, RecyclerView.ViewHolder>(Dispatchers.Unconfined) {
        override fun areItemsSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    }

    private val adapter = NameAdapter().apply {
        submitList(ListUpdate.SubmitList(listOf("a", "b", "c")))
    }

    @Test
    fun multiSelectionKeepsToItsCapAndDropsRemovedItems() {
        // Capped at two; the key function returns the name itself.
        val selector = adapter.multiSelection(maxSelectSize = 2) { name: String -> name }
        val selected = ArrayList<String>()
        selector.onSelect = { selected += it }

        // Selecting a again is refused; c fills the cap, so b is refused; onSelect hears only the
        // two that were accepted.
        assertTrue(selector.select("a", 0))
        assertFalse(selector.select("a", 0))
        assertTrue(selector.select("c", 2))
        assertFalse(selector.select("b", 1))
        assertEquals(listOf("a", "c"), selected)
        assertTrue(selector.isSelected("c"))

        // The item leaves the list, and its key leaves the selection.
        adapter.submitList(ListUpdate.SubmitList(listOf("a", "b")))
        assertEquals(listOf("a"), selector.getSelectedItems())
        assertTrue(selector.select("b", 1))
        assertTrue(selector.allSelected)
        assertTrue(selector.deselect("a", 0))
        assertFalse(selector.allSelected)
    }

    @Test
    fun clearingTheSelectionWhileARemovedRowAnimatesOutClearsIt() {
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ItemSelectionTest.adapter
        }
        // A fixed 300x600 box, so the rows are laid out and become children of the list.
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 300, 600)
        }
        layOut()
        val selector = adapter.multiSelection { name: String -> name }
        assertTrue(selector.select("a", 0))
        assertTrue(selector.select("c", 2))

        // "b" leaves the list; its row stays on screen, without a position, while it animates out.
        adapter.submitList(ListUpdate.RemoveItems(1, 1))
        layOut()
        // Three children: a, c and the removed b while it animates out.
        assertEquals(3, list.childCount)

        // It returns true and leaves no selection, even with a child on screen that has no
        // position.
        assertTrue(selector.clearVisibleSelection(list))
        assertEquals(0, selector.selectedCount)
    }

    @Test
    fun singleSelectionMovesAndClearsWhenItsItemGoes() {
        val selection = adapter.singleSelection { name: String -> name }
        val calls = ArrayList<String>()
        selection.onSelect = { calls += "+$it" }
        selection.onDeselect = { calls += "-$it" }

        assertTrue(selection.select("a", 0))
        // Selecting a again returns false and calls neither callback; selecting b deselects a
        // first, then selects b.
        assertFalse(selection.select("a", 0))
        assertTrue(selection.select("b", 1))
        assertEquals(listOf("+a", "-a", "+b"), calls)
        assertEquals("b", selection.getSelectedItem())

        // Removes b, the selected item, which clears the selected key.
        adapter.submitList(ListUpdate.RemoveItems(1, 1))
        assertNull(selection.selectedKey)
    }
}
