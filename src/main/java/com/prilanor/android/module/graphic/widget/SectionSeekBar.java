/*
 * Custom slider that snaps to a fixed set of stops, one per label. It draws a track, a tick and a
 * label for each stop, and a thumb bitmap on the selected stop. onMeasure derives sectionWidth
 * from the width, the thumb size and the label count, and both onDraw and selectSection place
 * stops with it, so labels must hold at least two entries before the first measure. Every touch
 * down, move and up snaps the thumb through selectSection, which notifies the ProgressListener;
 * setProgress moves the thumb from code.
 */
package com.prilanor.android.module.graphic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.prilanor.android.module.graphic.R;
import com.prilanor.android.view.common.ViewUtils;

import app.image.BitmapUtils;

import java.util.List;


public class SectionSeekBar
extends View {
    /**
     * Content width, taken from the width spec minus horizontal padding and used as the track's
     * full span.
     */
    public int viewWidth;
    public int viewHeight;
    public List<String> labels;
    public ProgressListener listener;
    /**
     * Last x of each touch action; each value is only passed straight to selectSection.
     */
    public int downX = 0;
    public int upX = 0;
    public int moveX = 0;
    /**
     * Pixel distance between neighbouring stops, set in onMeasure.
     */
    public int sectionWidth = 0;
    public int scaleStrokeWidth = 3;
    public int scaleHeight = 30;
    public int progressStrokeWidth = 3;
    public Rect textBounds = new Rect();
    /**
     * Index into labels of the selected stop.
     */
    public int progress = 0;
    /**
     * Default only; the constructor replaces it with half the thumb bitmap's width.
     */
    public int thumbHalfWidth = 54;
    public int textPadding = 30;
    /**
     * These three hold colour resource ids, not colours; each draw resolves them through
     * getResources().getColor.
     */
    public int scaleColor;
    public int progressColor;
    public int textColor;
    public Bitmap thumb;
    public int textSize;
    public Paint linePaint;
    public Paint textPaint;

    public SectionSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SectionSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SectionSeekBar);
        this.scaleColor = array.getResourceId(R.styleable.SectionSeekBar_scale_color, R.color.gray_d8d8);
        this.progressColor = array.getResourceId(R.styleable.SectionSeekBar_progress_color, R.color.gray_d8d8);
        this.textColor = array.getResourceId(R.styleable.SectionSeekBar_scale_text_color, R.color.app_font_normal_color);
        // Both fall back to 10dp when the attribute is missing.
        this.scaleHeight = array.getDimensionPixelSize(R.styleable.SectionSeekBar_scale_height, ViewUtils.dpToPx(this.getContext(), 10.0f));
        this.textPadding = array.getDimensionPixelSize(R.styleable.SectionSeekBar_scale_text_padding, ViewUtils.dpToPx(this.getContext(), 10.0f));
        Drawable drawable = array.getDrawable(R.styleable.SectionSeekBar_section_thumb);
        // Falls back to shape_section_seekbar_thumb when the layout gives no section_thumb.
        drawable = drawable == null ? ResourcesCompat.getDrawable(this.getResources(), R.drawable.shape_section_seekbar_thumb, null) : drawable;
        array.recycle();
        this.thumb = BitmapUtils.drawableToBitmap(drawable);
        this.thumbHalfWidth = this.thumb.getWidth() / 2;
        // Ticks are never taller than half the thumb: a 40px-high thumb caps a 30px scaleHeight at
        // 20.
        this.scaleHeight = Math.min(this.scaleHeight, this.thumb.getHeight() / 2);
        // Label text is a fixed 14sp converted to pixels; no attribute overrides it.
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, this.getResources().getDisplayMetrics());
        this.linePaint = new Paint(4);
        this.linePaint.setAntiAlias(true);
        this.textPaint = new Paint(4);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.getResources().getColor(this.textColor));
    }

    /**
     * Snaps the touch position to the nearest section and notifies the listener on change.
     */
    public final void selectSection(int x) {
        int oldProgress = this.progress;
        // Rounds to the nearest stop, offset by thumbHalfWidth: with sectionWidth 100 and no offset,
        // x = 149 gives (50+149)/100 = 1 and x
        // = 150 gives 2. Touches past the last thumb centre select the last label.
        if (x <= this.viewWidth - this.thumbHalfWidth) {
            // Worked example with the offset: sectionWidth 200 and thumbHalfWidth 54 put the stops
            // at 54 and 254. Then x = 160 gives (100 + 160 - 54) / 200 = 1, while x = 150 gives
            // 196 / 200 = 0. Negative results clamp to 0 and large ones to the last index.
            this.progress = Math.min(this.labels.size() - 1, Math.max(0, (this.sectionWidth / 2 + x - this.thumbHalfWidth) / this.sectionWidth));
        } else {
            this.progress = this.labels.size() - 1;
        }
        int newProgress = this.progress;
        // The listener is called only when the index changes; it must be set.
        if (oldProgress != newProgress) {
            this.listener.onProgressChanged(newProgress);
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.linePaint.setColor(-1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setAlpha(0);
        canvas.drawRect(0.0f, 0.0f, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), this.linePaint);
        this.linePaint.setAlpha(255);
        this.linePaint.setColor(this.getResources().getColor(this.progressColor));
        this.linePaint.setStrokeWidth((float) this.progressStrokeWidth);
        // The track runs through the vertical centre of the thumb, measured from the top padding.
        int centerY = this.getPaddingTop() + this.thumb.getHeight() / 2;
        float lineY = centerY;
        // The track ends at the first and last stop centres, leaving half a thumb on each side so
        // the thumb fits at either end.
        canvas.drawLine(this.thumbHalfWidth, lineY, this.viewWidth - this.thumbHalfWidth, lineY, this.linePaint);
        this.linePaint.setColor(this.getResources().getColor(this.scaleColor));
        this.linePaint.setStrokeWidth((float) this.scaleStrokeWidth);
        for (int index = 0; index < this.labels.size(); ++index) {
            // Stops sit at thumbHalfWidth + index * sectionWidth, for example 54, 254 and 454 for
            // sectionWidth 200.
            int scaleX = this.sectionWidth * index + this.thumbHalfWidth;
            float lineX = scaleX;
            canvas.drawLine(lineX, lineY - this.scaleHeight / 2.0f, lineX, this.scaleHeight / 2.0f + lineY, this.linePaint);
            // The thumb is drawn after its tick so that it covers the tick; the label is drawn
            // after both.
            if (index == this.progress) {
                Bitmap bitmap = this.thumb;
                canvas.drawBitmap(bitmap, lineX - bitmap.getWidth() / 2.0f, lineY - this.thumb.getHeight() / 2.0f, null);
            }
            String label = this.labels.get(index);
            this.textPaint.getTextBounds(label, 0, label.length(), this.textBounds);
            // Compares the label's horizontal centre, measured from its text origin, against the
            // half-thumb margin left of the first stop and right of the last.
            boolean fitsInPadding = this.thumbHalfWidth > this.textBounds.centerX();
            boolean isEdge = index == 0 || index == this.labels.size() - 1;
            // The baseline sits textPadding below the track centre, plus the label's height.
            int textY = this.textPadding + centerY + this.textBounds.height();
            // Edge labels that would overflow are aligned to the view's borders
            float textX = !fitsInPadding && isEdge
                    ? (index == 0 ? 0 : this.viewWidth - this.textBounds.width())
                    : scaleX - this.textBounds.centerX();
            // A first label 150px wide with thumbHalfWidth 54 has centerX 75, so instead of
            // starting at 54 - 75 = -21 it is drawn from 0. Middle labels are always centred on
            // their stop.
            canvas.drawText(label, textX, textY, this.textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Horizontal padding is removed, and this content width becomes both viewWidth and the
        // measured width.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        this.viewWidth = width;
        // Unless the height is exact, it is the thumb height plus view padding, text padding
        // and one text line.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
            // For example, no padding, a 108px thumb, textPadding 30 and a 19px font box give a
            // height of 157.
            this.viewHeight = this.getPaddingTop() + this.getPaddingBottom() + this.thumb.getHeight() + this.textPadding + fontMetricsInt.bottom - fontMetricsInt.top;
        } else {
            this.viewHeight = height;
        }
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
        // For example, viewWidth 508, a 108px thumb and three labels give (508 - 108) / 2 = 200.
        // Integer division drops any remainder, so the last stop can sit slightly short of the
        // track's right end.
        this.sectionWidth = (this.viewWidth - this.thumb.getWidth()) / (this.labels.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The result of super is ignored. Always returning true claims the whole gesture, so down,
        // move and up all reach this view.
        super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // Any other action, such as cancel, leaves the selection as it is.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    this.moveX = (int) motionEvent.getX();
                    motionEvent.getY();
                    this.selectSection(this.moveX);
                }
            } else {
                this.upX = (int) motionEvent.getX();
                motionEvent.getY();
                this.selectSection(this.upX);
            }
        } else {
            this.downX = (int) motionEvent.getX();
            motionEvent.getY();
            this.selectSection(this.downX);
        }
        return true;
    }

    /**
     * Unlike selectSection, this notifies the listener even when progress does not change; before
     * a listener is set it only moves the thumb.
     */
    public void setProgress(int progress) {
        // The value is not checked against the label range, and onDraw draws the thumb only on a
        // matching index, so an out-of-range value shows no thumb.
        if (this.progress != progress) {
            this.progress = progress;
            this.invalidate();
        }
        if (this.listener != null) {
            this.listener.onProgressChanged(this.progress);
        }
    }

    public void setProgressChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the newly selected label index.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
