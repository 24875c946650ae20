package com.prilanor.android.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that {@link RecyclerViewWrapper} extends (written from its one subclass, which
 * calls only RecyclerView's own members on it).
 */
public class BetterGesturesRecyclerView extends RecyclerView {

    public BetterGesturesRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
