/*
 * String key-value store contract; putString and remove return the store, so writes can be chained
 * before commit.
 */
package app.storage2;

import java.io.Serializable;

public interface KeyValueStore {

    KeyValueStore putString(String key, String value);

    <T extends Serializable> T getObject(String key, Class<T> clazz);

    boolean commit();

    String getString(String key, String defaultValue);

    String[] keySet();

    KeyValueStore remove(String key);
}
