/*
 * Supplies a fixed list of packed ARGB colour ints plus a formatter that turns a colour into
 * #AARRGGBB text. toPaddedHex works on any int, not only palette entries.
 */
package com.prilanor.android.shanjian;

import org.jetbrains.annotations.NotNull;

public final class ColorPalette {
    /**
     * Singleton handle only; every other member is static.
     */
    @NotNull
    public static final ColorPalette INSTANCE = new ColorPalette();
    /**
     * The array reference is final, but its elements can still be reassigned by any caller, and
     * order is kept as written.
     */
    @NotNull
    public static final Integer[] palette = new Integer[]{
            -1,
            -10526881,
            -16777216,
            -16711936,
            -8962346,
            -9638913,
            -392188,
            -354044,
            -512,
            -14985731,
            -1228291,
            -10010115,
            -14919431,
            -15752193,
            -14422785,
            -12845915,
            -16594917,
            -16347898,
            -6097837,
            -8433,
            -8182785,
            -6751715,
            -2114754,
            -2997489,
            -8498580,
            -12167309,
            -15237474,
            -11505831,
            -3559582,
            -4489899,
            -5812391,
            -8953518,
            -11437773,
            -15169218,
            -16748665,
            -16733747,
            -7318018,
            -7332277,
            -16617,
            -36608,
            -12846,
            -9834322
    };
    /**
     * Shared zero-length array, so callers needing no colours can reuse one instance.
     */
    @NotNull
    public static final Integer[] emptyPalette = new Integer[0];

    @NotNull
    public static String toPaddedHex(int color) {
        // toHexString treats the int as unsigned, writes lowercase digits and drops leading zeros,
        // so its length runs from 1 to 8.
        String hex = Integer.toHexString(color);
        String result;
        // #AARRGGBB: the unsigned hex text padded to eight digits
        switch (hex.length()) {
            // Each case prepends just enough zeros to reach eight digits, e.g. 0 gives "0" and
            // "#00000000", 255 gives "ff" and "#000000ff".
            case 1:
                result = "#0000000" + hex;
                break;
            case 2:
                result = "#000000" + hex;
                break;
            case 3:
                result = "#00000" + hex;
                break;
            case 4:
                result = "#0000" + hex;
                break;
            case 5:
                result = "#000" + hex;
                break;
            case 6:
                result = "#00" + hex;
                break;
            case 7:
                result = "#0" + hex;
                break;
            // Reached with eight digits; every negative colour (top alpha bit set) lands here, as
            // do positive values of 0x10000000 and above.
            default:
                result = "#" + hex;
                break;
        }
        return result;
    }
}
