/*
 * Converts objects to and from JSON text, Java object streams and files, and measures serialized
 * size with Android Parcels. Most JSON work goes through the shared JSON_ENGINE, while readJson
 * calls fastjson directly. Path-based read and store methods open the file and pass it to the
 * stream overloads, which close the stream they receive. The read and store methods log failures
 * through LOGCAT and return null or false instead of throwing, so callers must check the result.
 */
package com.prilanor.android.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.data.json.JsonEngineFactory;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;

/**
 * 数据序列化、反序列化
 */
public class SerializeKits {

    private static final Logcat LOGCAT = new Logcat(SerializeKits.class.getSimpleName(), null);
    /**
     * Created once when the class loads; every JSON method except readJson uses it.
     */
    public static final JsonEngine JSON_ENGINE = JsonEngineFactory.create();

    /**
     * Threshold for isTooLarger: 500 * 1024 = 512000 bytes, and a size exactly equal to it already
     * counts as too large.
     */
    private static final int TRANSACTION_TOO_LARGE_BYTES = 500 * 1024;

    /**
     * Closes quietly: a null is skipped and a failing close is only logged, so cleanup in a
     * finally block cannot replace the earlier result with an exception.
     */
    private static void close(@Nullable Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
    }

    /**
     * 反序列化：Json字符串->Object
     *
     * @param json  json字符串
     * @param type 目标类型
     */
    public static <T> T fromJson(@NonNull String json, Class<T> type) {
        try {
            // Any parse error is logged and turned into a null result.
            return JSON_ENGINE.parseObject(json, type);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            return null;
        }
    }

    /**
     * 判断对象序列化后的size是否太大
     * @param serializable 需确保参数值已实现接口 {@link Serializable}
     * @return 是否太大的标识
     */
    public static boolean isTooLarger(Serializable serializable){
        // A null argument counts as small enough instead of reaching sizeOf.
        if(null == serializable) return false;
        LOGCAT.start();
        // The size is the byte count the Parcel holds after writeSerializable, so it includes the
        // Parcel's own encoding and not only the object's fields.
        int size = sizeOf(serializable);
        LOGCAT.printCost("size of class "+serializable.getClass().getName()+ ": " + size);
        return TRANSACTION_TOO_LARGE_BYTES <= size;
    }

    /**
     * 反序列化：Json字符串->Object
     *
     * @param json  json字符串
     * @param clazz 目标类型
     * @return 目标对象
     */
    public static <T extends Serializable> T readJson(@NonNull String json, @NonNull Class<T> clazz) {
        T object = null;
        try {
            // Calls fastjson directly rather than JSON_ENGINE; on failure object stays null.
            object = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return object;
    }

    /**
     * 反序列化：文件->Object
     *
     * @param path  文件路径
     * @param clazz 目标类型
     */
    public static <T extends Serializable> T readObject(@NonNull String path, @NonNull Class<T> clazz) {
        T object = null;
        // The inner overload already closes inputStream through its ObjectInputStream, so the
        // second close from try-with-resources has no further effect.
        try (FileInputStream inputStream = new FileInputStream(path)) {
            object = readObject(inputStream, clazz);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return object;
    }

    /**
     * 反序列化：文件->Object
     *
     * @param path  文件路径
     * @param clazz 目标类型
     */
    public static <T> T restoreJson(@NonNull String path, @NonNull Class<T> clazz) {
        byte[] buffer;
        ByteArrayOutputStream baos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024 * 8];
            int len = 0;
            // Copies the file in 8 KB chunks until read returns -1, so the whole file is held in
            // memory before parsing.
            while ((len = fis.read(bytes)) != -1)
                baos.write(bytes, 0, len);
            // Decodes and re-encodes the bytes with the platform default charset before the text
            // is parsed.
            buffer = baos.toString().getBytes();
            return JSON_ENGINE.parseObject(new String(buffer), clazz);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        } finally {
            // Both streams are closed on success and on failure; a stream left null by an early
            // exception is skipped by close.
            close(fis);
            close(baos);
        }
        return null;
    }

    /**
     * 序列化大小
     *
     * @param value obj
     */
    public static int sizeOf(Serializable value) {
        // Parcels come from a shared pool; the finally block recycles this one even if the write
        // throws, and that exception still reaches the caller.
        Parcel p = Parcel.obtain();
        try {
            p.writeSerializable(value);
            // dataSize is the number of bytes written so far, which here is the encoded size of
            // the value.
            return p.dataSize();
        } finally {
            p.recycle();
        }
    }

    /**
     * Same measurement for a Bundle, written with writeBundle.
     */
    public static int sizeOf(Bundle value) {
        Parcel p = Parcel.obtain();
        try {
            p.writeBundle(value);
            return p.dataSize();
        } finally {
            p.recycle();
        }
    }

    /**
     * Same measurement for a Parcelable written with flags 0; writeParcelable also writes the
     * class name, so that is counted in the size.
     */
    public static int sizeOf(Parcelable value) {
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(value, 0);
            return p.dataSize();
        } finally {
            p.recycle();
        }
    }

    /**
     * 序列化：Object->Json字符串
     *
     * @param object 目标对象
     */
    public static String storeJson(@NonNull Serializable object) {
        try {
            // A conversion error is logged and the method falls through to return null.
            return JSON_ENGINE.toJson(object);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return null;
    }

    /**
     * 序列化：Object->文件
     *
     * @param path       存储文件路径
     * @param serializable 序列化对象
     */
    public static boolean storeObject(@NonNull String path, @NonNull Serializable serializable) {
        // Opening the FileOutputStream creates or truncates the file; false is returned if it
        // cannot be opened or the write fails.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            return storeObject(fos, serializable);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return false;
    }

    /**
     * 序列化：Object->文件
     *
     * @param path 存储文件路径
     * @param data 目标对象
     */
    public static boolean storeJson(@NonNull String path, @NonNull Object data) {
        try (PrintStream out = new PrintStream(new FileOutputStream(path))) {
            // The file is already opened and truncated by the time toJson runs.
            String json = JSON_ENGINE.toJson(data);
            // PrintStream sets an error flag instead of throwing on write failures. The flag is
            // checked before returning.
            out.write(json.getBytes());
            // Flush and close run before checkError so errors from pushing buffered bytes also set
            // the flag; the later try-with-resources close adds nothing.
            out.flush();
            out.close();
            return !out.checkError();
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return false;
    }

    /**
     * 反序列化：输入流->Object
     *
     * @param inputStream 流
     * @param clazz       目标类型
     * @return 反序列化产生的对像
     */
    public static <T extends Serializable> T readObject(@NonNull InputStream inputStream, @NonNull Class<T> clazz) {
        T object = null;
        // Closing the ObjectInputStream also closes the caller's inputStream.
        try (ObjectInputStream oin = new ObjectInputStream(inputStream)) {
            Object merge = oin.readObject();
            // Requires the exact class: an instance of a subclass of clazz gives null, and a
            // stored null makes getClass throw, which is logged and also gives null.
            if (merge.getClass().equals(clazz))
                object = (T) merge;
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return object;
    }

    /**
     * 序列化：Object->写入流
     *
     * @param outputStream 流
     * @param t            序列化对象
     */
    public static boolean storeObject(@NonNull OutputStream outputStream, @NonNull Serializable t) {
        // Closing os also closes the caller's outputStream, so that stream cannot be reused after
        // this call.
        try (ObjectOutputStream os = new ObjectOutputStream(outputStream)) {
            os.writeObject(t);
            os.flush();
            return true;
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
        return false;
    }
}
