package androidx.camera.video.internal;

/**
 * Joins three strings with two ints between them, for example ("w=", 640, ", h=", 480, "") gives
 * "w=640, h=480".
 */
public final class StringConcatUtil {
    public static StringBuilder concat(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
    }
}
