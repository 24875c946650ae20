package com.prilanor.android.view.common.wheel2

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of text values the user scrolls to pick one, over the platform's NumberPicker. Written
 * from its callers (setData, setOnSelectListener, setDefault): a value is reported changed while
 * the wheel turns and committed once it comes to rest.
 */
class WheelView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    @JvmField
    var valueListener: WheelValueListener? = null

    private var scrolling = false

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        setOnValueChangedListener { _, _, index ->
            valueListener?.onValueChanged(index, displayedValues[index])
            if (!scrolling) valueListener?.onValueCommitted(index, displayedValues[index])
        }
        setOnScrollListener { _, state ->
            scrolling = state != OnScrollListener.SCROLL_STATE_IDLE
            if (!scrolling) valueListener?.onValueCommitted(value, displayedValues[value])
        }
    }

    fun setData(data: List<String>) {
        displayedValues = null
        minValue = 0
        maxValue = maxOf(data.size - 1, 0)
        displayedValues = if (data.isEmpty()) null else data.toTypedArray()
    }

    fun setOnSelectListener(listener: WheelValueListener?) {
        valueListener = listener
    }

    fun setDefault(index: Int) {
        value = index
    }
}
