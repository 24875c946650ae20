/*
 * Orders Scene objects by looking up each scene's id in a positions map and comparing the Integer
 * positions found.
 */
package com.prilanor.android.module.graphic.ui.edit;

import com.prilanor.android.module.graphic.model.Scene;

import java.util.Comparator;
import java.util.HashMap;

import kotlin.comparisons.ComparisonsKt;

public final class SceneOrderComparator<T> implements Comparator<T> {

    public final HashMap positions;

    public SceneOrderComparator(HashMap positions) {
        this.positions = positions;
    }

    // Scenes without a known position sort last.
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        // Each element is cast to Scene, so other element types throw ClassCastException. For
        // example, with positions {a:2, b:0}, b sorts before a, and an unmapped id counts as
        // Integer.MAX_VALUE.
        Integer num = (Integer) this.positions.get(((Scene) first).getId());
        Integer position = num != null ? num.intValue() : Integer.MAX_VALUE;
        Integer num2 = (Integer) this.positions.get(((Scene) second).getId());
        return ComparisonsKt.compareValues(position, num2 != null ? num2.intValue() : Integer.MAX_VALUE);
    }
}
