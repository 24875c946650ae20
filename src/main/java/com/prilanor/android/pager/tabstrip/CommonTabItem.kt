/*
 * A tab made of a title that fills the frame with centered text and a message badge sized to its
 * content at the top end; color and text go only to the title.
 */
package com.prilanor.android.pager.tabstrip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.prilanor.android.pager.tabstrip.msg.CommonMsgView

class CommonTabItem @JvmOverloads constructor(context: Context, attr: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attr, defStyle){

    val titleTxt: TextView
    val msgTxt: CommonMsgView

    init {
        titleTxt = TextView(context).apply {
            gravity = Gravity.CENTER
        }
        msgTxt = CommonMsgView(context, null)

        addView(titleTxt)
        // The badge is added second, so it draws above the title.
        addView(msgTxt, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
    }

    fun setTextColor(color: Int) {
        titleTxt.setTextColor(color)
    }

    /**
     * The setter stores the value and shows it in the title, but the initial empty string never
     * reaches the view.
     */
    var text: CharSequence? = ""
        set(value) {
            titleTxt.text = value
            field = value
        }
}
