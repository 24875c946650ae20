/*
 * Lays out rows a, b and c in a 400 x 400 RecyclerView before each test, and binds item clicks
 * with ItemClickBinder. Each touch is dispatched through the list in the list's own coordinates.
 * The hit-test lambda given to bind names the view that a press belongs to, either the whole row
 * or its 40 x 40 button. The bound action receives that view, which itemOf maps back to its item.
 */
package touch

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.beldetor.app.StartHelper

/**
 * Item clicks bound through ItemClickBinder on a laid-out list: which view a touch hits, which
 * item the click reports, and the click interval.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemClickBinderTest {
    @After
    fun tearDown() = StartHelper.end()

    /** Rows 100 px high, each with a 40 x 40 "button" at its top left. */
    class RowAdapter : RecyclerListAdapter<String, RecyclerView.ViewHolder>(Dispatchers.Unconfined) {
        override fun areItemsSame(oldItem: String, newItem: String) = oldItem == newItem

        // Rows stack at y 0, 100 and 200; row b's button covers x 0 to 40 and y 100 to 140 in list
        // coordinates.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = FrameLayout(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            row.addView(View(parent.context), FrameLayout.LayoutParams(40, 40))
            return object : RecyclerView.ViewHolder(row) {}
        }
    }

    private lateinit var recyclerView: RecyclerView
    private val adapter = RowAdapter()
    private val clicked = ArrayList<String>()

    @Before
    fun layOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.submitList(ListUpdate.SubmitList(listOf("a", "b", "c")))
        activity.setContentView(recyclerView, ViewGroup.LayoutParams(400, 400))
        // Measured and laid out by hand so the three rows are children 0 to 2 before any test
        // touches them, with no wait for a layout pass.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 400, 400)
    }

    /**
     * The !! fails the test when the view has no item at its adapter position.
     */
    private fun itemOf(itemView: View) = adapter.getItem(recyclerView.getChildAdapterPosition(itemView))!!

    /** Hits the row's button only. */
    private val buttonHit = { view: View, event: MotionEvent ->
        view.findViewHolder(adapter)?.let { holder ->
            hitTestView(holder, (holder.itemView as ViewGroup).getChildAt(0), event)
        }
    }

    /** An event at list coordinates whose raw coordinates are the screen ones. */
    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        // Obtained at screen coordinates, then shifted back by the list's screen position: getRawX
        // and getRawY give the screen point, getX and getY the list one.
        val location = IntArray(2).also { recyclerView.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        return MotionEvent.obtain(time, time, action, x + location[0], y + location[1], 0).apply {
            offsetLocation(-location[0].toFloat(), -location[1].toFloat())
        }
    }

    private fun tap(x: Float, y: Float) {
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y))
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y))
        // Runs what the touch posted to the main looper, such as a click; idle() does not move the
        // clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clickOnTheHitViewReportsItsItemOnce() {
        ItemClickBinder.from(recyclerView).bind(0L, buttonHit) { clicked += itemOf(it) }

        // A press outside row "b"'s button leaves the button unbound: clicking it reports nothing.
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200f, 150f))
        (recyclerView.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        assertEquals(emptyList<String>(), clicked)

        // Point (20, 120) lies 20 px into row b and inside its button at x 0 to 40, y 100 to 140.
        tap(20f, 120f)   // button of row "b"
        assertEquals(listOf("b"), clicked)

        tap(200f, 150f)  // row "b" outside its button
        assertEquals(listOf("b"), clicked)

        (recyclerView.getChildAt(2) as ViewGroup).getChildAt(0).visibility = View.INVISIBLE
        // y 220 is 20 px into row c and inside its button's bounds, yet the invisible button is
        // not hit.
        tap(20f, 220f)   // hidden button of row "c"
        assertEquals(listOf("b"), clicked)
    }

    @Test
    fun clicksWithinTheIntervalAreDropped() {
        // Interval 1000 ms, with the whole row as the hit target.
        ItemClickBinder.from(recyclerView).bind(1000L, { view, event ->
            view.findViewHolder(adapter)?.let { hitTestView(it, it.itemView, event) }
        }) { clicked += itemOf(it) }

        tap(200f, 50f)
        // Both taps fall at the same looper time, so row b's click, within 1000 ms of a's, is
        // dropped.
        tap(200f, 150f)
        assertEquals(listOf("a"), clicked)

        // 1001 ms later the interval has passed, and the same tap reports b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        tap(200f, 150f)
        assertEquals(listOf("a", "b"), clicked)
    }

    @Test
    fun longClickResultComesFromTheAction() {
        // Each long click returns what the action returns: true only for row a.
        recyclerView.itemClickBinder().bind({ view, event ->
            view.findViewHolder(adapter)?.let { hitTestView(it, it.itemView, event) }
        }) { itemOf(it) == "a" }

        // Each long click follows a down on its row, as a real press would.
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200f, 50f))
        assertTrue(recyclerView.getChildAt(0).performLongClick())

        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200f, 150f))
        assertFalse(recyclerView.getChildAt(1).performLongClick())
    }

    @Test
    fun longClickRunsOnlyOnTheViewItsHitTestFound() {
        val pressed = ArrayList<String>()
        recyclerView.itemClickBinder().bind(buttonHit) { pressed += itemOf(it); true }
        val button = (recyclerView.getChildAt(1) as ViewGroup).getChildAt(0)

        // After the press outside the button, the button's long click returns false. After the
        // press on it, the long click runs the action once, adding b.
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200f, 150f))  // row "b" outside its button
        assertFalse(button.performLongClick())
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20f, 120f))   // its button
        assertTrue(button.performLongClick())
        assertEquals(listOf("b"), pressed)
    }
}
