/*
 * Predicate on a pattern that is true only when its style is the BACKGROUND code 6; a null style
 * never matches.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.OptionalField

/**
 * 当前若不是背景则不处理
 */
internal object ChangeTextBackGroundColorPatternFilter :
    (OptionalField.Pattern) -> Boolean by fun(oldTemp: OptionalField.Pattern): Boolean {
        return oldTemp.style != null && oldTemp.style == Pattern.BACKGROUND.value
    }
