/*
 * Mutable description of one segment tab: a fixed tag, a fragment class that starts null, and
 * label and summary text that start empty.
 */
package com.prilanor.android.shanjian.segment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.segment.Segment;

public final class SegmentTabInfo {

    @Nullable
    public Class<? extends Segment> fragmentClass;

    @NotNull
    public final String tag;

    @NotNull
    public String label;

    @NotNull
    public String summary;

    public SegmentTabInfo(@NotNull String tag) {
        this.tag = tag;
        this.label = "";
        this.summary = "";
    }
}
