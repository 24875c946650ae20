/*
 * Orders paragraph spans by the offset where each one ends in the editable, ascending or
 * descending according to type.
 */
package com.prilanor.android.module.graphic.widget.edit;

import android.text.Editable;

import java.util.Comparator;

public final class SpanEndComparator implements Comparator<RichEditText.ParagraphSpan> {
    public final int type;
    public final Editable editable;

    public SpanEndComparator(Editable editable, int type) {
        this.type = type;
        this.editable = editable;
    }

    // type 0 sorts by span end ascending, any other type descending
    @Override
    public int compare(RichEditText.ParagraphSpan lhs, RichEditText.ParagraphSpan rhs) {
        switch (type) {
            case 0:
                // A span not attached to the editable has end -1, so it sorts first in ascending
                // order and last in descending order.
                return editable.getSpanEnd(lhs) - editable.getSpanEnd(rhs);
            default:
                return editable.getSpanEnd(rhs) - editable.getSpanEnd(lhs);
        }
    }

}
