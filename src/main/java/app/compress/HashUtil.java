/*
 * Mixes a float's raw bit pattern with a hash code, then multiplies by base.
 */
package app.compress;

public final class HashUtil {
    public static int hash(float value, int hashCode, int base) {
        int bits = Float.floatToIntBits(value);
        return ((bits + hashCode) * base);
    }
}
