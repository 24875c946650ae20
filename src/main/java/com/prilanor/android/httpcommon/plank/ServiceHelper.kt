/*
 * Finds the nested DefaultImpls class of the service interface and indexes its methods by name.
 * isDefault uses that index, together with Java default methods on API N and above, to detect
 * methods that have a body.
 */
package com.prilanor.android.httpcommon.plank

import android.os.Build
import java.lang.reflect.Method

/**
 * @description 反射通用类
 **/
internal class ServiceHelper(
    private val service: Class<*>
) {
    /**
     * Kotlin接口默认实现所在的DefaultImpls类中的方法，按方法名索引
     */
    private val kotlinDefaultFunctionMap = (service.declaredClasses.firstOrNull {
        it.simpleName == "DefaultImpls"
    }?.declaredMethods?.associate {
        it.name to it
    })

    fun isDefault(method: Method): Boolean {
        // Method.isDefault is only read on API N and above. Below that, only the DefaultImpls
        // lookup applies. The lookup matches by name alone, so overloads share one result.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && method.isDefault) {
            true
        } else {
            kotlinDefaultFunctionMap?.containsKey(method.name) == true
        }
    }

    fun throwUnsupportedDefault(method: Method): Nothing {
        val serviceName = method.declaringClass.simpleName
        throw UnsupportedOperationException("不支持$serviceName.${method.name}有默认实现")
    }


}
