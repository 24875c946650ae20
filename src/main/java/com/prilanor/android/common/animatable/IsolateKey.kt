/*
 * Glide cache Key that combines an existing signature with an extra isolate value, so two keys
 * differ when either part differs. The disk-cache digest, equals and hashCode all use both fields.
 */
package com.prilanor.android.common.animatable

import com.bumptech.glide.load.Key
import java.security.MessageDigest

@PublishedApi
internal class IsolateKey(
    private val sourceKey: Key,
    private val isolateKey: Any
) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest)
        // The isolate enters the digest through toString, so two isolate values with equal strings
        // produce the same disk key even when equals tells them apart.
        messageDigest.update(isolateKey.toString().toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IsolateKey) {
            return false
        }
        if (sourceKey != other.sourceKey) {
            return false
        }
        if (isolateKey != other.isolateKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = sourceKey.hashCode()
        result = 31 * result + isolateKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "IsolateKeySignature(sourceKey=$sourceKey, isolateKey=$isolateKey)"
    }
}
