package com.prilanor.android.module.entity

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Serializes [body] into the given byte stream and stores the resulting bytes in [ret].
 */
internal class ByteArrayWriter(private val body: Any?, private val ret: Ref.ObjectRef<ByteArray?>) :
    Lambda<Unit>(1),
    Function1<ByteArrayOutputStream, Unit> {
    /**
     * The ObjectOutputStream wraps the same byte stream that ObjectWriter later reads bytes from.
     */
    override fun invoke(it: ByteArrayOutputStream) {
        // The object stream is closed by useCloseable after writing; ret holds the bytes.
        DeepCopy.useCloseable(ObjectOutputStream(it), ObjectWriter(body, ret, it))
    }
}
