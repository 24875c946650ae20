/*
 * Binds selectable labels as single-line, centred text cells, one grid column each, whose look
 * follows the shared ItemSelector. A click finds the item at the holder's current adapter position
 * and toggles it in the selector. convert then reads isSelected to set the view's selected flag,
 * which picks one of the two rounded backgrounds, and to set the text colour.
 */
package com.prilanor.android.module.message.section

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.R
import com.prilanor.android.view.recycler.itemselect.ItemSelector
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp

class SelectLabelBinder(private val selector: ItemSelector<HistorySectionLabel, String>) :
    ItemViewDelegate<HistorySectionLabel.Select, RecyclerView.ViewHolder>() {
    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    override fun getSpanSize(position: Int, spanCount: Int): Int = 1

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val textView = AppCompatTextView(parent.context)
        val selectedDrawable = DrawableCreator.Builder()
            .setCornersRadius(dp(2).toFloat())
            .setSolidColor(0xffe5f7e5.toInt())
            .build()
        val unselectedDrawable = DrawableCreator.Builder()
            .setCornersRadius(dp(2).toFloat())
            .setSolidColor(ContextCompat.getColor(textView.context, R.color.gray_f6f6))
            .build()
        // A state-based background: the selected drawable shows while the view's selected flag is
        // true, and convert sets that flag.
        textView.background = DrawableCreator.Builder()
            .setSelectedDrawable(selectedDrawable)
            .setUnSelectedDrawable(unselectedDrawable)
            .build()
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        // The size is given in pixels from dp(15), so it does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(15).toFloat())
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context, R.color.app_font_normal_color
            )
        )
        textView.setPadding(
            dp(5), textView.paddingTop, dp(5), textView.paddingBottom
        )
        textView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dp(40)
        )
        val holder = SelectLabelViewHolder(textView)
        textView.setOnClickListener {
            // bindingAdapterPosition is read at click time, so the item matches the holder's
            // current position and not the one it had when it was created.
            val item = selector.itemProvider(selector.adapter, holder.bindingAdapterPosition)
            if (selector.isSelected(item)) {
                selector.deselect(item, holder.bindingAdapterPosition)
            } else {
                selector.select(item, holder.bindingAdapterPosition)
            }
        }
        return holder
    }

    override fun areItemsTheSame(
        oldItem: HistorySectionLabel.Select, newItem: HistorySectionLabel.Select
    ): Boolean {
        // Items with the same text count as the same item, whatever their ids.
        return oldItem.text == newItem.text
    }

    override fun convert(holder: RecyclerView.ViewHolder, item: HistorySectionLabel.Select) {
        (holder.itemView as? TextView)?.apply {
            val isSelected = selector.isSelected(item)
            setSelected(isSelected)
            // Replaces the colour set in createViewHolder on every bind.
            setTextColor(if(isSelected) 0xff03b201.toInt() else 0xff191919.toInt())
            text = item.text
        }
    }
}
