package com.prilanor.android.module.ext

/**
 * Declared order differs from value order: CONTENT is 4 but comes after MARKER (6).
 */
enum class Usage(val value: Int) {
    NONE(-1),
    IMAGE(2),
    TITLE(3),
    MARKER(6),
    CONTENT(4),
    STICKER(8),
    TEXT_STICKER(9),
    DATE_STICKER(10),
    LOCATION_STICKER(11),
    ;

    /** A layer of this usage holds text (the title, the content, a text/date/location sticker). */
    val isText: Boolean
        get() = this == TITLE || this == CONTENT || this == TEXT_STICKER || this == DATE_STICKER || this == LOCATION_STICKER

    companion object
}
