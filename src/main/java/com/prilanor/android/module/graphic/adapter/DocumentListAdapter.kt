/*
 * Shows each document as a row with its cover, title, update time, file size and duration, plus a
 * "more" button that opens a dialog with rename and delete callbacks. The scroll-aware image
 * loader is created only when the adapter is attached to a RecyclerView, and every bind uses it.
 * Rows must therefore not be bound before attachment. The title chosen in onBind is shown in the
 * row and also passed to the dialog, so both always show the same text.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceLazy
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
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
import com.prilanor.android.module.graphic.ui.dialog.DocumentMoreDialog
import kotlin.math.min

class DocumentListAdapter(component: ViewComponent) : ComponentAdapter<MDocument, DocumentListAdapter.DocumentViewHolder>(component) {

    /**
     * Null until onAttachedToRecyclerView runs, and replaced with a new controller each time the
     * adapter is attached.
     */
    private var imagePreloader: ScrollLoadController? = null

    val apiService by ServiceLazy(ClipApi::class.java, component)

    // 账号相关
    @AutoWired
    @Transient
    val accountApi: AccountAPI = AccountService

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_document_list
    }

    override fun createViewHolder(view: View, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(view, component)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imagePreloader = ScrollLoadController(component, recyclerView)
    }

    inner class DocumentViewHolder(view: View, component: ViewComponent) :
        ComponentItemViewHolder<MDocument>(view, component) {

        private val binding = ItemDocumentListBinding.bind(view)

        override fun onBind(item: MDocument, position: Int) {

            // The non-null assertion throws if a row is bound before the adapter has been attached
            // to a RecyclerView.
            imagePreloader!!
                .loadLazy(binding.ivCover, item.imageThumbnailUrl, R.mipmap.ic_document_cover_empty)
                .runPendingAction()

            // Title precedence is the edited production name, then the first 15 characters of
            // showText, then a fixed fallback label. For example, a 20-character showText yields
            // its first 15 characters, and a 10-character one yields all 10.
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
            // Sizes under 1 MB show whole kilobytes, truncated; sizes of 1 MB or more show one
            // decimal place. For example, 524288 bytes gives "512KB", 1000 bytes gives "0KB", and
            // 1572864 bytes gives "1.5MB".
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
            // durationUS is divided by 1000 before formatting; for example, 2500000 becomes 2500.
            binding.tvDuration.text = DurationFormatter.INSTANCE.formatDuration(item.durationUS / 1000)

            // 0: the more menu: rename, delete.
            binding.ivMore.setOnClickListener {
                // The dialog receives the same title the row displays, and each callback receives
                // this adapter together with the item bound at the time of the click.
                DocumentMoreDialog(
                    component,
                    title,
                    RenameDialogCallback(this@DocumentListAdapter, item),
                    DeleteDialogCallback(this@DocumentListAdapter, item)
                ).show()
            }
        }
    }

    companion object {

        const val ITEM_TYPE = 0
    }
}
