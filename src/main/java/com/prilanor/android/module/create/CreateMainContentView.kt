/*
 * Builds the create screen's main content from an inflated binding: a four-column module grid, a
 * category pager with its tab strip and an auto-playing banner. The banner's auto-play follows the
 * component's focus through a lifecycle callback registered at construction. Module clicks are
 * wired on demand by doOnModuleItemClick. That method resolves a touched item view to its view
 * holder and adapter item, then passes the CreateModule to the caller.
 */
package com.prilanor.android.module.create

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.create.databinding.CreateContentLayoutBinding
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.google.android.material.appbar.FixAppBarLayout
import touch.findViewHolder
import touch.hitTestView
import touch.itemClickBinder

@SuppressLint("ViewConstructor")
class CreateMainContentView constructor(
    val component: ViewComponent,
) : FrameLayout(component.theActivity) {

    val binding: CreateContentLayoutBinding =
        CreateContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val moduleAdapter: ModuleAdapter =
        ModuleAdapter().also { it.injectComponent(component) }

    /**
     * Starts with an empty category list, so the pager has no pages until categories are supplied.
     */
    val categoryAdapter: TemplateCategoryPagerAdapter =
        TemplateCategoryPagerAdapter(component, ArrayList(), 0)

    val tabLayout: CommonTabLayout = binding.tabLayout
    val vpCategory: ViewPager2 = binding.vpCategory
    val appBarLayout: FixAppBarLayout = binding.appBarLayout

    init {
        binding.rvModule.also {
            // With no item animator, grid updates appear at once without change animations.
            it.itemAnimator = null
            it.layoutManager = GridLayoutManagerCompat(
                it.context, 4, RecyclerView.VERTICAL, false
            )
            it.adapter = moduleAdapter
            it.addItemDecoration(CreateModuleDecoration(moduleAdapter))
        }

        binding.vpCategory.also {
            it.adapter = categoryAdapter
        }

        binding.tabLayout.also {
            // Tab titles are read from categoryAdapter.categories by pager position, so that list
            // must cover every position the pager reports.
            it.attachViewPager2(binding.vpCategory) { position ->
                categoryAdapter.categories[position].name
            }
        }

        binding.createBanner.initComponent(component)
        // When focus is gained, auto-play starts with a 3000 ms interval. When focus is lost, the
        // pending auto-play runnable is removed, so the banner stops advancing while unfocused.
        component.addCallback(object : ComponentLifecycle() {
            override fun onFocusChanged(focused: Boolean) {
                if (focused) {
                    binding.createBanner.startAutoPlay(3000L)
                } else {
                    binding.createBanner.removeCallbacks(binding.createBanner.autoPlayRunnable)
                }
            }
        })
    }

    /** Clicks on a module item run [action] with its module. */
    fun doOnModuleItemClick(action: (CreateModule) -> Unit) {
        // Binding runs at once on rvModule with a 0 ms interval and a new ListenerHolder, so every
        // call binds another handler running its own action.
        ModuleClickBinder(moduleAdapter, 0L, ListenerHolder(), action).invoke(binding.rvModule)
    }

    // Registers the click handling for module items once the list is available.
    private class ModuleClickBinder(
        private val adapter: RecyclerListAdapter<*, *>,
        private val interval: Long,
        private val wrapper: ListenerHolder,
        private val action: ((CreateModule) -> Unit)
    ) : Function1<RecyclerView, Unit> {

        override fun invoke(view: RecyclerView) {
            // The first lambda maps a touch event on an item view to the view hit inside that
            // holder, or null if no holder is found. The second lambda handles the click.
            val click = view.itemClickBinder().bind(
                interval,
                { itemView: View, event: MotionEvent ->
                    val viewHolder = itemView.findViewHolder(adapter)
                    viewHolder?.hitTestView(viewHolder.itemView, event)
                },
                { itemView: View ->
                    val viewHolder = itemView.findViewHolder(adapter)
                    if (viewHolder !== null) {
                        // The item is looked up at the holder's current binding position. When no
                        // item comes back the click is ignored; otherwise the item is cast to
                        // CreateModule, which requires the adapter to hold only CreateModule
                        // items.
                        val obj = adapter.getItemOrNull(viewHolder.bindingAdapterPosition)
                        if (obj !== null) {
                            action.invoke(obj as CreateModule)
                        }
                    }
                }
            )
            // The bound listener is kept in the holder passed in.
            wrapper.listener = click
        }
    }

    /**
     * Click handler as a standalone function object, with the same lookup as the click lambda
     * above: holder, then item at bindingAdapterPosition, then a CreateModule cast before running
     * the action.
     */
    private class ModuleItemClick(
        private val adapter: RecyclerListAdapter<*, *>,
        private val action: ((CreateModule) -> Unit)
    ) : Function1<View, Unit> {
        override fun invoke(view: View) {
            val holder = view.findViewHolder(adapter)
            if (holder !== null) {
                val obj = adapter.getItemOrNull(holder.bindingAdapterPosition)
                if (obj !== null) {
                    action.invoke(obj as CreateModule)
                }
            }
        }
    }

    /**
     * Hit-test function object, with the same logic as the hit-test lambda above: returns the view
     * hit by the event within the holder's item view, or null when the view has no holder for this
     * adapter.
     */
    private class ModuleHitTest(
        private val adapter: RecyclerView.Adapter<*>
    ) : Function2<View, MotionEvent, View?> {
        override fun invoke(view: View, event: MotionEvent): View? {
            val holder = view.findViewHolder(adapter)
            return holder?.hitTestView(holder.itemView, event)
        }
    }
}
