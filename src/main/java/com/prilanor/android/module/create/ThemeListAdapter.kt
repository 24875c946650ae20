/*
 * Binds theme entries to TemplateItemView rows, each showing the theme name and a cover loaded
 * through the supplied Glide RequestManager. The recycler list base class calls areItemsSame to
 * match entries and bindItem to fill a holder. getCoverView lets outside code reach a holder's
 * cover image view.
 */
package com.prilanor.android.module.create

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.animatable.IsolateKey
import com.prilanor.android.common.animatable.TimelyClearedImageViewTarget
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.bumptech.glide.RequestManager

/**
 * 模板列表Adapter
 *
 */
internal class ThemeListAdapter constructor(
    private val signatureKey: String = "",
    private val requestManager: RequestManager
) : RecyclerListAdapter<MThemeInfo, TemplateItemViewHolder>() {

    /**
     * Entries count as the same whenever their ids match, even if the name or cover changed; two
     * null ids also match.
     */
    override fun areItemsSame(oldItem: MThemeInfo, newItem: MThemeInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TemplateItemViewHolder(TemplateItemView(parent.context, null))
    }

    override fun bindItem(holder: TemplateItemViewHolder, entity: MThemeInfo) {
        val itemView = holder.templateView
        itemView.tvName.text = entity.name
        // The cover ratio follows the theme's orientation and is set before the image request is
        // started.
        itemView.setCoverRatio(entity.isVertical())
        // The request's own signature and signatureKey are wrapped together in an IsolateKey.
        requestManager.load(entity.coverUrl)
            .placeholder(itemView.placeholder)
            .transform(itemView.transformation)
            .let { it.signature(IsolateKey(it.signature, signatureKey)) }
            .into(TimelyClearedImageViewTarget(itemView.ivCover).apply {
                waitForLayout()
            })
    }

    /**
     * Returns null for any holder that is not a TemplateItemViewHolder.
     */
    fun getCoverView(itemViewHolder: RecyclerView.ViewHolder): View? {
        return (itemViewHolder as? TemplateItemViewHolder)?.templateView?.ivCover
    }
}
