package storage

import android.util.Base64
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Serializable values kept in MMKV (written from ComplexAlbumActivity's calls): each value is
 * stored as its Java serialization, Base64 text under its key.
 */
fun putObject(vararg values: Pair<String, Serializable?>, mmkv: MMKV = MMKV.defaultMMKV()) {
    for ((key, value) in values) {
        if (value == null) {
            mmkv.removeValueForKey(key)
            continue
        }
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        mmkv.encode(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }
}

/** The value stored under [key], or null when there is none or it is not a [type]. */
fun <T : Serializable> getObject(mmkv: MMKV, key: String, type: Class<T>): T? {
    val text = mmkv.decodeString(key, null) ?: return null
    return runCatching {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
    }.getOrNull()?.let { if (type.isInstance(it)) type.cast(it) else null }
}
