/*
 * Holds one flag that, when set, turns off Glide's disk caching.
 */
package app.image2;

public class CacheOptions {
    public boolean disabled;
}
