package com.prilanor.android.module.graphic.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceLazy
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.drag.recycler.BaseViewHolder
import app.image2.ScrollLoadController
import app.util.TimeFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.ItemDocumentListBinding
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.other.DurationFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Lists documents with a cover, a title, the update time, the size, the duration and a
 * more-actions menu for each.
 */
class DocumentListAdapter(component: ViewComponent) : ComponentAdapter(component) {

    private var imagePreloader: ScrollLoadController? = null

    private val apiService by ServiceLazy(ClipApi::class.java, component)

    // 账号相关
    @AutoWired
    @Transient
    private val accountApi: AccountAPI = AccountService.INSTANCE

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_document_list
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return DocumentViewHolder(view, component)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The preloader needs the RecyclerView, so it only exists once the adapter is attached;
        // binding before that fails on the non-null assertion in onBind.
        imagePreloader = ScrollLoadController(component, recyclerView)
    }

    inner class DocumentViewHolder(view: View, component: ViewComponent) :
        ComponentItemViewHolder(view, component) {

        private val binding = ItemDocumentListBinding.bind(view)

        override fun onBind(item: Any, position: Int) {
            item as MDocument

            imagePreloader!!
                .loadLazy(binding.ivCover, item.imageThumbnailUrl, R.mipmap.ic_document_cover_empty)
                .runPendingAction()

            // Title fallback order: the user-edited name, then at most the first 15 characters of
            // the generated text, then a fixed placeholder.
            val title = when {
                // 用户编辑的项目名称
                item.production.isNotEmpty() -> item.production
                // 项目中生成的文案
                item.showText.isNotEmpty() -> {
                    item.showText.substring(0, min(15, item.showText.length))
                }
                // 未命名文档
                else -> "未命名文档"
            }
            binding.tvProduction.text = title

            binding.tvUpdateTime.text = StringBuilder()
                .append("更新于")
                .append(TimeFormatter.convertDateFormat(item.updatedTime, "yyyy-MM-dd HH:mm"))
                .toString()
            // Under 1 MB the size shows as whole KB, truncated; for example 524288 bytes gives
            // 512KB, and 1572864 bytes gives 1.5MB.
            binding.tvFileSize.text = if ((item.size / 1024f / 1024f) < 1f) {
                StringBuilder()
                    .append((item.size / 1024f).toInt())
                    .append("KB")
                    .toString()
            } else {
                StringBuilder()
                    .append("%.1f".format(item.size / 1024f / 1024f))
                    .append("MB")
                    .toString()
            }
            // durationUS is in microseconds; dividing by 1000 hands milliseconds to the formatter.
            binding.tvDuration.text = DurationFormatter.formatDuration(item.durationUS / 1000)

            binding.ivMore.setOnClickListener { v ->
                accountApi.withLogin(v.context, "标签界面") {
                    // When the item view is not selected, the bottom menu opens; when it is
                    // selected, only the item id is broadcast. Integer.MIN_VALUE is sent in place
                    // of a real id.
                    if (!itemView.isSelected) {
                        EventManager.sendEvent(Event.DOCUMENT_SHOW_MENU_LIST, Integer.MIN_VALUE)

                        val bottomMenu = mutableListOf<MenuControl>()
                        bottomMenu.add(
                            MenuControl(R.mipmap.ic_menu_edit_name, "重命名") {
                                RenameProductionActivity.open(
                                    v.context,
                                    title,
                                    ""
                                ) { newName ->
                                    CoroutineScope(Dispatchers.Main.immediate).launch {
                                        // The local name and the list refresh only run after
                                        // modifyMealName returns; if the call throws, the
                                        // coroutine ends and the name stays as it was.
                                        apiService.modifyMealName(item.id, newName, item.productionId)
                                        item.production = newName
                                        // The row is looked up again by item, because its position
                                        // may have changed since the bind.
                                        notifyItemChanged(indexOfItem(item))
                                        EventManager.sendEvent(Event.UPDATE_MY_PRODUCTION_LIST)
                                    }
                                }
                            }
                        )
                        bottomMenu.add(
                            MenuControl(R.mipmap.ic_menu_del, "删除") {
                                BottomDialog.Builder(v.context)
                                    .setContent("删除后，文稿则被删除，是否确定删除？")
                                    .setConfirmItem("确认删除") { dialog, _ ->
                                        dialog.dismiss()
                                        CoroutineScope(Dispatchers.Main.immediate).launch {
                                            // Nothing is removed locally; the list only changes
                                            // through the refresh event, and only when the
                                            // response reports success.
                                            val response = apiService.delete(item.id)
                                            if (response.isSuccess) {
                                                EventManager.sendEvent(Event.UPDATE_MY_PRODUCTION_LIST)
                                            }
                                        }
                                    }
                                    .setCancelItem("取消") { dialog, _ -> dialog.dismiss() }
                                    .build()
                                    .show((v.context as FragmentActivity).supportFragmentManager)
                            }
                        )
                        UIMenuBottomPreview.show(component, bottomMenu, true)
                    } else {
                        EventManager.sendEvent(Event.DOCUMENT_SHOW_MENU_LIST, item.id)
                    }
                }
            }
        }
    }

    companion object {

        const val ITEM_TYPE = 0
    }
}
