/*
 * Named ratios for the layouts' setAspectRatio; each value is the first number divided by the
 * second.
 */
package com.prilanor.android.view.core.container;

public enum AspectRatio {
    Ratio_1x1(1.0f),
    Ratio_3x4(0.75f),
    Ratio_4x3(4 / 3f),
    Ratio_16x9(16 / 9f),
    Ratio_9x16(9 / 16f);

    public float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
