/*
 * Stands in for MMKV's native key-value store under Robolectric, keeping each store id's values in
 * a static table of hash maps. The factory methods build a fresh MMKV object and point its shadow
 * at the shared map for that id, so all handles opened with the same id read and write one map.
 * The encode overloads store any value under its key and return true. Each decode returns the
 * stored value only when its type matches, and otherwise the caller's default (or null for bytes).
 */
package tv.beldetor.app;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * MMKV's store lives in a native library that the JVM can't load; under Robolectric each MMKV id
 * is a map in memory instead, emptied between tests (by Robolectric, through {@link Provider}).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Maps are added per id and only ever cleared, never removed, so a handle's map stays the live
     * one across tests.
     */
    private static final Map<String, Map<String, Object>> stores = new HashMap<>();

    /**
     * Set only by open; points to the map shared with every other handle of the same id.
     */
    private Map<String, Object> values;

    /** Empties each store in place: the app's long-lived MMKV handles (e.g. RiskTipHelper's) see it too. */
    @Resetter
    public static void reset() {
        // Clearing rather than replacing the maps keeps the values field of existing handles
        // pointing at the current store.
        stores.values().forEach(Map::clear);
    }

    /** Robolectric runs the resetters of the shadow providers it finds (META-INF/services) after each test. */
    public static class Provider implements ShadowProvider {
        @Override
        public void reset(ClassTracker classTracker) {
            ShadowMMKV.reset();
        }

        /**
         * Provider shadows no packages or classes; it exists only so Robolectric calls reset.
         */
        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return Collections.emptyList();
        }
    }

    private static MMKV open(String id) {
        // Built by reflection through the constructor taking a long, since the factory methods
        // that normally make it are shadowed here.
        MMKV mmkv = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        ShadowMMKV shadow = Shadow.extract(mmkv);
        // The first open of an id makes its map, and later opens reuse it: mmkvWithID("a") twice
        // gives two handles over one map.
        shadow.values = stores.computeIfAbsent(id, k -> new HashMap<>());
        return mmkv;
    }

    @Implementation
    protected static String initialize(Context context) {
        // Only builds the path string under the files folder.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return open(id);
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        // The mode is ignored, so this gives the same map as mmkvWithID(id).
        return open(id);
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return open("mmkv.default");
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        // Reads check the stored type: after encode("k", "true"), decodeBool("k", false) returns
        // false.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encode(String key, byte[] value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected byte[] decodeBytes(String key) {
        Object value = values.get(key);
        // Gives null, not a default, when the key is absent or holds another type.
        return value instanceof byte[] ? (byte[]) value : null;
    }

    @Implementation
    protected boolean containsKey(String key) {
        // True for a key of any stored type.
        return values.containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        values.remove(key);
    }
}
