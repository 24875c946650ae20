/*
 * Keeps a Switch's checked state and a StrokeTextView's visibility in step, with checked meaning
 * visible and unchecked meaning INVISIBLE. Call attach() once to install both listeners and set
 * the switch from the text view.
 */
package com.prilanor.android.common.widget.text

import android.annotation.SuppressLint
import android.view.View
import android.widget.Switch
import kotlin.jvm.internal.Ref

@SuppressLint("UseSwitchCompatOrMaterialCode")
class StrokeTextViewMediator(
    val switchView: Switch,
    val textView: StrokeTextView,
    val visibilityCallback: ((visible: Boolean) -> Unit)? = null
) {

    fun attach() {
        // Set just before the text view changes the switch, so that change skips
        // visibilityCallback. The switch listener clears it after every checked change.
        val changeFromTextView = Ref.BooleanRef()
        switchView.setOnCheckedChangeListener { _, isChecked ->
            if ((textView.visibility != View.INVISIBLE) != isChecked) {
                textView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
                if (!changeFromTextView.element) {
                    visibilityCallback?.invoke(isChecked)
                }
            }
            changeFromTextView.element = false
        }
        textView.setOnVisibilityAggregated {
            if (switchView.isChecked != it) {
                // 由文本控件引起的切换不再回调visibilityCallback
                changeFromTextView.element = true
                switchView.isChecked = it
            }
        }
        switchView.isChecked = textView.visibility != View.INVISIBLE
    }

}
