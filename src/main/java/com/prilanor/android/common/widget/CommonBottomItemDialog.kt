/*
 * A dialog that slides in from the bottom and shows text rows above a cancel button. addItem drops
 * the row when visible is false; otherwise it stores the row and appends it to the container only
 * once binding is initialised. onSetupView clears the container, re-adds the stored rows in
 * insertion order and makes the cancel button dismiss the dialog. A row tap only runs its callback
 * and does not close the dialog by itself.
 */
package com.prilanor.android.common.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogBottomItemCommonBinding

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT
)
open class CommonBottomItemDialog(component: ViewComponent): LocalDialogBase(component) {

    /**
     * Declared nested rather than inner, so a row holds no reference to the dialog. Its view is
     * inflated with no parent so it can be added to the container later.
     */
    class BottomItem(context: Context, var text: String, @ColorInt var color: Int) {
        var itemView: View? = null

        init {
            val inflater = LayoutInflater.from(context)
            itemView = inflater.inflate(R.layout.layout_bottom_dialog_item, null)
            val nameView : TextView? = itemView?.findViewById(R.id.tv_item_name)
            nameView?.text = text
            val view: TextView? = itemView?.findViewById(R.id.tv_item_name)
            view?.setTextColor(color)
        }
    }

    val items : ArrayList<BottomItem> by lazy {
        ArrayList()
    }
    lateinit var binding: DialogBottomItemCommonBinding
    private var cancelVisible = true

    init {
        val text = component.getAppString(R.string.cancel)
        cancelVisible =  true
        setSize(-1, -2)
        setDimAmount(0.6f)
    }

    fun addItem(
        text: String? = null,
        @ColorInt color: Int? = null,
        visible: Boolean = true,
        function: (CommonBottomItemDialog) -> Unit = {},
    ): CommonBottomItemDialog{
        if(!visible){
            return this
        }
        // A null text becomes an empty label, and a null colour falls back to the fixed colour
        // 0xFF303030.
        val item = BottomItem(context, text ?: "", color ?: 0xFF303030.toInt())
        item.itemView?.setOnClickListener { function(this) }
        // This check avoids touching binding before onSetupView. Rows added earlier are attached
        // from the list there.
        if (::binding.isInitialized) {
            binding.llItem.addView(item.itemView)
        }
        items.add(item)
        return this
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bottom_item_common
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding = DialogBottomItemCommonBinding.bind(view)
        val text = component.getAppString(R.string.cancel)

        // Clearing first keeps stored rows from being duplicated if the view is set up again.
        binding.llItem.removeAllViews()
        items.forEach {
            binding.llItem.addView(it.itemView)
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
