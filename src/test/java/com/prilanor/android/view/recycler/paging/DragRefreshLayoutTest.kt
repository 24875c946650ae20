/*
 * Drives a DragRefreshLayout under Robolectric, where time moves only when the main looper is
 * idled. The first test collects a Pager into the list's adapter; each load the pager starts waits
 * on a CompletableDeferred kept in pages, so the test decides when every page arrives and checks
 * the layout's state while a refresh load is pending and after it completes. The second test feeds
 * raw touch events to the layout in strict mode and records each state reported to its
 * preListeners.
 */
package com.prilanor.android.view.recycler.paging

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.State
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import refresh.StateListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The refresh states of a paged list's pull-to-refresh layout (the template search page's list):
 * a pull refreshes the pager, and the layout stays refreshing until that load has ended.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DragRefreshLayoutTest {
    /**
     * Runs the pager's collection in the first test; cancelled after each test so no collection
     * outlives it.
     */
    private val scope = MainScope()

    @After
    fun tearDown() = scope.cancel()

    /**
     * Compares items by equality and gives each row a bare TextView; the tests read currentList,
     * never what the rows show.
     */
    class TextAdapter : RecyclerListAdapter<String, RecyclerView.ViewHolder>(Dispatchers.Unconfined) {
        override fun areItemsSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    }

    /**
     * Advances the main looper's clock by ms and runs each task due by then, so these waits cost
     * no real time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPullRefreshesThePagerAndEndsWhenTheRefreshLoadEnds() {
        val pages = ArrayList<CompletableDeferred<List<String>>>()
        // Each load appends a new deferred and suspends on it: pages.size counts the loads
        // started, and completing pages[i] ends the i-th load with that list.
        val pager = Pager<String, String>("", PagingConfig(20, 20, false, false, 0)) {
            val page = CompletableDeferred<List<String>>().also { pages += it }
            LoadResult.Success(page.await(), null)
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = TextAdapter()
        val layout = DragRefreshLayout(activity)
        layout.setDelayDuration(60_000)  // the fallback that ends a refresh nothing ended, out of the way
        layout.originView.layoutManager = LinearLayoutManager(activity)
        layout.originView.adapter = adapter
        // The layout reaches the pager only through this adapter, into which the pager's flow is
        // collected below.
        layout.setAdapter(adapter)
        activity.setContentView(layout)
        pager.flow.collectBy(adapter.toPagingCollector()).launchIn(scope)
        idleFor(10)
        // single() also checks that starting the collection began exactly one load.
        pages.single().complete(listOf("a"))
        idleFor(10)
        assertEquals(listOf("a"), adapter.currentList)

        // The pull's release starts the refresh: the pager loads its first page again.
        layout.startRefreshing(Mode.Start)
        idleFor(10)
        // The first load plus the one the refresh started.
        assertEquals(2, pages.size)
        // Still loading after the indicator's least time: the layout stays refreshing.
        idleFor(1500)
        assertEquals(State.PreRefresh, layout.state)

        // Only completing the refresh load ends it: 10 ms later the layout is back at Reset and
        // the list holds the new page.
        pages[1].complete(listOf("a", "b"))
        idleFor(10)
        assertEquals(State.Reset, layout.state)
        assertEquals(listOf("a", "b"), adapter.currentList)
        activity.finish()
    }

    @Test
    fun inStrictModeAGestureDroppedForGoingSidewaysStartsNoRefreshWhenItTurnsDown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = DragRefreshLayout(activity)
        layout.originView.layoutManager = LinearLayoutManager(activity)
        layout.setStrictMode(true)
        val states = ArrayList<State>()
        layout.preListeners.add(StateListener { _, state -> states += state })
        activity.setContentView(layout)
        idleFor(10)

        // The finger goes sideways first (the gesture is dropped), then back and down the list's height.
        val time = SystemClock.uptimeMillis()
        // The events are 50 ms apart, and all are at x 100 except the first move, at x 200. That
        // move goes 100 px sideways with no vertical motion, and the later moves then go down 300
        // px in all, from y 100 to 400.
        listOf(
            MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 150f,
            MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f
        ).forEachIndexed { i, (action, y) ->
            val x = if (i == 1) 200f else 100f
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50L, action, x, y, 0))
        }
        // A second of idling leaves time for any refresh the gesture could have started; none is
        // reported.
        idleFor(1000)
        assertFalse(State.PreRefresh in states)
        assertEquals(State.Reset, layout.state)
        activity.finish()
    }
}
