/*
 * Collects subtitle text keyed by start/end milliseconds and keeps a sorted list of covered time
 * ranges in milliseconds, merging spans that overlap. addSubtitles stores texts and can turn the
 * entity's durations in seconds into an integer range for insertRange, which uses indexOfRange, a
 * binary search over the ranges field, so that list must stay sorted and non-overlapping.
 */
package com.prilanor.android.module.live_cut.model

import com.prilanor.android.module.entity.LCWSubtitleEntity

class SubtitleTimeline(val viewModel: LiveCutViewModel) {
    val subtitleTexts = HashMap<Pair<Float, Float>, String>()
    val ranges = arrayListOf<Pair<Int, Int>>()
    val rangeSet = hashSetOf<Pair<Int, Int>>()

    fun addSubtitles(subtitleRange: LCWSubtitleEntity, addRange: Boolean) {
        // 记录字幕
        subtitleRange.subtitle?.forEach {
            val pair = Pair(it.startMs, it.endMs)
            // The first text stored for a start/end pair is kept, and later duplicates are
            // skipped.
            if (subtitleTexts.keys.contains(pair)) return@forEach
            subtitleTexts[pair] = it.text ?: ""
        }
        // 添加时间戳
        if (addRange) {
            // Durations are seconds, so 1.5 and 3.25 become (1500, 3250).
            val range = Pair(
                (subtitleRange.startDuration * 1000f).toInt(),
                (subtitleRange.endDuration * 1000f).toInt()
            )
            insertRange(ranges, range)
        }
    }

    /**
     * Returns the index of the range that contains time, with both ends inclusive, or -1 when time
     * falls in a gap.
     */
    fun indexOfRange(time: Int): Int {
        var left = 0
        var right = ranges.size - 1
        while (left <= right) {
            val middleIndex = left + (right - left) / 2
            if (time < ranges[middleIndex].first) {
                right = middleIndex - 1
            } else if (time > ranges[middleIndex].second) {
                left = middleIndex + 1
            } else return middleIndex
        }
        return -1
    }

    fun insertRange(
        list: ArrayList<Pair<Int, Int>>,
        range: Pair<Int, Int>,
    ) {
        if (list.isEmpty() || range.second <= list.first().first) {
            list.add(0, range)
            return
        }
        if (range.first >= list.last().second) {
            list.add(range)
            return
        }

        val left = indexOfRange(range.first)
        val right = indexOfRange(range.second)
        // Both ends inside the same range means the range is already covered.
        if (left == right && left >= 0) return
        // An end that falls inside a range widens combine to that range's bound; with
        // (0,100),(200,300) and input (50,250), combine is (0,300).
        val head = if (left >= 0) list[left].first else range.first
        val tail = if (right >= 0) list[right].second else range.second
        val combine = Pair(head, tail)
        // 二分
        var l = 0
        var r = list.size - 1
        while (l < r) {
            val m = l + (r - l) / 2
            if (list[m].second >= head) {
                r = m
            } else {
                l = m + 1
            }
            if (r - l <= 1) break
        }
        // The search can stop with two candidates left, so this step picks the first index whose
        // end reaches head.
        if (list[l].second < head) {
            l = if (list[r].second < head) r + 1 else r
        }

        // 插入列表
        list.add(l, combine)

        // 合并列表
        val ret = list.size - 1
        // Walking backwards keeps indices valid while removing; in the example, (200,300) and
        // (0,100) lie inside (0,300) and are dropped.
        for (i in ret downTo l) { // 去除与combine的合并项
            if (combine == list[i]) continue
            if (combine.second >= list[i].second && combine.first <= list[i].first) list.removeAt(i)
        }
    }
}
