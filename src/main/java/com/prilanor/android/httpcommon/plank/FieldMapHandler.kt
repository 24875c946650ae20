/*
 * Adds each map entry as a form field, keyed by the entry key, with the value converted to
 * Serializable. A null map adds nothing.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import java.io.Serializable

class FieldMapHandler<T>(
    private val isNullValid: Boolean,
    private val converter: Converter<T, Serializable>
) : ParameterHandler<Map<String, T?>>() {

    override fun apply(builder: RequestBuilder, value: Map<String, T?>?) {
        if (value == null) return

        for (set in value) {
            // 为null时，是否依然追加该附加项，一般尽可能不使用null值。
            if (set.value == null && !isNullValid) {
                continue
            }

            // 附加参数表单实体
            builder.addFieldParam(set.key, if (set.value == null) {
                // Reached only when isNullValid is true, so the field is sent with a null value.
                null
            } else {
                converter.convert(set.value!!)
            })
        }
    }
}
