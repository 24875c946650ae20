/*
 * Adds one named form field per argument, converted to Serializable. A null argument is skipped
 * unless isNullValid, in which case the field is added with a null value.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import java.io.Serializable

/**
 * form提交数据
 */
class FieldHandler<T>(
    private val name: String,
    private val isNullValid: Boolean,
    private val converter: Converter<T, Serializable>
) : ParameterHandler<T>() {

    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null && !isNullValid) {
            return
        }
        builder.addFieldParam(name, value?.let { converter.convert(it) })
    }
}
