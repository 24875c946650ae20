/*
 * Copies an object by serializing it into a byte array and reading it back. useCloseable runs each
 * stream step, closes the stream, and prints exceptions instead of throwing them.
 */
package com.prilanor.android.module.entity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 深拷贝，目标类实体类，属性需要支持序列化
 */
fun <T> deepCopy(obj: T): T? {
    var f: T? = null
    // If writing fails, bytes stays empty, so reading also fails and the function returns null.
    var bytes = ByteArray(0)
    ByteArrayOutputStream().useCloseable {
        try {
            val os = ObjectOutputStream(it)
            os.writeObject(obj)
            bytes = it.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    ByteArrayInputStream(bytes).useCloseable {
        try {
            val oi = ObjectInputStream(it)
            // The cast is unchecked and does not verify the type T.
            f = oi.readObject() as T
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return f
}

/**
 * 执行 function 后关闭，异常只打印不抛出（Error 除外）
 */
fun <T : Closeable> T.useCloseable(function: (T) -> Unit) {
    try {
        function(this)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
