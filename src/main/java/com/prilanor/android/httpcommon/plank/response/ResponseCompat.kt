/*
 * Maps a declared response type to the model type to parse and to the matching callback. The
 * wrappers SidListResult, ListResult and DefaultResult are unwrapped to their first type argument,
 * and Unit maps to itself. Any other type is parsed directly as a plain object.
 */
package com.prilanor.android.httpcommon.plank.response

import app.http.PollingHttpTask
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object ResponseCompat : ReflectSupport {

    /**
     * 获取请求响应数据结构的模型Class
     */
    fun getModelType(responseType: Type): Type {
        var modelType = responseType
        when (responseType.rawType) {
            SidListResult::class.java, ListResult::class.java,
            DefaultResult::class.java -> {
                if (responseType !is ParameterizedType) {
                    throw IllegalArgumentException("responseType解析失败，缺少泛型参数")
                }
                // 获取泛型
                modelType = responseType.getUpperBoundType(0) as Type
            }
            Unit::class.java -> {
                modelType = Unit::class.java
            }
            else -> {
            }
        }
        return modelType
    }

    fun <T> getRawCallback(
        responseType: Type,
        modelType: Type,
        delegate: Callback<T>
    ): PollingHttpTask<Serializable>? {
        // Returns null when the model type is itself generic, as in DefaultResult<List<User>>,
        // since each callback is built from a Class.
        if (modelType !is Class<*>) return null
        return when (responseType.rawType) {
            SidListResult::class.java -> ResponseSidArrayCallback(modelType, delegate)
            ListResult::class.java -> ResponseArrayCallback(modelType, delegate)
            DefaultResult::class.java -> ResponseDefaultCallback(modelType, delegate)
            Unit::class.java -> ResponseVoidCallback(delegate)
            else -> ResponsePojoCallback(responseType as Class<*>, delegate)
        }
    }

}
