/*
 * Binds title labels as full-width grey headings in the label grid. createViewHolder fixes the
 * size, the colour and a 5dp bottom padding. convert sets the text and a 14dp top gap, except for
 * the item at adapter position 0, which gets no gap.
 */
package com.prilanor.android.module.message.section

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.R
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp

class TitleLabelBinder : ItemViewDelegate<HistorySectionLabel.Title, RecyclerView.ViewHolder>() {
    /**
     * Also reported as full span, matching getSpanSize, which returns spanCount (3 in the
     * controller's grid).
     */
    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = true

    // Titles span the whole row
    override fun getSpanSize(viewType: Int, spanCount: Int): Int {
        return spanCount
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val textView = AppCompatTextView(parent.context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(14).toFloat())
        // Without font padding the text box holds only the glyphs, so the set paddings alone
        // decide the spacing.
        textView.includeFontPadding = false
        textView.setPadding(
            textView.paddingLeft,
            textView.paddingTop,
            textView.paddingRight,
            dp(5)
        )
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                R.color.gray_8888
            )
        )
        textView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return TitleLabelViewHolder(textView)
    }

    override fun areItemsTheSame(
        oldItem: HistorySectionLabel.Title,
        newItem: HistorySectionLabel.Title
    ): Boolean {
        return oldItem.text == newItem.text
    }

    override fun convert(holder: RecyclerView.ViewHolder, item: HistorySectionLabel.Title) {
        (holder.itemView as? TextView)?.apply {
            text = item.text
            this.setPadding(
                this.paddingLeft,
                dp(if(holder.bindingAdapterPosition == 0) 0 else 14),
                this.paddingRight,
                this.paddingBottom
            )
        }
    }
}
