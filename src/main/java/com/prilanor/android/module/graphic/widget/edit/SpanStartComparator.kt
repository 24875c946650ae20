/*
 * Orders image spans by their start offset in the builder currently held by the shared ref. The
 * ref is read on each comparison, so it can be repointed. Spans not attached to it get -1 and sort
 * first.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.text.SpannableStringBuilder
import com.prilanor.android.module.graphic.widget.edit.RichEditText.BaseImageSpan
import kotlin.jvm.internal.Ref

class SpanStartComparator<T>(private val spannableRef: Ref.ObjectRef<SpannableStringBuilder>) :
    Comparator<BaseImageSpan> {
    override fun compare(p0: BaseImageSpan?, p1: BaseImageSpan?): Int {
        return compareValues(
            spannableRef.element.getSpanStart(p0),
            spannableRef.element.getSpanStart(p1)
        )
    }
}
