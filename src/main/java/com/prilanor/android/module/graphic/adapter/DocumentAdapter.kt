/*
 * Binds MDocument items into a checkable RecyclerView list, one row each with cover image, title,
 * update time, size and duration. The image loader is created only when the adapter is attached to
 * a RecyclerView, so rows must not bind before that. Each row's more button gets a
 * MoreClickListener that carries the holder, the shown title, this adapter and the document, so it
 * can act on that row.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemDocumentListBinding
import com.prilanor.android.module.graphic.model.MDocument
import ext.common.util.formatTime
import lib.common.app.core.adapter.CheckableRecyclerAdapter
import lib.common.app.core.component.ComponentServiceLazy
import lib.common.app.image.ImageLoader2
import lib.common.app.graphic.feature.ui.MoreClickListener
import lib.common.app.graphic.feature.api.DocumentService
import lib.common.app.graphic.feature.util.DurationFormatter
import kotlin.math.min

class DocumentAdapter(component: ViewComponent) : CheckableRecyclerAdapter<MDocument, DocumentAdapter.ViewHolder>(component) {

    @AutoWired
    var accountAPI: AccountAPI = AccountService

    val documentService: Lazy<DocumentService> = ComponentServiceLazy(DocumentService::class.java, component)

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_document_list
    }

    /**
     * Set in onAttachedToRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageLoader: ImageLoader2

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader2(component, recyclerView)
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase(itemView, component) {
        val binding = ItemDocumentListBinding.bind(itemView)

        override fun onUpdate(item: Any, position: Int) {
            val data = item as MDocument
            with(binding) {
                imageLoader.load(ivCover, data.imageThumbnailUrl, R.mipmap.ic_document_cover_empty).start()

                // Title falls back in order: production name, then at most the first 15 characters
                // of showText (a 40-character text gives 15, an 8-character text gives all 8),
                // then a fixed placeholder title.
                val cover = when {
                    data.production.isNotEmpty() -> data.production
                    data.showText.isNotEmpty() -> data.showText.substring(
                        0,
                        min(15, data.showText.length)
                    )
                    else -> "未命名文档"
                }
                tvProduction.text = cover
                tvUpdateTime.text = "更新于${data.updatedTime.formatTime("yyyy-MM-dd HH:mm")}"
                tvFileSize.text = data.size.run {
                    // Size is divided by 1024 twice; below 1 it is shown in KB, e.g. 512000 gives
                    // 0.488, then 500KB, while 3145728 gives 3.0MB. String.format uses the
                    // device's default locale, so the decimal separator can vary.
                    val mb = this / 1024f / 1024f
                    if (mb < 1f) "${(mb * 1024).toInt()}KB" else "${String.format("%.1f",mb)}MB" }
                // durationUS is divided by 1000 before formatting, e.g. 2500000 becomes 2500.
                tvDuration.text = DurationFormatter.formatDuration(data.durationUS / 1000)
                // The computed title is passed along, so the listener sees the same fallback text
                // as the row.
                ivMore.setOnClickListener(MoreClickListener(this@ViewHolder, cover, this@DocumentAdapter, data))
            }
        }
    }
}
