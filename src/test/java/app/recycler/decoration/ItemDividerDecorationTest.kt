/*
 * Checks the offsets that DecorationUtils.withPadding gives. list builds a RecyclerView with six
 * items 40 px high, laid out at 600 by 1000 so every item exists as a child. offsets asks
 * decoration 0 for each child's left, top, right and bottom.
 */
package app.recycler.decoration

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper

/**
 * The spacing the list screens put between items (DecorationUtils.withPadding): a grid shares the
 * column gap so every column keeps the same width, and a list puts the gap between rows only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemDividerDecorationTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun gridSharesColumnGapAndListGapsRowsOnly() {
        val grid = list(GridLayoutManager(activity, 3))
        // A column gap of 30 over 3 columns takes 20 from each item, split 0/20, 10/10 and 20/0,
        // so every column is 200 - 20 = 180 wide. The row gap of 12 goes under the first row but
        // not the last.
        DecorationUtils.withPadding(grid, 30, 12)
        // left, top, right, bottom of items 0..5 (two rows of three)
        assertEquals(
            listOf(
                Rect(0, 0, 20, 12), Rect(10, 0, 10, 12), Rect(20, 0, 0, 12),
                Rect(0, 0, 20, 0), Rect(10, 0, 10, 0), Rect(20, 0, 0, 0)
            ),
            offsets(grid)
        )
        // replacing keeps one decoration
        DecorationUtils.withPadding(grid, 30, 12)
        // A second call replaces the decoration rather than adding one, which is why offsets can
        // always read decoration 0.
        assertEquals(1, grid.itemDecorationCount)

        val rows = list(LinearLayoutManager(activity))
        DecorationUtils.withPadding(rows, 30, 12)
        // In a one-column vertical list the 30 is unused. Items 0 to 4 get 12 below them and the
        // last item gets none.
        assertEquals(List(5) { Rect(0, 0, 0, 12) } + Rect(0, 0, 0, 0), offsets(rows))
    }

    /**
     * Built as a property, so each test instance has its own started Activity to host the lists.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun list(manager: RecyclerView.LayoutManager): RecyclerView {
        val view = RecyclerView(activity)
        view.layoutManager = manager
        view.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, 40)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 6
        }
        activity.setContentView(view, ViewGroup.LayoutParams(600, 1000))
        // The list is measured and laid out by hand so its children exist for offsets without
        // waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 1000)
        return view
    }

    private fun offsets(view: RecyclerView): List<Rect> = (0 until view.childCount).map {
        // Children are read in layout order, and since all six fit on screen, a child's index
        // equals its adapter position.
        Rect().also { r -> view.getItemDecorationAt(0).getItemOffsets(r, view.getChildAt(it), view, RecyclerView.State()) }
    }
}
