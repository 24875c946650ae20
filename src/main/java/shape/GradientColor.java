/*
 * Gradient stops: positions[i] is where colors[i] applies. Both arrays are stored as passed.
 */
package shape;

/**
 * 渐变色描述
 */
public class GradientColor {
    // 起始位置
    public final float[] positions;
    // 渐变颜色
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
