package com.prilanor.android.module.entity

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Deserializes one object from the given byte stream and stores it in [ret].
 */
internal class ByteArrayReader(private val ret: Ref.ObjectRef<Any?>) : Lambda<Unit>(1),
    Function1<ByteArrayInputStream, Unit> {
    /**
     * Reads back bytes made by ByteArrayWriter; classes must match or readObject throws.
     */
    override fun invoke(it: ByteArrayInputStream) {
        // The object stream is closed by useCloseable once ObjectReader has stored its result.
        DeepCopy.useCloseable(ObjectInputStream(it), ObjectReader(ret))
    }
}
