/*
 * A dialog that slides in from the bottom and lists menu rows, each showing an icon and text.
 * addItem builds a row and keeps it in a list. If the view is already bound, addItem also appends
 * the row at once, and onSetupView clears the container and re-adds every stored row. Rows added
 * before or after the view exists therefore both appear. Tapping a row dismisses the dialog first
 * and then runs that row's callback with the dialog.
 */
package com.prilanor.android.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogBottomIconMenuBinding
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.view.setCompoundDrawables
import android.content.Context

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT
)
open class BottomIconMenuDialog(component: ViewComponent): LocalDialogBase(component) {

    /**
     * Declared inner, so each row belongs to its dialog. The row view is inflated with no parent,
     * which leaves it free to be added to the container later.
     */
    inner class MenuItem(
        context: Context, var text: String, @DrawableRes var drawableRes: Int,
        @ColorInt var color: Int
    ) {
        var textView: TextView? = null
        var itemView: View? = null

        init {
            val inflater = LayoutInflater.from(context)
            itemView = inflater.inflate(R.layout.item_bottom_icon_menu, null)
            textView = itemView?.findViewById(R.id.tv_item)
            textView?.text = text
            textView?.setTextColor(color)
            textView?.setCompoundDrawables(drawableRes)
        }
    }

    private val items: ArrayList<MenuItem> by lazy {
        ArrayList()
    }
    private var binding: DialogBottomIconMenuBinding? = null

    init {
        setSize(-1, -2)
        setDimAmount(0.6f)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bottom_icon_menu
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding = DialogBottomIconMenuBinding.bind(view)
        // Clearing first stops rows from being added twice if the view is set up again.
        binding!!.llItem.removeAllViews()
        items.forEach {
            binding!!.llItem.addView(it.itemView)
        }
    }

    fun addItem(
        text: String,
        @DrawableRes drawableRes: Int,
        @ColorInt color: Int? = null,
        doubleHandle: ((BottomIconMenuDialog) -> Unit) = {},
    ): BottomIconMenuDialog {
        val item = MenuItem(context, text, drawableRes, getColor(R.color.app_font_normal_color))
        item.itemView?.setOnClickListener {
            // The dialog closes first, then the item's handler runs (it may open something else).
            dismiss()
            doubleHandle(this)
        }
        // The binding is null until onSetupView runs. A row added before then is attached from the
        // list at that point.
        binding?.llItem?.addView(item.itemView)
        items.add(item)
        return this
    }
}
