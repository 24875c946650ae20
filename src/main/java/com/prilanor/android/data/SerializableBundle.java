/*
 * Holds Serializable values in a HashMap that is written on serialization, and mirrors them in a
 * transient android Bundle that serves reads. After deserialization the Bundle field is null. So
 * every read and write except getParams reaches checkWrapper first, directly or through put or
 * remove(key), and checkWrapper rebuilds the Bundle from the map. Writes update both the map and
 * the Bundle, which keeps their sizes equal.
 */
package com.prilanor.android.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 封装bundle, 支持序列化
 * 
 * */
public class SerializableBundle implements Serializable {

	/** UID */
	private static final long serialVersionUID = 988111753509628019L;

	/** 参数集 */
	private HashMap<String, Serializable> params = new HashMap<>();

	/** 持久化失效包装Bundle */
	private transient Bundle wrapper = new Bundle();
	
	/**
	 * 检查Bundle是否合法
	 * */
	private void checkWrapper(){
		// Deserialization skips field initializers, so either field can be null here.
		if(params == null) params = new HashMap<>();
		if (wrapper == null) wrapper = new Bundle();

		// 根据被序列化对象重新构建Bundle
		if (params.size() != wrapper.size()) {
			// A size mismatch is taken to mean the Bundle is stale; e.g. a deserialized object
			// with 3 entries and a fresh empty Bundle copies all 3. Equal sizes skip the copy.
			Set<String> keys = params.keySet();
			for (String key : keys) {
				wrapper.putSerializable(key, params.get(key));
			}
		}
	}
	
	public Bundle getBundle() {
		checkWrapper();

		// 返回拷贝对象，而不是引用
		DeepCloneBundle cloneBundle = new DeepCloneBundle(wrapper);
		// Hands back what DeepCloneBundle.deepClone makes from the wrapper, not the wrapper
		// itself.
		return cloneBundle.deepClone();
	}
	
	public Map<String ,Serializable> getParams(){
		// 返回拷贝对象
		return (Map<String , Serializable>) params.clone();
	}

	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getSerializable(String key) {
		checkWrapper();
		return wrapper.containsKey(key) ? (T) wrapper.getSerializable(key) : null;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getSerializable(String key, T defValue) {
		checkWrapper();
		return wrapper.containsKey(key) ? (T) wrapper.getSerializable(key) : defValue;
	}

	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getSerializable(String key, Class<T> vClass, T defValue) {
		checkWrapper();
		return wrapper.containsKey(key) ? (T) wrapper.getSerializable(key) : defValue;
	}

	/**
	 * Calls checkWrapper first, so after deserialization the wrapper is rebuilt before writing.
	 */
	public Serializable put(String key, Serializable value) {
		checkWrapper();
		Serializable o = params.put(key, value);
		wrapper.putSerializable(key, value);
		return o;
	}
	
	public void putAll(Map<String, Serializable> from) {
		for (String key : from.keySet()) {
			put(key, from.get(key));
		}
	}
	
	public Serializable remove(String key) {
		checkWrapper();
		Serializable o = params.remove(key);
		wrapper.remove(key);
		return o;
	}
	
	/**
	 * Removes only the first key whose value equals the argument. If nothing matches, it returns
	 * null.
	 */
	public Serializable remove(Serializable value) {
		Serializable o = null;
		Set<String> keys = params.keySet();
		for (String key : keys) {
			o = params.get(key);
			if (Objects.equals(o, value)) {
				// Returning right after remove(key) leaves the loop before the changed key set is
				// iterated again, which avoids a ConcurrentModificationException.
				return remove(key);
			}
		}
		return null;
	}

	public void putAll(Bundle from) {
		for (String key : from.keySet()) {
			// Each value is read with getSerializable and routed through put, so both the map and
			// the Bundle receive it.
			put(key, from.getSerializable(key));
		}
	}

	public SerializableBundle(){
		checkWrapper();
	}

	public SerializableBundle(Map<String, Serializable> params) {
		// Copies the entries; checkWrapper then fills the new empty Bundle from them, because the
		// sizes differ whenever the map is not empty.
		this.params.putAll(params);
		checkWrapper();
	}
}
