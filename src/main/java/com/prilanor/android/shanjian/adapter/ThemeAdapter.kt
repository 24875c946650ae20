/*
 * Runs a single-choice list of themes. A tap fetches the theme's detail or reuses a cached copy,
 * then checks whether the switch may go ahead before it publishes a deep copy to the view model.
 * The path runs onItemClick, then selectTheme, then a comparison of the owner theme against its
 * cached original or through the view model. It ends either in resetSelection or in a confirmation
 * dialog whose onFailure path restores the selection. Click handling, the dialog callback, the
 * view holders and the pageTitleChannel observer all share selectedThemeId, selectedPosition and
 * compareJob. onAttachedToRecyclerView must run before any ThemeViewHolder binds, because it
 * creates imageLoader.
 */
package com.prilanor.android.shanjian.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceLazy
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.image2.ScrollLoadController
import app.ui.progress.StateCallback
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemThemeListBinding
import com.prilanor.android.common.common.databinding.ItemThemeListSaveBinding
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.getString as getString2
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.delegate.ThemeActionDelegate
import com.prilanor.android.shanjian.helper.ThemeComparer
import com.prilanor.android.shanjian.ui.ListAnimationHelper.Playable
import com.prilanor.android.shanjian.ui.ListAnimationHelper.PlayableDrawableTarget
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.shanjian.repository.ThemeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * showSaveItem decides whether position 0 is the save slot (view type 0) and whether long presses
 * open the theme menu.
 */
class ThemeAdapter(
    component: ViewComponent,
    val viewModel: ThemeViewModel,
    private val showSaveItem: Boolean
) : ComponentAdapter<MThemeInfo, ComponentItemViewHolder<MThemeInfo>>(component) {

    companion object {
        /**
         * Pixel sizes with width and height swapped between orientations, for example 70dp by
         * 125dp for a vertical theme.
         */
        val verticalSize = Size2D(ViewUtils.dpToPx(70), ViewUtils.dpToPx(125))
        val horizontalSize = Size2D(ViewUtils.dpToPx(125), ViewUtils.dpToPx(70))
    }

    /**
     * Supplies the theme now being edited; when it is null or returns null, selectTheme skips the
     * comparison and applies the item at once.
     */
    var ownerThemeProvider: (() -> MThemeInfo?)? = null

    /**
     * Kept so that a newer selectTheme call or a page-title change can cancel a comparison that is
     * still running.
     */
    var compareJob: Job? = null

    /**
     * Assigned in onAttachedToRecyclerView; binding a ThemeViewHolder before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ScrollLoadController

    private val remoteApi: ThemeApi by ServiceLazy(ThemeApi::class.java, component)

    private val actionDelegate by lazy {
        ThemeActionDelegate(component, viewModel)
    }

    /**
     * Built once on first use and reused; showSwitchAlert attaches the listener again before each
     * show.
     */
    private val alertDialog by lazy {
        component.showAlertDialog(getString2(R.string.switch_template_title),
            getString2(R.string.switch_template_msg)
        )
    }

    private val alertListener by lazy {
        object : StateCallback() {
            /**
             * On the dialog's failure callback the loading flag is cleared and the selected item's
             * position is looked up again, so the cached theme can be applied anyway.
             */
            override fun onFailure(dialog: BaseDialog) = with(this@ThemeAdapter) {
                super.onFailure(dialog)
                viewModel.loadingLiveData.value = false
                var position = -1
                run loop@{
                    // Scans getItems(false) for the first item whose id equals selectedThemeId;
                    // position stays -1 when no item matches.
                    getItems(false)?.forEachIndexed { index, mThemeInfo ->
                        if (mThemeInfo.id == selectedThemeId) {
                            position = index
                            // Leaves the run block, so the scan stops at the first match.
                            return@loop
                        }
                    }
                }
                // Only a theme already in the cache can be applied here; an uncached id leaves the
                // list unchanged.
                if (themeCache.containsKey(selectedThemeId)) {
                    themeCache[selectedThemeId]?.let { resetSelection(it, position) }
                }
            }
        }
    }

    /**
     * Keyed by themeId() and filled by onItemClick; nothing in this class removes entries.
     */
    private val themeCache = LinkedHashMap<String, MThemeInfo>()

    /**
     * An empty string means no theme is selected; clicks set it and the page-title observer clears
     * it.
     */
    var selectedThemeId: String = ""

    /**
     * Adapter position of the item that shows the loading overlay, or -1 when none does.
     */
    var selectedPosition: Int = -1

    private val themeComparer by lazy {
        ThemeComparer()
    }

    init {
        checkMode = CheckMode.Single
    }

    override fun createViewHolder(view: View, viewType: Int): ComponentItemViewHolder<MThemeInfo> {
        // viewType 0 comes from the first value that getFooterType returns for the save slot.
        return if (viewType == 0) {
            SaveViewHolder(view, component)
        } else {
            ThemeViewHolder(view, component)
        }
    }

    /**
     * selectedThemeId is set before any async work, so results that finish late can tell whether
     * they are still wanted.
     */
    override fun onItemClick(holder: ComponentItemViewHolder<MThemeInfo>, item: MThemeInfo, position: Int) {
        val id = item.themeId()
        selectedThemeId = id
        val cache = themeCache[id]
        if (cache != null) {
            selectTheme(cache, position)
        } else {
            component.launchInComponent {
                (holder as? ThemeViewHolder)?.setLoading(true)
                // A null detail throws here, which sends the failure toast and clears the overlay
                // through the completion handler.
                val remote = remoteApi.queryThemeDetail(id)!!
                themeCache[id] = remote
                viewModel.downloadThemeFontsSuspend(component.appContext, remote)
                selectTheme(remote, position)
            }.invokeOnCompletion {
                // Cancellation is excluded, so a request dropped by a page change ends without a
                // toast.
                if (it != null && it !is CancellationException) {
                    (holder as? ThemeViewHolder)?.setLoading(false)
                    selectedPosition = -1
                    component.showToast(getString2(R.string.switch_template_failure))
                    it.printStackTrace()
                }
            }
        }
        // Posted on every click; because it equals selectedThemeId, the observer in
        // onAttachedToRecyclerView does not reset the selection.
        viewModel.pageTitleChannel.postValue(item.themeId())
    }

    override fun onItemLongClick(holder: ComponentItemViewHolder<MThemeInfo>, item: MThemeInfo, position: Int): Boolean {
        // The theme menu opens only when the save slot is shown and this position has view type 1.
        if (showSaveItem && getItemViewType(position) == 1) {
            actionDelegate.showThemeMenuDialog(item)
        }
        // Always returns true, so the long press is consumed even when no menu opens.
        return true
    }

    fun resetSelection(item: MThemeInfo, position: Int) {
        // Publishes only if the item is still selected. Example: tap A, then B before A finishes;
        // A's reset sees B selected and only hides A's overlay.
        if (selectedThemeId == item.themeId()) {
            viewModel.themeInfoChannel.postValue(deepCopy(item))
            updateCheck(position, true, false)
            selectedPosition = -1
        }
        setItemLoading(position, false)
    }

    fun selectTheme(item: MThemeInfo, position: Int) {
        // Cancels any earlier comparison first, so only the latest selection can publish or alert.
        compareJob?.cancel()
        // While the view model reports loading, the switch is refused and the alert is shown
        // instead.
        if (viewModel.loadingLiveData.value == true) {
            setItemLoading(position, false)
            showSwitchAlert()
            return
        }
        setItemLoading(position, true)
        val owner = ownerThemeProvider?.invoke()
        //比较当前待编辑的主题是否有变动
        if (owner != null) {
            compareJob = component.launchInComponent(Dispatchers.Main) {
                // A cached original is compared on Main; otherwise viewModel.compareTheme runs on
                // Dispatchers.Default.
                val isThemeChanged = if (themeCache.containsKey(owner.themeId())) {
                    themeComparer.isThemeChanged(themeCache[owner.themeId()]!!, owner)
                } else {
                    withContext(Dispatchers.Default) {
                        viewModel.compareTheme(owner)
                    }
                }
                // Prompts only when the edited theme changed and this item is still selected; in
                // every other case the item is applied.
                if (isThemeChanged && selectedThemeId == item.themeId()) {
                    selectedPosition = -1
                    setItemLoading(position, false)
                    showSwitchAlert()
                } else {
                    resetSelection(item, position)
                }
            }
            compareJob?.invokeOnCompletion {
                // On any failure other than cancellation the selection is applied anyway, so the
                // overlay is not left showing.
                if (it != null && it !is CancellationException) {
                    it.printStackTrace()
                    this.resetSelection(item, position)
                }
            }
        } else {
            resetSelection(item, position)
        }
    }

    private fun showSwitchAlert() = with(alertDialog) {
        dialogCallback = alertListener
        show()
    }

    /**
     * Only an attached holder is updated; other items pick up the state from selectedPosition in
     * onBind.
     */
    fun setItemLoading(position: Int, isLoading: Boolean) {
        recyclerView?.findViewHolderForAdapterPosition(position)?.let {
            (it as? ThemeViewHolder)?.setLoading(isLoading)
        }
    }

    override fun acceptItem(item: MThemeInfo, position: Int, checked: Boolean): Boolean {
        // the base result is ignored; every item is accepted
        super.acceptItem(item, position, checked)
        return true
    }

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
        // A new controller is created on each attach to a RecyclerView.
        imageLoader = ScrollLoadController(component, view)
        viewModel.pageTitleChannel.observeWithLifecycle(component) { themeId ->
            // When the emitted theme differs from the selected one, the loading mark and the
            // pending compare job are cleared, and the selection is reset.
            if (themeId != selectedThemeId) {
                setItemLoading(selectedPosition, false)
                selectedPosition = -1
                compareJob?.cancel()
                selectedThemeId = ""
                // Rebinding the whole list recomputes every border and overlay from the cleared
                // state.
                notifyDataSetChanged()
            }
        }
    }

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        return KeyValuePair(
            if (position == 0 && showSaveItem) {
                0
            } else {
                1
            }, 1
        )
    }

    override fun getLayoutRes(position: Int): Int {
        return if (position == 0) {
            R.layout.item_theme_list_save
        } else {
            R.layout.item_theme_list
        }
    }

    inner class SaveViewHolder(view: View, component: ViewComponent) :
        ComponentItemViewHolder<MThemeInfo>(view, component) {

        private val binding = ItemThemeListSaveBinding.bind(view)

        override fun onBind(item: MThemeInfo, position: Int) {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            // The item's own orientation picks the size, so vertical and horizontal themes can sit
            // in the same list.
            params.width = (if (item.isVertical()) verticalSize else horizontalSize).width
            params.height = (if (item.isVertical()) verticalSize else horizontalSize).height
            binding.root.layoutParams = params
            // The save slot is no theme: its tap consumes the click (the handler it named,
            // module.pay.dialog.ClickHandler, stands in no file).
            itemView.setOnClickListener { }
        }
    }

    inner class ThemeViewHolder(
        view: View,
        component: ViewComponent,
        val callback: PlayableDrawableTarget = PlayableDrawableTarget(),
    ) : ComponentItemViewHolder<MThemeInfo>(view, component), Playable by callback {

        private val binding = ItemThemeListBinding.bind(view)

        override fun onBind(item: MThemeInfo, position: Int) {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.width = (if (item.isVertical()) verticalSize else horizontalSize).width
            params.height = (if (item.isVertical()) verticalSize else horizontalSize).height
            binding.root.layoutParams = params
            // The overlay follows selectedPosition and the border follows the check state, so a
            // rebind restores both.
            binding.loadingBg.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
            binding.viewBorder.visibility = if (isChecked(position)) View.VISIBLE else View.GONE
            // Hands the playable target to the loader so start() and stop() can drive the loaded
            // drawable.
            imageLoader.loadLazy(binding.ivCover, item.coverUrl, R.mipmap.ic_video_cover_empty).callback = callback
        }

        override fun start() {
            callback.start()
        }

        override fun stop() {
            callback.stop()
        }

        fun setLoading(isLoading: Boolean) {
            // Keeps at most one overlay visible: the previous holder's overlay is hidden and this
            // position takes over selectedPosition, unless the holder is detached.
            if (isLoading && adapterPosition != RecyclerView.NO_POSITION) {
                recyclerView?.findViewHolderForAdapterPosition(selectedPosition)?.let {
                    (it as? ThemeViewHolder)?.setLoading(false)
                }
                selectedPosition = adapterPosition
            }
            // Hiding the overlay does not reset selectedPosition; callers clear it themselves.
            binding.loadingBg.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }
}
