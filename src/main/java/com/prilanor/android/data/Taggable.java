/*
 * Declares a keyed tag store on an object, plus a single keyless tag. Default keeps tags in a
 * HashMap created on the first write and stores the keyless tag under the key Taggable.class, so
 * it shows up in hasTag and tags like any other key. WeakTaggable creates a WeakHashMap before
 * delegating, so its keys are held weakly.
 */
package com.prilanor.android.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public interface Taggable<K, V> {
    /**
     * 获取标记值
     */
    <T extends V> T getTag(T defaultValue);

    /**
     * 获取标记值
     */
    <T extends V> T getTag(K key, T defaultValue);

    /**
     * 判定标记是否存在
     */
    boolean hasTag(K key);

    /**
     * 设置标记值
     */
    void setTag(V tag);

    /**
     * 设置标记值
     */
    void setTag(K key, V tag);

    /**
     * 获取所有标记
     */
    Set<K> tags();

    class Default implements Taggable<Object, Object> {
        /**
         * Null until the first setTag; a subclass can assign it first to choose the map type.
         */
        Map<Object, Object> tags;

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getTag(T defaultValue) {
            if (tags == null) {
                return defaultValue;
            }
            Object object = tags.get(Taggable.class);
            // A stored null also returns defaultValue. The cast is unchecked, so a wrong type
            // fails with ClassCastException at the caller's assignment, not here.
            return null != object ? (T) object : defaultValue;
        }

        @Override
        public boolean hasTag(Object key) {
            return tags != null && tags.containsKey(key);
        }

        @Override
        public void setTag(Object tag) {
            if (tags == null) {
                tags = new HashMap<>();
            }
            tags.put(Taggable.class, tag);
        }

        @Override
        public Set<Object> tags() {
            // Returns the live key view of the map, not a copy, so later writes show through it.
            return tags != null ? tags.keySet() : Collections.emptySet();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getTag(Object key, T defaultValue) {
            if (tags == null) {
                return defaultValue;
            }
            Object object = tags.get(key);
            return null != object ? (T) object : defaultValue;
        }

        @Override
        public void setTag(Object key, Object tag) {
            if (tags == null) {
                tags = new HashMap<>();
            }
            tags.put(key, tag);
        }
    }

    class WeakTaggable extends Default {

        @Override
        public void setTag(Object tag) {
            if (tags == null) {
                // Assigned before super.setTag so Default's null check finds a map and does not
                // install a HashMap.
                tags = new WeakHashMap<>();
            }
            super.setTag(tag);
        }

        @Override
        public void setTag(Object key, Object tag) {
            if (tags == null) {
                tags = new WeakHashMap<>();
            }
            super.setTag(key, tag);
        }
    }
}
