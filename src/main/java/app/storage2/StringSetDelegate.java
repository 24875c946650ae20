/*
 * Acts as a Kotlin property delegate for a string set stored in MMKV. getValue returns
 * defaultValue when key is null or empty, and otherwise reads the set under mmkvKey, falling back
 * to defaultSet. setValue writes under key. Reads and writes reach the same entry only when key
 * and mmkvKey match, as StringSetDelegates builds them.
 */
package app.storage2;

import com.tencent.mmkv.MMKV;

import java.util.Set;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class StringSetDelegate implements ReadWriteProperty {
    public final String key;
    public final Object defaultValue;
    public final MMKV mmkv;
    public final String mmkvKey;
    public final Set defaultSet;

    public StringSetDelegate(String key, Object defaultValue, MMKV mmkv, String mmkvKey, Set defaultSet) {

        this.key = key;
        this.defaultValue = defaultValue;
        this.mmkv = mmkv;
        this.mmkvKey = mmkvKey;
        this.defaultSet = defaultSet;
    }

    @Override
    public Object getValue(@NotNull Object thisRef, @NotNull KProperty property) {
        Object value;
        boolean isKeyEmpty;
        Set stringSet;
        CharSequence charSequence = this.key;
        // An empty key counts as unset here, but setValue checks only for null, so it still writes
        // under an empty key.
        if (charSequence == null || charSequence.length() == 0) {
            isKeyEmpty = true;
        } else {
            isKeyEmpty = false;
        }
        if (isKeyEmpty) {
            value = this.defaultValue;
        } else {
            MMKV mmkv = this.mmkv;
            Set defaultValueSet = (Set) this.defaultValue;
            stringSet = mmkv.getStringSet(this.mmkvKey, this.defaultSet);
            // This keeps the declared default even if MMKV hands back null.
            if (stringSet == null) {
                stringSet = this.defaultSet;
            }
            return stringSet;
        }
        return value;
    }

    @Override
    public void setValue(@NotNull Object thisRef, @NotNull KProperty property, Object value) {
        if (this.key == null) {
            return;
        }
        this.mmkv.encode(this.key, (Set) value);
    }
}
