/*
 * Copies the observers registered on a LiveData at construction time. The constructor reads
 * LiveData's mObservers member through ReflectType, iterates it, and puts each observer and its
 * value into a LinkedHashMap that keeps the iteration order. Later registrations do not change the
 * copy, and reflection failures propagate from the constructor as Exception.
 */
package com.prilanor.android.jetpack.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.prilanor.android.data.ReflectType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public final class LiveDataObserverSnapshot {
    public final @NotNull LiveData<Object> liveData;
    public final @NotNull Map<Observer<Object>, Object> observers;

    public LiveDataObserverSnapshot(@NotNull LiveData<Object> liveData) throws Exception {
        this.liveData = liveData;
        observers = new LinkedHashMap<>();

        Object field = ReflectType.fromInstance(liveData).get("mObservers");
        // iteratorWithAdditions also yields entries that are added while the iteration runs.
        Iterator<Map.Entry<Observer<Object>, Object>> iterator =
                (Iterator<Map.Entry<Observer<Object>, Object>>) ReflectType.fromInstance(field).invoke("iteratorWithAdditions");
        while (iterator.hasNext()) {
            Map.Entry<Observer<Object>, Object> entry = iterator.next();
            observers.put(entry.getKey(), entry.getValue());
        }
    }
}
