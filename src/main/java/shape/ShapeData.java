/*
 * Holds one path shape: a start point, a closed flag and a list of cubic curves.
 */
package shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import model.CubicCurve;

/**
 * 定义形状
 */
public class ShapeData {

    public final List<CubicCurve> curves;
    public PointF initialPoint;
    public boolean closed;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurve> inCurves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // Copies the incoming list, so later changes to the caller's list do not reach this shape.
        this.curves = new ArrayList<>(inCurves);
    }

    /**
     * Leaves initialPoint null and closed false, with an empty curve list.
     */
    public ShapeData() {
        curves = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ShapeData{" +
                "numCurves=" + curves.size() +
                "closed=" + closed +
                '}';
    }
}
