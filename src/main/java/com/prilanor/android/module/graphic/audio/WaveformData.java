/*
 * Mutable WaveformSource backed by an insertion-ordered list of WaveRegion objects and a name map
 * pointing at the same objects. addEntry creates both collections lazily, then appends a new
 * region or resizes an existing one. It keeps totalValue equal to the sum of widths added through
 * it. Index lookups use getOrNull, so an index out of range yields 0, an empty list or null
 * instead of throwing.
 */
package com.prilanor.android.module.graphic.audio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaveformData implements WaveformSource {
    public int totalValue;

    @Nullable
    public List<WaveRegion> entries;
    @Nullable
    public Map<String, WaveRegion> entriesByName;

    /**
     * For a new name, the region starts with an empty sample list; for a known name, only the
     * width changes and the region keeps its place in entries.
     */
    public final void addEntry(@NotNull String name, int width) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        List<WaveRegion> entries = this.entries;

        if (entriesByName == null) {
            entriesByName = new LinkedHashMap<>();
        }
        Map<String, WaveRegion> entriesByName = this.entriesByName;

        // 更新全量数据，已存在key的直接修改宽度，不存在则新增
        WaveRegion full = entriesByName.get(name);
        if (full == null) {
            full = new WaveRegion(name, width, new ArrayList<>());
            entries.add(full);
            entriesByName.put(name, full);
        } else {
            // For example, adding "a" with 30 and then "a" with 50 leaves a single region of width
            // 50, and the total goes 30 → 0 → 50.
            totalValue -= full.width;
            full.width = width;
        }
        totalValue += width;
    }

    @Override
    public int getCountAt(int index) {
        WaveRegion region = null;
        if (entries != null) {
            region = CollectionsKt.getOrNull(entries, index);
        }
        // 根据index获取对应下标的波形段数据的个数
        return region != null ? region.width : 0;
    }

    @Override
    public int size() {
        // 部分波形段数量
        return entries == null ? 0 : entries.size();
    }

    @NotNull
    @Override
    public List<Float> getSamplesAt(int index) {
        WaveRegion region = null;
        if (entries != null) {
            region = CollectionsKt.getOrNull(entries, index);
        }
        // A region whose list is null reads as having no samples, the same as a missing region.
        return (region != null && region.list != null) ? region.list : CollectionsKt.emptyList();
    }

    @Override
    public int getTotal() {
        // 所有片段数据的总长度
        return this.totalValue;
    }

    @Override
    @Nullable
    public String getNameAt(int index) {
        WaveRegion region = null;
        if (entries != null) {
            region = CollectionsKt.getOrNull(entries, index);
        }
        // 根据index获取部分波形的名称
        return region != null ? region.key : null;
    }
}
