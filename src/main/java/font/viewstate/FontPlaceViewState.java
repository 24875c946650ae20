/*
 * Immutable holder of four booleans with value equality, a hash code and a readable toString. The
 * five-argument constructor treats its last argument as a bitmask: each set bit forces the
 * matching flag to true and never clears one. The no-argument constructor passes 15, so all four
 * flags start true.
 */
package font.viewstate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontPlaceViewState {
    public final boolean up;
    public final boolean top;
    public final boolean down;
    public final boolean bottom;

    public FontPlaceViewState(boolean up, boolean top, boolean down, boolean bottom, int n) {
        // Bits 1, 2, 4 and 8 map to up, top, down and bottom. For example, n = 5 forces up and
        // down true and keeps the given top and bottom.
        up = (n & 1) != 0 ? true : up;
        top = (n & 2) != 0 ? true : top;
        down = (n & 4) != 0 ? true : down;
        bottom = (n & 8) != 0 ? true : bottom;
        this.up = up;
        this.top = top;
        this.down = down;
        this.bottom = bottom;
    }

    public FontPlaceViewState() {
        // A mask of 15 sets all four bits, so the false arguments are all overridden to true.
        this(false, false, false, false, 15);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FontPlaceViewState)) {
            return false;
        }
        FontPlaceViewState fontPlaceViewState = (FontPlaceViewState) object;
        if (this.up != fontPlaceViewState.up) {
            return false;
        }
        if (this.top != fontPlaceViewState.top) {
            return false;
        }
        if (this.down != fontPlaceViewState.down) {
            return false;
        }
        return this.bottom == fontPlaceViewState.bottom;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 and is folded in with a multiplier of 31. With all four true,
        // this gives ((1·31+1)·31+1)·31+1 = 30784.
        int n = this.up ? 1 : 0;
        int n2 = (n != 0 ? 1 : n) * 31;
        n = this.top ? 1 : 0;
        n2 = (n2 + (n != 0 ? 1 : n)) * 31;
        n = this.down ? 1 : 0;
        n2 = (n2 + (n != 0 ? 1 : n)) * 31;
        n = this.bottom ? 1 : 0;
        n2 = n2 + (n != 0 ? 1 : n);
        return n2;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces text such as FontPlaceViewState(up=true, top=false, down=true, bottom=false).
        stringBuilder.append("FontPlaceViewState(up=");
        stringBuilder.append(this.up);
        stringBuilder.append(", top=");
        stringBuilder.append(this.top);
        stringBuilder.append(", down=");
        stringBuilder.append(this.down);
        stringBuilder.append(", bottom=");
        stringBuilder.append(this.bottom);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
