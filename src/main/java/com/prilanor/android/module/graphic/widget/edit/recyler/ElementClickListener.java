/*
 * One click listener class serves two view holders: type 1 wraps an image holder and type 2 a
 * video holder, each paired with the element it shows. On click it casts the stored holder and
 * element back and passes the element and the holder's current absolute adapter position to that
 * holder's onItemClick callback, if one is set.
 */
package com.prilanor.android.module.graphic.widget.edit.recyler;

import android.view.View;

import com.prilanor.android.module.graphic.widget.edit.Element;

import kotlin.jvm.functions.Function2;

public final class ElementClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 1 or 2; it decides how holder is cast in onClick.
     */
    public final int type;

    public final Object holder;
    public final Object element;

    public ElementClickListener(SpanListAdapter.ImageViewHolder imageViewHolder, Element element) {
        type = 1;
        holder = imageViewHolder;
        this.element = element;
    }

    public ElementClickListener(SpanListAdapter.VideoHolder videoHolder, Element element) {
        type = 2;
        holder = videoHolder;
        this.element = element;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 1: {
                SpanListAdapter.ImageViewHolder imageViewHolder = (SpanListAdapter.ImageViewHolder) holder;
                Element clicked = (Element) element;
                Function2 onItemClick = imageViewHolder.onItemClick;
                if (onItemClick != null) {
                    // The position is read at click time rather than bind time, so it reflects any
                    // moves since the holder was bound.
                    onItemClick.invoke(clicked, imageViewHolder.getAbsoluteAdapterPosition());
                }
                return;
            }
            // Type 2, the only other value the constructors set, lands here.
            default: {
                SpanListAdapter.VideoHolder videoHolder = (SpanListAdapter.VideoHolder) holder;
                Element clicked = (Element) element;
                Function2 onItemClick = videoHolder.onItemClick;
                if (onItemClick != null) {
                    onItemClick.invoke(clicked, videoHolder.getAbsoluteAdapterPosition());
                }
                return;
            }
        }
    }
}
