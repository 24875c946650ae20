/*
 * Stores Serializable values as strings in a wrapped store, whose string access a subclass
 * supplies through the abstract methods. put turns a value into text with to and then calls
 * putString; get reads with getString and rebuilds the value with from. Basic types travel as
 * their toString text, and all other types as JSON through SerializeKits.
 */
package com.prilanor.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Set;

public abstract class Serialize2String<Wrapper> {

	public final Wrapper wrapper;

	public Serialize2String(Wrapper wrapper) {
		this.wrapper = wrapper;
	}

	public String put(@NonNull String k, Serializable v) {
		String str = to(v);
		putString(k, str);
		return str;
	}

	public <T extends Serializable> T get(@NonNull String k, @NonNull Class<T> vClass) {
		// The fallback is DataKits.defaultValue for vClass.
		return get(k, vClass, (T) DataKits.defaultValue((Class) vClass));
	}

	public <T extends Serializable> T get(@NonNull String k, @NonNull Class<T> vClass, @Nullable T defValue) {
		String str = getString(k);
		// Null and empty strings both count as absent, so a value stored as null (written as "")
		// reads back as defValue.
		if (str == null || "".equals(str)) {
			return defValue;
		} else {
			return from(str, vClass);
		}
	}

	public static <T extends Serializable> T from(@NonNull String str, @NonNull Class<T> vClass) {
		if (DataKits.isBasicType(vClass)) {
			T t = (T) DataKits.parseBasicValue(vClass, str);
			// When parsing yields null, the type's default from DataKits.defaultValue is returned
			// instead.
			if (t != null) {
				return t;
			} else {
				return (T) DataKits.defaultValue((Class) vClass);
			}
		} else {
			return SerializeKits.readJson(str, vClass);
		}
	}

	public static String to(Serializable value) {
		if (value == null) {
			// Null becomes the empty string, which get treats as a missing value.
			return "";
		} else if (DataKits.isBasicType(value)) {
			return value.toString();
		} else {
			return SerializeKits.storeJson(value);
		}
	}

	public abstract Set<String> keySet();

	public abstract Object getObject(String key);

	public abstract String getString(@NonNull String key);

	public abstract void putString(@NonNull String key, @Nullable String value);

	public abstract void remove(@NonNull String key);

	public abstract boolean contains(@NonNull String key);

	public abstract void clear();
}
