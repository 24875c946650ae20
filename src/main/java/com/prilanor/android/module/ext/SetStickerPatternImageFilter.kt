/*
 * Predicate built for one pattern; it matches the image footage whose objectId equals that
 * pattern's sourceId.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.OptionalField

/**
 * 设置贴纸图片替换过滤器
 */
internal class SetStickerPatternImageFilter constructor(
    private val pattern: OptionalField.Pattern
) : (Footage.Image) -> Boolean by fun(footage: Footage.Image): Boolean {
    return footage.objectId == pattern.sourceId
}
