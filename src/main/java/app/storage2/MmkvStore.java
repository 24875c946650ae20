/*
 * Implements KeyValueStore on one MMKV instance, chosen by ID, or the default instance when the ID
 * is null or empty. String calls pass straight through, and getObject parses a stored string as
 * JSON with fastjson into the requested class.
 */
package app.storage2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

public class MmkvStore implements KeyValueStore {

    public final MMKV mmkv;

    public MmkvStore(String mmkvId) {
        if (TextUtils.isEmpty(mmkvId)) {
            this.mmkv = MMKV.defaultMMKV();
        } else {
            this.mmkv = MMKV.mmkvWithID(mmkvId);
        }
    }

    @Override
    public KeyValueStore putString(String key, String value) {
        mmkv.putString(key, value);
        return this;
    }

    @Override
    public <T extends Serializable> T getObject(String key, Class<T> clazz) {
        try {
            // Any parse failure is printed and turned into a null result instead of being thrown.
            return JSON.parseObject(mmkv.decodeString(key), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean commit() {
        return mmkv.commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    @Override
    public String[] keySet() {
        // Never returns null; an empty array is returned when MMKV reports no keys.
        return mmkv.allKeys() == null ? new String[0] : mmkv.allKeys();
    }

    @Override
    public KeyValueStore remove(String key) {
        mmkv.remove(key);
        return this;
    }
}
