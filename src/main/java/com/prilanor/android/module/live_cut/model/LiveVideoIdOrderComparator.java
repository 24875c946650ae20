/*
 * Orders items as LiveVideoEntity by id using Kotlin's compareValues, which puts null ids first.
 * Any argument of another type makes the cast throw ClassCastException.
 */
package com.prilanor.android.module.live_cut.model;

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LiveVideoIdOrderComparator<T> implements Comparator<Object> {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((LiveVideoEntity) t).getId(), ((LiveVideoEntity) t2).getId());
    }
}
