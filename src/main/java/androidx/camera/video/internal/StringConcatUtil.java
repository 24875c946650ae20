/*
 * Appends prefix, first, separator, second and suffix to a new StringBuilder; ("(", 3, ",", 4,
 * ")") gives "(3,4)".
 */
package androidx.camera.video.internal;

public final class StringConcatUtil {
    public static StringBuilder concat(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix);
    }
}
