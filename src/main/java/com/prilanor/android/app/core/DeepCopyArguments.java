/*
 * Forwards every Arguments call to an inner BundleArguments built on DeepCloneBundle's deepClone
 * of the given Bundle, or on a new empty Bundle when null is passed. getMap instead passes this
 * wrapper itself to BundleKits.getBundleMap.
 */
package com.prilanor.android.app.core;

import android.os.Bundle;

import com.prilanor.android.data.DeepCloneBundle;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import app.callback.BundleKits;

public class DeepCopyArguments implements Arguments {
    /**
     * Listeners in this inner object's listeners map are notified by puts and removes made through
     * the wrapper.
     */
    public final BundleArguments arguments;

    public DeepCopyArguments(Bundle bundle){
        if(null != bundle){
            this.arguments = new BundleArguments(new DeepCloneBundle(bundle).deepClone());
        }else{
            this.arguments = new BundleArguments(null);
        }
    }

    @Override
    public <T extends Serializable> T getArgument(String key) {
        T value = (T)arguments.getArgument(key);
        if (value == null) {
            value = null;
        }
        return value;
    }

    @Override
    public <T extends Serializable> T getArgument(String key, T defaultVal) {
        return arguments.getArgument(key, defaultVal);
    }

    @Override
    public Serializable putArgument(String key, Serializable value) {
        return arguments.putArgument(key, value);
    }

    @Override
    public <T extends Serializable> T removeArgument(String key) {
        return arguments.removeArgument(key);
    }

    @Override
    public Bundle getBundle() {
        return arguments.getBundle();
    }

    @Override
    public Set<String> keySet() {
        return arguments.keySet();
    }

    @Override
    public Map<String, Serializable> getMap() {
        return BundleKits.getBundleMap(this);
    }
}
