// Stand-in of BackgroundLibrary's DrawableCreator (com.noober.background), written for this build from
// its callers: no registry serves the library. Builds GradientDrawable / StateListDrawable backgrounds.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {

    /**
     * Only Rectangle and Oval exist in this stub, where the library's Shape also offers Line and
     * Ring.
     */
    public enum Shape { Rectangle, Oval }

    public static class Builder {
        private Shape shape = Shape.Rectangle;
        private ColorStateList solidColor;
        private int[] gradientColors;
        private int strokeColor;
        private float strokeWidth;
        private float cornersRadius;
        private float[] cornerRadii;
        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setSolidColor(int color) {
            this.solidColor = ColorStateList.valueOf(color);
            return this;
        }

        /** The fill while the view is enabled, and while it is not. */
        public Builder setEnabledSolidColor(int enabledColor, int disabledColor) {
            this.solidColor = new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{disabledColor, enabledColor});
            return this;
        }

        /** A top-to-bottom gradient from startColor to endColor. */
        public Builder setGradientColor(int startColor, int endColor) {
            this.gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setStrokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            this.cornerRadii = null;
            return this;
        }

        public Builder setCornersRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setSelectedDrawable(Drawable drawable) {
            this.selectedDrawable = drawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable drawable) {
            this.unSelectedDrawable = drawable;
            return this;
        }

        public Drawable build() {
            if (selectedDrawable != null || unSelectedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (selectedDrawable != null) {
                    states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                }
                if (unSelectedDrawable != null) {
                    states.addState(new int[]{}, unSelectedDrawable);
                }
                return states;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            if (gradientColors != null) {
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                drawable.setColors(gradientColors);
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            } else if (cornersRadius > 0) {
                drawable.setCornerRadius(cornersRadius);
            }
            return drawable;
        }
    }
}
