/*
 * Filter-tab state that holds several video types at once, plus selector visibility and a section
 * flag. It reports the first type as its own type, so an empty list throws.
 */
package com.prilanor.android.module.live_cut.detail.video

/**
 * 复合分段筛选状态
 */
data class LiveVideoComplexTab(

    private val _types: ArrayList<LiveVideoType>,

    // 选择器状态
    val isSelectorShown: Boolean = false,

    // 此次筛选是否在分段上，否则在集锦上
    override val isSectionShown: Boolean = false,

    override val type: LiveVideoType = _types.first()

) : LiveVideoTab(_types.first()) {

    constructor(
        isSectionShown: Boolean,
        types: List<LiveVideoType>
    ) : this(if (types is ArrayList<LiveVideoType>) types else ArrayList(types), isSectionShown = isSectionShown)

    /**
     * The id is the hash of the ordered ordinal list, so tabs with the same types in the same
     * order share an id.
     */
    override val id: Long
        get() = _types.map { it.ordinal }.hashCode().toLong()

    val types: List<LiveVideoType>
        get() = _types
}
