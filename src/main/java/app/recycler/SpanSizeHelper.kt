/*
 * Attaches span-size handling to a RecyclerView according to its layout manager type. Staggered
 * grids get a child-attach listener that sets full span per item, plain grids get a
 * ConcatSpanSizeLookup, and other managers get nothing. bindSpanSizeLookup runs this once per
 * view, marked by a view tag. It waits for the first attach when the view has neither a layout
 * manager nor a window yet.
 */
package app.recycler

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.view.recycler.R

object SpanSizeHelper {

    fun applySpanSizeLookup(recyclerView: RecyclerView) {
        when (val layoutManager = recyclerView.layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Staggered grids have no span lookup, so each child is marked as it attaches.
                // Children whose binding adapter is not a FullSpanAdapter keep their params
                // unchanged.
                recyclerView.addOnChildAttachStateChangeListener(object :
                    RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                        val holder = recyclerView.getChildViewHolder(view) ?: return
                        val adapter = holder.bindingAdapter as? FullSpanAdapter ?: return
                        params.isFullSpan = adapter.isFullSpanItem(holder.bindingAdapterPosition, holder)
                    }

                    override fun onChildViewDetachedFromWindow(view: View) = Unit
                })
            }
            is GridLayoutManager -> {
                // An installed ConcatSpanSizeLookup is kept, so repeated calls do not discard its
                // cached holder.
                if (layoutManager.spanSizeLookup !is ConcatSpanSizeLookup) {
                    layoutManager.spanSizeLookup = ConcatSpanSizeLookup(recyclerView, layoutManager)
                }
            }
            else -> return
        }
    }

    fun bindSpanSizeLookup(adapter: FullSpanAdapter, recyclerView: RecyclerView) {
        if (recyclerView.getTag(R.id.tag_span_size_lookup) != true) {
            when {
                null != recyclerView.layoutManager -> applySpanSizeLookup(recyclerView)
                ViewCompat.isAttachedToWindow(recyclerView) -> applySpanSizeLookup(recyclerView)
                else -> recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        recyclerView.removeOnAttachStateChangeListener(this)
                        applySpanSizeLookup(recyclerView)
                    }

                    override fun onViewDetachedFromWindow(view: View) = Unit
                })
            }
            // The tag is set even when applying is deferred, so a second bind before attach adds
            // no second listener.
            recyclerView.setTag(R.id.tag_span_size_lookup, true)
        }
    }
}
