/*
 * Exercises a RemovableView's finger handling with a single 100x100 child in a 500x500 layout. The
 * layout is an anonymous subclass that records every BorderState it reports, and its close
 * listener collects the views it closes. The touch helper sends one MotionEvent at a time through
 * dispatchTouchEvent. Assertions then read the picked targetView, the child's translation, the
 * border frame and both recorded lists.
 */
package com.prilanor.android.common.widget

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper

/**
 * Picking, dragging and removing a layer of a RemovableView with the finger.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemovableViewTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var layout: RemovableView
    private lateinit var sticker: View
    /**
     * Every BorderState the layout reports, in order.
     */
    private val states = ArrayList<RemovableView.BorderState>()
    /**
     * Views handed to the close listener.
     */
    private val closed = ArrayList<View>()

    @Before
    fun layOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        layout = object : RemovableView(activity) {
            // Records the state only; the view argument is ignored.
            override fun onBorderStateChanged(state: BorderState, view: View?) {
                states.add(state)
            }
        }
        layout.onCloseListener = RemovableView.OnCloseListener { closed.add(it) }
        sticker = View(activity)
        // The sticker covers 0..100 on both axes, so (50, 50) lands on it and (400, 400) lands
        // beside it.
        layout.addView(sticker, RemovableView.RLayoutParams(100, 100))
        activity.setContentView(layout, ViewGroup.LayoutParams(500, 500))
        // Measuring and laying out by hand gives the sticker its bounds before any touch has to
        // hit-test it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 500, 500)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, with no meta state. The event is recycled once it
        // has been dispatched.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        layout.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun dragMovesThePickedLayerAndEndsWithMoveEnd() {
        // Picks the sticker, since (50, 50) lies inside it.
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_MOVE, 90f, 60f)
        touch(MotionEvent.ACTION_MOVE, 150f, 110f)
        // Over the whole drag the finger moves 100 in x (50 to 150) and 60 in y (50 to 110).
        touch(MotionEvent.ACTION_UP, 150f, 110f)

        assertSame(sticker, layout.targetView)
        assertEquals(100f, sticker.translationX, 0.01f)
        assertEquals(60f, sticker.translationY, 0.01f)
        // Only SHOW on pick and MOVE_END on lift are reported; the two moves report no state in
        // between.
        assertEquals(listOf(RemovableView.BorderState.SHOW, RemovableView.BorderState.MOVE_END), states)
        // The border frame's left edge is 100, matching the sticker's translation of 100 from its
        // left edge at 0.
        assertEquals(100f, layout.borderView.frameRect.left, 0.01f)
    }

    @Test
    fun aTapBesideTheLayerLetsItGoAndRemoveTakesItOut() {
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        // A down outside the sticker releases the pick and reports HIDE.
        touch(MotionEvent.ACTION_DOWN, 400f, 400f)
        assertNull(layout.targetView)
        assertEquals(listOf(RemovableView.BorderState.SHOW, RemovableView.BorderState.HIDE), states)

        // Picks the sticker again so that the remove callback has a target.
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        // Removing hands the sticker to the close listener and takes it out of the layout, which
        // leaves it with no parent.
        RemovableView.getRemoveCallback(layout).onRemove()
        assertEquals(listOf(sticker), closed)
        assertNull(sticker.parent)
    }
}
