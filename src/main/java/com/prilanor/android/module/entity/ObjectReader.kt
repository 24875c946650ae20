/*
 * Reads one object from an ObjectInputStream and hands it back through a shared Ref holder.
 */
package com.prilanor.android.module.entity

import java.io.ObjectInputStream
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ObjectReader(private val ret: Ref.ObjectRef<Any?>) : Lambda<Unit>(1),
    Function1<ObjectInputStream, Unit> {
    override fun invoke(it: ObjectInputStream) {
        // The result is untyped; callers cast it.
        ret.element = it.readObject()
    }
}
