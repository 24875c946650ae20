package touch

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ClickBinding
import java.util.WeakHashMap

/**
 * Binds clicks and long clicks on views inside a RecyclerView's items. One [TouchDispatcher] serves
 * each RecyclerView, however many binders are asked for it.
 */
class ItemClickBinder private constructor(private val dispatcher: TouchDispatcher) {

    /**
     * Clicks on the view that [hitTest] finds for a touch run [action] with the item view.
     */
    fun bind(
        intervalMs: Long,
        hitTest: (View, MotionEvent) -> View?,
        action: (View) -> Unit
    ): ClickBinding = dispatcher.addClickTarget(intervalMs, hitTest, action)

    /**
     * Long clicks on the view that [hitTest] finds run [action]; its result consumes the long click.
     */
    fun bind(
        hitTest: (View, MotionEvent) -> View?,
        action: (View) -> Boolean
    ): ClickBinding = dispatcher.addLongClickTarget(hitTest, action)

    companion object {
        private val dispatchers = WeakHashMap<RecyclerView, TouchDispatcher>()

        @JvmStatic
        fun from(recyclerView: RecyclerView): ItemClickBinder =
            ItemClickBinder(dispatchers.getOrPut(recyclerView) { TouchDispatcher(recyclerView) })

        @JvmStatic
        fun of(recyclerView: RecyclerView): ItemClickBinder = from(recyclerView)
    }
}

fun RecyclerView.itemClickBinder(): ItemClickBinder = ItemClickBinder.from(this)

fun RecyclerView.itemClick(): ItemClickBinder = ItemClickBinder.from(this)
