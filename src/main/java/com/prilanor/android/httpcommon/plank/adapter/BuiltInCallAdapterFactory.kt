/*
 * Chooses a built-in call adapter from a controller function's return type: a primitive void
 * return gets UnitCallAdapter, a type that isClassOf matches to HttpTask gets
 * HttpControllerCallAdapter, and any other type gets null.
 */
package com.prilanor.android.httpcommon.plank.adapter

import app.http2.HttpTask
import com.prilanor.android.httpcommon.plank.Plank
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 *
 * | 描述: controller adapter factory
 */
class BuiltInCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, method: Method, plank: Plank): CallAdapter<*, *>? {
        return when {
            returnType == Void.TYPE -> UnitCallAdapter
            isClassOf(returnType, HttpTask::class) -> HttpControllerCallAdapter
            else -> null
        }
    }
}
