/*
 * Lets implementers write type checks as extension calls on java.lang.reflect.Type. Each member
 * only forwards to a function in app.reflect, so the behaviour itself lives there.
 */
package com.prilanor.android.httpcommon.plank.extensions

import app.reflect.getTypeArgumentOrLowerBound
import app.reflect.getTypeArgumentOrUpperBound
import app.reflect.hasUnresolvableType
import app.reflect.isAssignableToType
import app.reflect.isRawTypeOf
import app.reflect.rawClassOf
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * 反射辅助：实现者可直接使用以下类型判断，实现见[app.reflect]
 */
interface ReflectSupport {

    val Type.hasUnresolvableType: Boolean
        get() = hasUnresolvableType(this)

    val Type.rawType: Class<*>
        get() = rawClassOf(this)

    /**
     * The receiver is cast to ParameterizedType, so a raw class or any other non-parameterized
     * Type throws ClassCastException here, before app.reflect is called.
     */
    fun Type.getUpperBoundType(index: Int): Type = getTypeArgumentOrUpperBound(this as ParameterizedType, index)

    fun getUpperBoundType(type: ParameterizedType, index: Int): Type = getTypeArgumentOrUpperBound(type, index)

    /**
     * Uses the same cast as getUpperBoundType, so only a parameterized receiver is accepted.
     */
    fun Type.getLowerBoundType(index: Int): Type = getTypeArgumentOrLowerBound(this as ParameterizedType, index)

    fun Type.isClassOf(kClass: KClass<*>): Boolean = isRawTypeOf(this, kClass)

    /**
     * A null or non-Type argument gives false without calling app.reflect.
     */
    fun isClassOf(type: Any?, kClass: KClass<*>): Boolean = type is Type && isRawTypeOf(type, kClass)

    fun Type.isSuperOf(kClass: KClass<*>): Boolean = isAssignableToType(this, kClass)
}
