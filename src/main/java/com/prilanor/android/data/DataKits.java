/*
 * Static helpers for data handling: empty checks that accept null, bit-flag tests, array and map
 * conversion, Bundle and Intent extras, basic-type defaults and parsing, generic type lookup,
 * number formatting, and deep copies through Java serialization or reflection. The methods are
 * independent, except that clone and checkSerializable go through reSerializable and containBits
 * builds its mask with combineBits.
 */
package com.prilanor.android.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据工具：判空、位运算、基本类型、序列化复制
 */
public final class DataKits {

    private DataKits() {
    }

    /**
     * Each isEmpty overload treats null as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence text) {
        return null == text || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return null == map || map.isEmpty();
    }

    public static boolean isEmpty(android.os.Bundle bundle) {
        return null == bundle || bundle.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return null == array || array.length == 0;
    }

    /**
     * True when any of the given bits is set in value.
     */
    public static boolean containBit(int value, int... bits) {
        // One match is enough: value 0b0101 with bits 0b0100 and 0b1000 gives true; with no bits,
        // the loop never runs and the result is false.
        for (int bit : bits) {
            if ((value & bit) != 0) return true;
        }
        return false;
    }

    /**
     * True when every one of the given bits is set in value.
     */
    public static boolean containBits(int value, int... bits) {
        // With no bits, the mask is 0 and the result is true; value 0b0101 with bits 0b0001 and
        // 0b0100 gives true, and adding 0b0010 makes it false.
        int combined = combineBits(bits);
        return (value & combined) == combined;
    }

    public static int combineBits(int... bits) {
        // A null vararg array gives 0.
        int combine = 0;
        if (null != bits) {
            for (int bit : bits) combine |= bit;
        }
        return combine;
    }

    /**
     * Rounds to an even number: up when up is true, else down.
     */
    public static int even(int value, boolean up) {
        // Java's remainder of a negative odd number is -1, not 1, so it still takes the odd
        // branch: -3 gives -2 up and -4 down, and 5 gives 6 or 4.
        if (value % 2 == 0) return value;
        return up ? value + 1 : value - 1;
    }

    @SafeVarargs
    public static <T> T[] concatArray(T[]... arrays) {
        // Null arrays are skipped. The result's element type is that of the last non-null array,
        // or Object when there is none, e.g. String[]{"a"}, null, String[]{"b"} gives
        // String[]{"a", "b"}.
        List<T> list = new ArrayList<>();
        Class<?> type = Object.class;
        for (T[] array : arrays) {
            if (null == array) continue;
            type = array.getClass().getComponentType();
            list.addAll(Arrays.asList(array));
        }
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(type, list.size());
        return list.toArray(result);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] castArrayType(Object[] array, Class<T> type) {
        // Each element goes through type.cast, so a null stays null and an element of another type
        // throws ClassCastException.
        T[] result = (T[]) Array.newInstance(type, array.length);
        for (int i = 0; i < array.length; i++) {
            result[i] = type.cast(array[i]);
        }
        return result;
    }

    public static <T> List<T> createList(int size, T value) {
        // Every slot holds the same value reference; size 0 gives an empty list, and a negative
        // size makes the ArrayList constructor throw.
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(value);
        return list;
    }

    /**
     * True when target holds every one of the items.
     */
    public static boolean contains(Object[] target, Object... items) {
        // Matching uses equals; with no items, the result is true.
        List<Object> list = Arrays.asList(target);
        for (Object item : items) {
            if (!list.contains(item)) return false;
        }
        return true;
    }

    public static boolean contains(Collection<?> target, Object... items) {
        for (Object item : items) {
            if (!target.contains(item)) return false;
        }
        return true;
    }

    public static <K, V> ArrayMap<K, V> map2ArrayMap(Map<K, V> map) {
        // A null map gives an empty ArrayMap.
        ArrayMap<K, V> arrayMap = new ArrayMap<>(null == map ? 0 : map.size());
        if (null != map) arrayMap.putAll(map);
        return arrayMap;
    }

    /**
     * Splits a map into a key array and a value array, stored under the two given names.
     */
    public static Map<String, Object[]> map2Array(Map<?, ?> map, String keyName, String valueName) {
        // keys[i] and values[i] come from the same entry, in the map's iteration order; if keyName
        // equals valueName, the values array replaces the keys array.
        Object[] keys = new Object[map.size()];
        Object[] values = new Object[map.size()];
        int i = 0;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            keys[i] = entry.getKey();
            values[i++] = entry.getValue();
        }
        Map<String, Object[]> result = new HashMap<>(2);
        result.put(keyName, keys);
        result.put(valueName, values);
        return result;
    }

    public static HashMap<String, Serializable> getParams(Bundle bundle) {
        // Null values and values that are not Serializable are dropped.
        HashMap<String, Serializable> params = new HashMap<>();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Serializable) params.put(key, (Serializable) value);
            }
        }
        return params;
    }

    public static HashMap<String, Serializable> getParams(Intent intent) {
        // A null intent, or one with no extras, gives an empty map.
        return getParams(null == intent ? null : intent.getExtras());
    }

    @SafeVarargs
    public static Intent wrap2Intent(Context context, Class<?> clazz, KeyValuePair<String, ? extends Serializable>... pairs) {
        // Null pairs are skipped; each pair's value is stored as a Serializable extra under its
        // key.
        Intent intent = new Intent(context, clazz);
        if (null != pairs) {
            for (KeyValuePair<String, ? extends Serializable> pair : pairs) {
                if (null != pair) intent.putExtra(pair.key, pair.value);
            }
        }
        return intent;
    }

    /**
     * Both boxed and primitive classes are listed, plus String, so a declared field type matches
     * either way.
     */
    private static final List<Class<?>> BASIC_TYPES = Arrays.asList(String.class, Integer.class, Long.class,
            Float.class, Double.class, Boolean.class, Short.class, Byte.class, Character.class,
            int.class, long.class, float.class, double.class, boolean.class, short.class, byte.class, char.class);

    public static boolean isBasicType(Class<?> type) {
        return BASIC_TYPES.contains(type);
    }

    public static boolean isBasicType(Object value) {
        // getClass never returns a primitive class, so only String and boxed values match, and
        // null gives false.
        return null != value && isBasicType(value.getClass());
    }

    public static Object defaultValue(Class<?> type) {
        // Primitive and boxed types get the zero or false that Java gives an unset field of that
        // type.
        if (type == int.class || type == Integer.class) return 0;
        if (type == long.class || type == Long.class) return 0L;
        if (type == float.class || type == Float.class) return 0f;
        if (type == double.class || type == Double.class) return 0d;
        if (type == boolean.class || type == Boolean.class) return false;
        if (type == short.class || type == Short.class) return (short) 0;
        if (type == byte.class || type == Byte.class) return (byte) 0;
        if (type == char.class || type == Character.class) return (char) 0;
        // A missing string setting reads as "" (the update prompt's counter checks isEmpty).
        if (type == String.class) return "";
        // Any other type has no default.
        return null;
    }

    /**
     * Parses a basic value from its toString form; null when it cannot be parsed.
     */
    public static Object parseBasicValue(Class<?> type, String text) {
        try {
            // Number parse errors are caught and give null, e.g. "12" as int gives 12 and "1.5" as
            // int gives null. Boolean.valueOf never fails and gives false for anything but "true"
            // in any letter case. char needs exactly one character, and unsupported types fall
            // through to null.
            if (type == String.class) return text;
            if (type == int.class || type == Integer.class) return Integer.valueOf(text);
            if (type == long.class || type == Long.class) return Long.valueOf(text);
            if (type == float.class || type == Float.class) return Float.valueOf(text);
            if (type == double.class || type == Double.class) return Double.valueOf(text);
            if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
            if (type == short.class || type == Short.class) return Short.valueOf(text);
            if (type == byte.class || type == Byte.class) return Byte.valueOf(text);
            if ((type == char.class || type == Character.class) && text.length() == 1) return text.charAt(0);
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    public static Class<?> getObjectType(Object value) {
        // Null reads as Object.
        return null == value ? Object.class : value.getClass();
    }

    /**
     * The type argument at index in the generic superclass of clazz, or null.
     */
    public static Class<?> getParamTypeAt(Class<?> clazz, int index) {
        // Only the nearest parameterized ancestor counts: for Foo extends Base<String,
        // List<Integer>>, index 0 gives String and index 1 gives List. A type-variable or wildcard
        // argument gives null, as does a chain with no parameterized superclass.
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
            if (arg instanceof Class) return (Class<?>) arg;
            if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
        }
        return null;
    }

    public static DecimalFormat getNumberFormat(int fractionDigits, boolean halfUp) {
        // No grouping and at most fractionDigits decimals, with trailing zeros dropped. With 1
        // digit, 1.25 gives "1.3" half-up and "1.2" down, and 1234.0 gives "1234". The decimal
        // separator follows the default locale.
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(fractionDigits);
        format.setRoundingMode(halfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        return format;
    }

    public static String formatNumber(double value, int fractionDigits) {
        // A new format is built on each call.
        return getNumberFormat(fractionDigits, true).format(value);
    }

    /**
     * Joins the parts with dots, e.g. ("a.b", "user", "parser") gives "a.b.user.parser".
     */
    public static String generateClassName(String... parts) {
        // Null or empty parts are skipped without adding a dot, so ("a", null, "", "b") gives
        // "a.b".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (isEmpty(part)) continue;
            if (builder.length() > 0) builder.append('.');
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * True when the value survives Java serialization.
     */
    public static boolean checkSerializable(Object value) {
        // A Serializable value can still fail, e.g. when it holds a field object that is not
        // Serializable, so the round trip is actually run.
        if (!(value instanceof Serializable)) return false;
        try {
            reSerializable((Serializable) value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A deep copy made by writing the value out and reading it back.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T reSerializable(T value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The object stream is closed before the bytes are read, which flushes its buffered data
        // into out; reading earlier could see a cut-off stream.
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            stream.writeObject(value);
        }
        try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            return (T) stream.readObject();
        }
    }

    /**
     * Deep copy through serialization; null when it fails.
     */
    public static <T extends Serializable> T clone(T value) {
        // A null value and a failed copy both give null, so the result alone does not tell them
        // apart.
        if (null == value) return null;
        try {
            return reSerializable(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies every non-static field of from into to, walking up the class chain of from.
     */
    public static void copy(Object from, Object to) {
        // Fields are taken from the class chain of from, most-derived class first; a field that to
        // does not have makes set throw, and that field is skipped.
        Class<?> type = from.getClass();
        while (null != type && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (Exception ignored) {
                }
            }
            type = type.getSuperclass();
        }
    }

    /**
     * Replaces null String and List fields of a parsed object with empty ones, so readers need no
     * null checks.
     */
    public static void formatPOJO(Object pojo) throws Exception {
        // Only a Collection is walked into; a field holding another object is not, so nested
        // objects keep their nulls.
        if (null == pojo) return;
        if (pojo instanceof Collection) {
            for (Object item : (Collection<?>) pojo) formatPOJO(item);
            return;
        }
        // Basic values and classes under java., such as a HashMap, are left as they are.
        if (isBasicType(pojo) || pojo.getClass().getName().startsWith("java.")) return;
        Class<?> type = pojo.getClass();
        while (null != type && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static and final fields are skipped, and only fields declared as String, List or
                // ArrayList are filled; a LinkedList or Map field stays null.
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
                field.setAccessible(true);
                if (null != field.get(pojo)) continue;
                if (field.getType() == String.class) {
                    field.set(pojo, "");
                } else if (field.getType() == List.class || field.getType() == ArrayList.class) {
                    field.set(pojo, new ArrayList<>());
                }
            }
            type = type.getSuperclass();
        }
    }
}
