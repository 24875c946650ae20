package com.prilanor.android.view.common;

/**
 * A view's size and where it stands on screen and in its window; equal when all of them are.
 */
public class PositionInfo {
    public int width;
    public int height;
    public int screenX;
    public int screenY;
    public int windowX;
    public int windowY;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PositionInfo)) return false;
        PositionInfo that = (PositionInfo) o;
        return width == that.width && height == that.height && screenX == that.screenX
                && screenY == that.screenY && windowX == that.windowX && windowY == that.windowY;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + screenX;
        result = 31 * result + screenY;
        result = 31 * result + windowX;
        result = 31 * result + windowY;
        return result;
    }
}
