/*
 * Shows a theme's scenes as a list in which EMPTY_SCENE marks the add-button entry, which gets its
 * own view type and cannot be dragged. Clicks select a scene through a single selection keyed by
 * scene id, and only the selected scene shows its menu icon. The menu listener and the ShowMenu
 * action classes route back into onAdd, onCopy and removeTheme. Removal asks for confirmation
 * through one shared dialog and then selects a neighbouring scene. The public on* callbacks
 * default to no-ops and report adds, removals, selections and drag ends to the owner.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.recycler.getComponent
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.module.graphic.databinding.ItemThemeSceneAddBinding
import com.prilanor.android.module.graphic.databinding.ItemThemeSceneBinding
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.edit.ThemeScenePopupWindow
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.itemtouch.ItemTouchScope
import com.prilanor.android.view.recycler.itemtouch.itemTouch
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.list.getItemAt
import com.prilanor.android.view.recycler.list.removeItem
import com.bumptech.glide.Glide
import annotation.ClickGuard

class ThemeSceneAdapter : RecyclerListAdapter<Scene, RecyclerView.ViewHolder>() {

    init {
        itemTouch {
            touchDrag(this)
        }

        doOnItemClick<Scene, RecyclerView.ViewHolder> { holder, scene ->
            handleItemClick(holder, scene)
        }
    }

    /**
     * Built on first use from the component's activity and then reused.
     */
    val popupWindow by lazy {
        ThemeScenePopupWindow(getComponent().theActivity)
    }

    /**
     * Each callback defaults to a no-op, so the owner assigns only the ones it needs.
     */
    var onShowMenu: (scene: Scene) -> Unit = {

    }

    var onCopy: (scene: Scene) -> Unit = {

    }

    /**
     * Receives the last real scene when the add entry is clicked, and the menu's scene from
     * ShowMenuAddAction.
     */
    var onAdd: (scene: Scene) -> Unit = {

    }

    var onRemove: (scene: Scene) -> Unit = {

    }

    var onSelect: (scene: Scene) -> Unit = {

    }

    var onDragEnd: () -> Unit = {

    }

    /**
     * At most one scene is selected at a time, matched by its id rather than by object identity.
     */
    private val selection = singleSelection<Scene, String>(keySelector = {
        it.id.orEmpty()
    })

    /**
     * One dialog instance is shared, so each removeTheme call replaces its callback and only the
     * latest scene is acted on.
     */
    private val alertDialog: CommonAlertDialog by lazy {
        getComponent().showAlertDialog("确定删除选中页面？")
    }

    private fun touchDrag(scope: ItemTouchScope<ThemeSceneAdapter, RecyclerView.ViewHolder>) {
        with(scope) {
            // The trailing add item cannot be dragged
            dragDirsProvider = { adapter, holder ->
                if (adapter.getItemAt<Scene>(holder.absoluteAdapterPosition) == EMPTY_SCENE) {
                    0
                } else ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }
            // Refuses any move from or onto the add entry, which keeps it in place, and returns
            // whether the swap was submitted.
            onMoveHandler = { adapter, from, to ->
                val movable = adapter.getItem(from) != EMPTY_SCENE && adapter.getItem(to) != EMPTY_SCENE
                if (movable) {
                    adapter.submitList(ListUpdate.SwapItem(from, to))
                }
                movable
            }
            // Runs when the drag gesture is released.
            onClearHandler = { adapter, _ ->
                adapter.onDragEnd()
            }
        }
    }

    @ClickGuard(requires = ["checkNetwork"])
    private fun removeTheme(index: Int, scene: Scene) {
        val dialog = alertDialog
        // The removal runs inside onFailure of the dialog callback, and the other callback methods
        // are left to the base StateCallback.
        dialog.dialogCallback = object : StateCallback() {
            override fun onFailure(baseDialog: BaseDialog) {
                super.onFailure(baseDialog)
                removeItem(scene)
                // Reads the item now at the removed index to pick a neighbour. For example,
                // removing C at 2 from [A, B, C, add] leaves the add entry at 2, so B at 1 is
                // selected.
                val item = getItemAt<Scene>(index)
                val finalIndex = if (item == EMPTY_SCENE) {
                    index - 1
                } else index
                // Removing the only scene, as in [A, add], gives -1, so nothing is selected but
                // onRemove still fires.
                if (finalIndex >= 0) {
                    selectScene(getItemAt(finalIndex))
                }
                onRemove(scene)
            }
        }
        dialog.show()
    }

    override fun areItemsSame(oldItem: Scene, newItem: Scene): Boolean {
        return oldItem == newItem
    }

    /**
     * The add entry gets type -1 and every other scene gets 0; onCreateViewHolder keys off these
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        val currentList = currentList
        return if (currentList[position] == EMPTY_SCENE)
            -1
        else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        // Any type other than 0 inflates the add layout.
        return if (viewType == 0)
            SceneViewHolder(ItemThemeSceneBinding.inflate(from, parent, false))
        else
            AddViewHolder(ItemThemeSceneAddBinding.inflate(from, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Scene) {
        // Only scene holders are bound, and the add holder keeps its inflated layout.
        val binding = (holder as? SceneViewHolder)?.binding
        if (binding != null) {
            binding.ivMenu.visibility = if (selection.isSelected(item)) View.VISIBLE else View.GONE
            Glide.with(binding.ivCover.context)
                .run {
                    // An in-memory bitmap takes precedence over the remote cover URL.
                    if (item.tempBitmap != null) {
                        load(item.tempBitmap)
                    } else load(item.coverUrl)
                }
                .into(binding.ivCover)
            binding.ivMenu.setOnClickListener(
                ThemeSceneMenuClickListener(
                    this,
                    binding,
                    item,
                    holder
                )
            )
        }
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        item: Scene,
        payloads: List<Any>
    ) {
        // A full bind also attaches the menu listener, while a payload bind refreshes only the
        // menu visibility and the cover.
        if (payloads.isEmpty()) {
            bindItem(holder, item)
        } else {
            val binding = (holder as? SceneViewHolder)?.binding
            if (binding != null) {
                binding.ivMenu.visibility = if (selection.isSelected(item)) View.VISIBLE else View.GONE
                Glide.with(binding.ivCover.context)
                    .run {
                        if (item.tempBitmap != null) {
                            load(item.tempBitmap)
                        } else load(item.coverUrl)
                    }
                    .into(binding.ivCover)
            }
        }
    }

    private fun handleItemClick(holder: RecyclerView.ViewHolder, scene: Scene) {
        if (scene == EMPTY_SCENE) {
            // 添加按钮
            val index = holder.absoluteAdapterPosition
            // With [A, B, add], itemCount is 3, so index 1 yields B, the last real scene; the
            // click is ignored if there is none.
            val theme = getItem(itemCount - 2) ?: return
            onAdd(theme)
        } else {
            // 选中模板
            selectScene(scene)
        }
    }

    fun selectScene(scene: Scene) {
        // This early return means onSelect fires only when the selection actually changes.
        if (selection.isSelected(scene)) {
            return
        }
        // The position comes from indexOf and is -1 if the scene is not in the current list.
        selection.select(scene, currentList.indexOf(scene))
        onSelect(scene)
    }

    fun insertScene(scene: Scene, index: Int) {
        var pos = index
        // An out-of-range index falls back to the front. With three items, index 3 inserts at 0
        // rather than at the end.
        if (pos !in 0 until itemCount) {
            pos = 0
        }
        submitList(ListUpdate.AddItem(pos, scene))
        selectScene(scene)
    }

    /**
     * Nested so that it can call the private removeTheme.
     */
    internal class ShowMenuRemoveAction constructor(
        private val adapter: ThemeSceneAdapter,
        val index: Int,
        val scene: Scene,
    ) : () -> Unit {

        override fun invoke() {
            adapter.removeTheme(index, scene)
        }

    }

    class SceneViewHolder(
        val binding: ItemThemeSceneBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class AddViewHolder(
        binding: ItemThemeSceneAddBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * A shared sentinel compared with ==, so its meaning depends on Scene equality.
         */
        val EMPTY_SCENE = Scene()
    }
}
