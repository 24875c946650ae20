/*
 * Draws a horizontal time ruler: a row of ticks spaced stepWidth apart, with a long tick and an
 * MMSS label every labelInterval ticks, each label marking one more second. The ruler's origin
 * sits on the bounds' horizontal centre, shifted by offset. draw trims whole steps that fall
 * outside the canvas on either side. It then walks ticks and labels from the first visible step,
 * keeping their indices relative to the ruler's origin so the long ticks and labels stay correct
 * after scrolling.
 */
package com.prilanor.android.module.graphic.audio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import kotlin.ranges.RangesKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeRulerDrawable extends Drawable {

    /**
     * Pixel distance from one tick's left edge to the next: tickWidth plus the gap.
     */
    public final int stepWidth;
    public int offset;
    public int zoom;
    @NotNull
    public final Paint paint;
    @NotNull
    public final AudioFormatter formatter;

    public final int labelInterval;

    public final int tickWidth;

    public final int shortTickHeight;

    public final int longTickHeight;

    @ColorInt
    public final int tickColor;

    @ColorInt
    public final int labelColor;

    public final int textSize;

    @Px
    public final int paddingTop;

    public final int labelMargin;

    /**
     * Spans zoom seconds of labelInterval steps each; for example, stepWidth 10, labelInterval 5
     * and zoom 20 gives 1000. The tickWidth added here is removed again whenever the sum is
     * non-zero.
     */
    public final int getTotalWidth() {
        int totalWidth = this.stepWidth * this.labelInterval * this.zoom + this.tickWidth;
        return totalWidth != 0 ? totalWidth - this.tickWidth : totalWidth;
    }

    public final int getStartX() {
        // Centres tick zero on the bounds; for example, width 400 and tickWidth 2 give 199 +
        // offset.
        return this.getBounds().width() / 2 - this.tickWidth / 2 + this.offset;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        int startX = this.getStartX();
        if (startX < 0) {
            // 跳过画布左侧不可见的整步刻度
            int overflow = Math.abs(startX);
            // For example, startX = -25 with stepWidth 10 advances by 20 to -5, so drawing begins
            // at the last partly visible tick and stays on the step grid.
            startX += overflow / this.stepWidth * this.stepWidth;
        }
        // The right end includes one extra tickWidth so the final tick is drawn in full.
        int endX = this.stepWidth * this.labelInterval * this.zoom + this.tickWidth + this.getStartX();
        if (endX > this.getBounds().width()) {
            // 裁掉画布右侧不可见的整步刻度
            int overflow = endX - this.getBounds().width();
            // For example, endX = 1037 on a 1000-wide canvas drops 30 steps' worth of pixels to
            // reach 1007, keeping the cut on the step grid.
            endX -= overflow / this.stepWidth * this.stepWidth;
        }
        // Counts the steps skipped on the left (2 in the -25 example), so tick and label indices
        // keep their place on the whole ruler.
        int leading = (startX - this.getStartX()) / this.stepWidth;
        float labelX = (float) startX;
        // Ticks hang below a band reserved for labels: top padding, text height, then the margin.
        float tickTop = (float) (this.paddingTop + this.textSize + this.labelMargin);
        float end = (float) endX;

        this.paint.setColor(this.tickColor);
        int tickIndex = leading;
        for (float tickX = labelX; tickX < end; tickX += (float) this.stepWidth, tickIndex++) {
            // Every labelInterval-th tick, counted from the origin, is long; these are the ticks
            // that get second labels.
            int tickHeight = tickIndex % this.labelInterval != 0 ? this.shortTickHeight : this.longTickHeight;
            canvas.drawRect(tickX, tickTop, tickX + (float) this.tickWidth, tickTop + (float) tickHeight, this.paint);
        }

        this.paint.setColor(this.labelColor);
        int labelIndex = leading;
        while (labelX < end) {
            if (labelIndex % this.labelInterval == 0) {
                // Only multiples of labelInterval reach this line, so the division gives whole
                // seconds; for example, index 10 with interval 5 is 2 seconds.
                long duration = DurationKt.toDuration(labelIndex / this.labelInterval, DurationUnit.SECONDS);
                String text = this.formatter.formatDuration(duration, AudioFormatter.Format.MMSS);
                // The paint is centre-aligned, so the text centres on the tick's left edge, with
                // its baseline labelMargin above the ticks.
                canvas.drawText(text, labelX, tickTop - (float) this.labelMargin, this.paint);
            }

            // 跳到下一个整秒刻度
            int step = this.labelInterval;
            int remainder = labelIndex % step;
            if (remainder != 0) {
                // Aligns to the next labelled tick; for example, interval 5 at index 2 steps 3 to
                // index 5, after which each step is a full 5.
                step -= remainder;
            }

            labelX += (float) (this.stepWidth * step);
            labelIndex += step;
        }

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Only ticks and labels are drawn; the background stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public TimeRulerDrawable(int labelInterval, @Px int tickGap, @Px int tickWidth, @Px int shortTickHeight, @Px int longTickHeight, @ColorInt int tickColor, @ColorInt int labelColor, @Px int textSize, @Px int paddingTop, @Px int labelMargin) {
        super();
        this.labelInterval = labelInterval;
        this.tickWidth = tickWidth;
        this.shortTickHeight = shortTickHeight;
        this.longTickHeight = longTickHeight;
        this.tickColor = tickColor;
        this.labelColor = labelColor;
        this.textSize = textSize;
        this.paddingTop = paddingTop;
        this.labelMargin = labelMargin;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.formatter = new AudioFormatter();
        this.stepWidth = this.tickWidth + tickGap;
        this.paint.setTextSize((float)this.textSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // coerceAtLeast(20, 1) is always 20 and zoom starts at 0, so every instance begins at zoom
        // 20 and requests a redraw.
        int newZoom = RangesKt.coerceAtLeast(20, 1);
        if (this.zoom != newZoom) {
            this.zoom = newZoom;
            this.invalidateSelf();
        }

    }
}
