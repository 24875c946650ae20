/*
 * Draws named waveform regions laid end to end over a background, with a fixed cursor bar at the
 * horizontal centre. Each region spans getCountAt pixels from where the previous one ends,
 * starting at cursor + scrollOffset. Its samples are drawn as vertically centred bars every
 * stepWidth pixels, and only the visible, step-aligned part of each region is drawn. Drawing also
 * updates selectedName, recording the region under the cursor, so callers reading it depend on
 * draw having run.
 */
package com.prilanor.android.module.graphic.audio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaveformDrawable extends Drawable {

    /**
     * Pixel distance between bar left edges: barWidth plus the gap.
     */
    public final int stepWidth;
    public int scrollOffset;
    @Nullable
    public String selectedName;
    @NotNull
    public final Paint paint;
    
    @NotNull
    public final WaveformSource source;

    public final int barWidth;

    public final int unselectedColor;

    public final int selectedColor;

    public final int backgroundColor;

    @Override
    public void draw(@NotNull Canvas canvas) {
        this.paint.setColor(this.backgroundColor);
        canvas.drawRect(this.getBounds(), this.paint);
        this.drawBars(canvas);
        this.drawCursor(canvas);
    }

    @Override
    public int getOpacity() {
        // -1 is PixelFormat.OPAQUE; draw fills all of the bounds with the background before
        // anything else.
        return -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    public final int getCursorX() {
        // The cursor bar is centred on the bounds; for example, width 400 with barWidth 4 gives
        // 198.
        return this.getBounds().width() / 2 - this.barWidth / 2;
    }

    public final int getSourceTotal() {
        return this.source.getTotal();
    }

    public final void drawBars(@NotNull Canvas canvas) {
        int size = this.source.size();
        // With no regions, the selection is cleared and nothing but the background and cursor is
        // drawn.
        if (size == 0) {
            this.selectedName = null;
            return;
        }
        int cursorX = this.getCursorX();
        int start = this.getCursorX() + this.scrollOffset;

        for (int index = 0; index < size; ++index) {
            String name = WaveformSourceKt.requireName(this.source, index);
            int count = this.source.getCountAt(index);
            List<Float> samples = this.source.getSamplesAt(index);
            int end = count + start;
            // 游标落在该波形段内时视为选中
            boolean selected = start <= cursorX && cursorX <= end;

            if (selected) {
                this.selectedName = name;
            }

            this.paint.setColor(selected ? this.selectedColor : this.unselectedColor);
            // Regions with no samples, or lying wholly outside the canvas, still advance start but
            // draw nothing.
            if (!samples.isEmpty() && start <= this.getBounds().width() && end >= 0) {
                // 只绘制画布内可见的部分，并对齐到步长
                int visibleStart;
                if (start >= 0) {
                    visibleStart = start;
                } else {
                    // For example, start = -25 with stepWidth 10 gives visibleStart = -5, the last
                    // bar slot that is still partly visible.
                    visibleStart = Math.abs(start) / this.stepWidth * this.stepWidth + start;
                }
                int visibleEnd;
                if (end <= this.getBounds().width()) {
                    visibleEnd = end;
                } else {
                    int overflow = end - this.getBounds().width();
                    // For example, end = 1037 on a 1000-wide canvas gives 1007, trimmed by whole
                    // steps.
                    visibleEnd = end - overflow / this.stepWidth * this.stepWidth;
                }
                int sampleCount = samples.size();
                // Skips the samples of hidden slots; in the -25 example, this starts at sample 2.
                int sampleIndex = (visibleStart - start) / this.stepWidth;
                // Stops at whichever comes first, the visible end or the last sample, so a region
                // wider than its samples leaves blank space.
                for (float x = visibleStart; x < visibleEnd && sampleIndex < sampleCount; x += (float) this.stepWidth, sampleIndex++) {
                    float ratio = samples.get(sampleIndex).floatValue();
                    float barHeight = this.getBounds().height() * ratio;
                    float top = this.getBounds().top;
                    // The sample value is a fraction of the height, centred vertically; for
                    // example, height 100 and ratio 0.4 give a 40-pixel bar starting 30 below the
                    // top.
                    float startY = (this.getBounds().height() - barHeight) / 2 + top;
                    canvas.drawRect(x, startY, x + (float) this.barWidth, startY + barHeight, this.paint);
                }
            }
            // The next region begins where this one's pixel width ends, whether or not it drew
            // anything.
            start = end;
        }
    }

    public final void drawCursor(@NotNull Canvas canvas) {
        // Drawn after the bars, so the cursor always sits on top, in the selected color.
        this.paint.setColor(this.selectedColor);
        float cursorX = (float)this.getCursorX();
        canvas.drawRect(cursorX, (float)this.getBounds().top, cursorX + (float)this.barWidth, (float)this.getBounds().bottom, this.paint);
    }
    
    public WaveformDrawable(@NotNull WaveformSource source, @Px int barWidth, @Px int barGap, @ColorInt int unselectedColor, @ColorInt int selectedColor, @ColorInt int backgroundColor) {
        super();
        this.source = source;
        this.barWidth = barWidth;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.backgroundColor = backgroundColor;
        this.paint = new Paint(1);
        this.stepWidth = this.barWidth + barGap;
    }

}
