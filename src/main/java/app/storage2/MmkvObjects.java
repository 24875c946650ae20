/*
 * Stores and loads arbitrary objects in MMKV. Parcelable values use MMKV's own Parcelable
 * encoding, and any other value is saved as Java-serialized bytes and read back with
 * ObjectInputStream. encodeObjects always writes to the default instance, while decodeObject reads
 * from whichever instance it is given. A round trip therefore needs the default instance on both
 * sides. Serialization failures are printed and swallowed, so the key is left unwritten or the
 * result is null.
 */
package app.storage2;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class MmkvObjects {
    @PublishedApi
    public static final <T> T decodeObject(@NotNull MMKV mmkv, @NotNull String key,
                                           @NotNull Class<T> cls) {
        T t;
        // The requested class, not the stored data, picks the decoder, so a value must be read
        // back as the same kind, Parcelable or not, that it was written as.
        if (Parcelable.class.isAssignableFrom(cls)) {
            t = (T) mmkv.decodeParcelable(key, (Class) cls);
        } else {
            byte[] bytes = mmkv.decodeBytes(key);
            if (bytes != null) {
                ByteArrayInputStream inputStream = null;
                t = null;
                ObjectInputStream objectInputStream = null;
                try {
                    inputStream = new ByteArrayInputStream(bytes);
                    objectInputStream = new ObjectInputStream(inputStream);
                    // The cast is unchecked because of erasure, so a stored object of another type
                    // does not fail here but later, where the caller uses it as T.
                    t = (T) objectInputStream.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                // A missing key returns null before any stream is opened.
                return null;
            }
        }
        return t != null ? t : null;
    }

    public static final void encodeObjects(@NotNull Pair<String, ? extends Object>... pairs) {
        MMKV mmkv = MMKV.defaultMMKV();
        for (Pair<String, ? extends Object> pair : (Pair[]) Arrays.copyOf(pairs, pairs.length)) {
            Object value = pair.getSecond();
            // A null value deletes the key, so passing null is how a caller clears an entry.
            if (value == null) {
                mmkv.remove(pair.getFirst());
            } else {
                if (value instanceof Parcelable) {
                    mmkv.encode(pair.getFirst(), (Parcelable) value);
                } else {
                    String first = pair.getFirst();
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(value);
                        // This runs only after writeObject succeeds. A value that cannot be
                        // serialized throws first, so nothing is stored for that key and the loop
                        // moves on to the next pair.
                        mmkv.encode(first, (byte[]) byteArrayOutputStream.toByteArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (byteArrayOutputStream != null) {
                                byteArrayOutputStream.close();
                            }
                            if (objectOutputStream != null) {
                                objectOutputStream.close();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
    }
}
