/*
 * Predicate that selects a text's background patterns, both the solid kind and the image kind.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.OptionalField

/**
 * 删除文本背景过滤器
 */
internal object DeleteTextBackGroundFilter :
    (OptionalField.Pattern) -> Boolean by fun(oldTemp: OptionalField.Pattern): Boolean {
        /**
         * True for style 6 (BACKGROUND) or 7 (BACKGROUND_IMAGE); a null style fails both null
         * checks, so it matches neither.
         */
        return (oldTemp.style != null && (oldTemp.style == Pattern.BACKGROUND.value)) || (oldTemp.style != null && (oldTemp.style == Pattern.BACKGROUND_IMAGE.value))
    }
