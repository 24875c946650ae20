/*
 * Fragment that shows a list of package entries in a RecyclerView, with an empty placeholder over
 * it when the list has none. The host must assign items before the lazy load runs. bindView builds
 * the ContentView, and onLazyLoad then sets up decoration and adapter, submits the items and
 * toggles the placeholder.
 */
package com.prilanor.android.module.pay.increases

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.recycler.decoration.DecorationUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.module.pay.entry.VideoPlusPackagesInfo
import com.prilanor.android.module.pay.increases.adapter.IncreaseDetailAdapter

class IncreaseDetailFragment : EmptyPresenterHost() {

    private val adapter by lazy {
        IncreaseDetailAdapter()
    }

    lateinit var contentView: ContentView

    /**
     * Must be set by the caller before onLazyLoad; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<VideoPlusPackagesInfo>

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = ContentView(requireContext())
        return contentView
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        contentView.recyclerView.run {
            // Both padding arguments are 16 dp converted to pixels for the current screen density.
            DecorationUtils.withPadding(this, ViewUtils.dpToPx(16), ViewUtils.dpToPx(16))
            // The qualified reference is needed because, inside run, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@IncreaseDetailFragment.adapter
        }
        adapter.submitList(ListUpdate.SubmitList(items))
        contentView.emptyView.run {
            // The placeholder shows only for an empty list, and the list view itself stays visible
            // beneath it.
            visibility = if (items.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * Stacks emptyView above recyclerView, both filling the frame, since children added later draw
     * on top.
     */
    class ContentView(context: Context) : FrameLayout(context) {
        val recyclerView = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = LinearLayoutManager(context)
        }
        val emptyView = EmptyView(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }

        init {
            addView(recyclerView)
            addView(emptyView)
        }
    }
}
