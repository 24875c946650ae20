/*
 * Writes one object to an ObjectOutputStream and stores the backing byte stream's contents in a
 * shared Ref holder.
 */
package com.prilanor.android.module.entity

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ObjectWriter(
    private val body: Any?,
    private val ret: Ref.ObjectRef<ByteArray?>,
    private val output: ByteArrayOutputStream
) : Lambda<Unit>(1), Function1<ObjectOutputStream, Unit> {
    override fun invoke(it: ObjectOutputStream) {
        it.writeObject(body)
        // Flushing first pushes buffered object data into output before its bytes are copied.
        it.flush()
        ret.element = output.toByteArray()
    }

}
