/*
 * Compares two items by their LiveVideoEntity id through compareValues, so a null id sorts before
 * every non-null id. Both arguments are cast unconditionally.
 */
package com.prilanor.android.module.live_cut.model;

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LiveVideoIdSortComparator<T> implements Comparator<Object> {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((LiveVideoEntity) t).getId(), ((LiveVideoEntity) t2).getId());
    }
}
