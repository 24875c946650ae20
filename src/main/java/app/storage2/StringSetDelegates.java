package app.storage2;

import com.tencent.mmkv.MMKV;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.properties.ReadWriteProperty;

@SuppressWarnings("unchecked")
public final class StringSetDelegates {
    public static ReadWriteProperty stringSetDelegate(String key, Set defaultVal, String mmkvId, int i) {
        // When bit 2 of i is set, the default is an empty set;
        // otherwise the given default is used.
        Set defaultVal1 = (i & 2) != 0 ? SetsKt.emptySet() : defaultVal;
        MMKV mmkv = mmkvId == null ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId);
        // A null default instance becomes an IllegalArgumentException.
        if (mmkv == null) {
            throw new IllegalArgumentException("You should Call MMKV.initialize() first.");
        }
        return new StringSetDelegate(key, defaultVal1,
                mmkv,
                key, defaultVal1);
    }
}
