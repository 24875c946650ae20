/*
 * Converts any value to text with its own toString.
 */
package com.prilanor.android.httpcommon.plank.converter

/**
 *
 * | 描述: StringConverter
 */
object StringConverter : Converter<Any, String> {

    override fun convert(value: Any): String {
        return value.toString()
    }
}
