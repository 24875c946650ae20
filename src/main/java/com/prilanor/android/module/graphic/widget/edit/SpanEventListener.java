/*
 * Callback that receives a RichEditText.RichEditEvent, which the annotation requires to be
 * non-null.
 */
package com.prilanor.android.module.graphic.widget.edit;

import org.jetbrains.annotations.NotNull;

public interface SpanEventListener {
    void onSpanEvent(@NotNull RichEditText.RichEditEvent event);
}
