package com.prilanor.android.view.recycler.list;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * What a list adapter offers its owners: updates in, the current list out.
 */
public interface ListContract<T> {

    void submitList(@NonNull ListUpdate<T> update);

    @NonNull
    List<T> getCurrentList();
}
