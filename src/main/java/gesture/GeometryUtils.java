/*
 * Static plane-geometry helpers for the touch detectors: the midpoint of two points written into a
 * reusable PointF, the signed angle between two rays sharing a vertex, and the Euclidean distance.
 */
package gesture;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class GeometryUtils {
    //求两个点的中点
    public static PointF midpoint(@NonNull PointF p1, @NonNull PointF p2, PointF result) {
        // A null result makes a new PointF; otherwise the caller's object is overwritten and
        // returned.
        if (result == null) {
            result = new PointF();
        }
        float x = (p1.x + p2.x) / 2f;
        float y = (p1.y + p2.y) / 2f;
        result.set(x, y);
        return result;
    }

    // 以(sx, sy)为顶点，从第一个点转到第二个点的夹角（弧度）
    public static double angleBetween(float fx, float fy, float sx, float sy, float nfx, float nfy) {
        float p1x = fx - sx;
        float p1y = fy - sy;
        float p2x = nfx - sx;
        float p2y = nfy - sy;
        // The atan2 difference is not normalised, so its range is (-2π, 2π).
        return (Math.atan2(p2y, p2x) - Math.atan2(p1y, p1x));
    }

    // 求两点的距离
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.abs(Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)));
    }

}
