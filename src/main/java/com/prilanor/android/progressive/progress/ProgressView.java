/*
 * Draws progress in one of two modes, chosen by circled: a ring with an arc sweeping from the top
 * and a percent label in the centre, or a bar filling left to right with a second progress layer
 * behind it. All state lives in public fields, and the setters change a field and request a
 * redraw. Smooth motion needs no timer of its own, because while progressAnimator or
 * textAnimatorSet runs, onDraw reads their current values and calls invalidate again until they
 * finish. In ring mode, onMeasure forces a square size and computes the rect that the circle and
 * arcs are drawn into.
 */
package com.prilanor.android.progressive.progress;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.core.PanelView;

public class ProgressView extends PanelView {
    public AnimatorSet textAnimatorSet;
    public ValueAnimator scaleAnimator;
    public ValueAnimator alphaAnimator;
    public boolean bold;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = ViewUtils.dpToPx(context,13);
        strokeWidth = ViewUtils.dpToPx(context,2);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring uses rect, which is only filled in by onMeasure when circled is true.
        if (circled) {
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setFakeBoldText(bold);
            // Background disc with radius rect.width()/2. For a 120 px square with a 10 px stroke,
            // rect is 109 px wide, so the radius is 54.5.
            canvas.drawCircle(rect.centerX(), rect.centerY(),rect.width()/2,paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(trackColor);
            // The full 360° track is drawn under the progress arc so the unfilled part stays
            // visible.
            canvas.drawArc(rect, 0, 360, false, paint);

            paint.setColor(progressColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            if (smoothed && null != progressAnimator && progressAnimator.isRunning()) {
                // A start of 270° is the top of the circle, and sweeps are clockwise. A value of
                // 0.25 sweeps 90° to three o'clock; a negative sweep runs the other way. The
                // invalidate below keeps frames coming until the animator stops.
                canvas.drawArc(rect, 270, (float)progressAnimator.getAnimatedValue() * (counterClockwise ? -360 : 360), filled, paint);
                invalidate();
            }else canvas.drawArc(rect, 270, progress * (counterClockwise ? -360 : 360), filled, paint);

            if (textEnable) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                // percentText, when set, replaces the number. Otherwise the progress is truncated,
                // not rounded, so 0.456 shows as "45%".
                String text = percentText!=null ? percentText : ((int) (progress * 100) + percentSuffix);
                // Saving here lets the scale applied for the text animation be undone by
                // restoreToCount, so it never leaks into later draws.
                int saveCount = canvas.save();
                if(textAnimatorSet!=null && textAnimatorSet.isRunning()){//文字动画
                    float scale = (float) scaleAnimator.getAnimatedValue();
                    // The label scales about the view centre, so it grows in place instead of
                    // drifting toward the origin.
                    canvas.scale(scale,scale,getMeasuredWidth()/2f,getMeasuredHeight()/2f);
                    paint.setAlpha((int) (255 * ((float)alphaAnimator.getAnimatedValue())));
                    invalidate();
                }
                // ascent is negative and descent positive. Half of their size difference moves the
                // baseline down so the glyphs sit centred; with ascent -12 and descent 3, the
                // offset is 4.5.
                float offset = Math.abs(paint.ascent())/2 - Math.abs(paint.descent())/2;
                canvas.drawText(text, getMeasuredWidth() / 2f, getMeasuredHeight()/2f + offset, paint);
                // Alpha is reset because the same paint is reused for every shape in the next
                // frame.
                paint.setAlpha(255);
                canvas.restoreToCount(saveCount);
            }
        }else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawColor(backgroundColor);
            paint.setColor(secondProgressColor);
            // The secondary layer is drawn first so the primary bar paints over it where the two
            // overlap.
            canvas.drawRect(0,0, secondProgress * getMeasuredWidth(),getMeasuredHeight(),paint);

            paint.setColor(progressColor);
            if (smoothed && null != progressAnimator && progressAnimator.isRunning()) {
                canvas.drawRect(0,0, (float)progressAnimator.getAnimatedValue()
                        * getMeasuredWidth(),getMeasuredHeight(),paint);
                invalidate();
            }else canvas.drawRect(0, 0, progress * getMeasuredWidth(),getMeasuredHeight(),paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (circled) {
            // The smaller side wins: a 200 by 120 spec becomes a 120 by 120 exact square.
            int limit = Math.min(height,width);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit,MeasureSpec.EXACTLY);
            widthMeasureSpec = heightMeasureSpec;
            // rect is inset by half the stroke, because a stroke is centred on its path. With a 10
            // px stroke and a 120 px side, rect runs 5 to 115, and the extra 0.5 px inset gives
            // 5.5 to 114.5, which keeps antialiased edges from clipping.
            rect.set(strokeWidth/2f,strokeWidth/2f,limit-strokeWidth/2f,limit-strokeWidth/2f);
            rect.inset(0.5f,0.5f);
            super.onMeasure(heightMeasureSpec,widthMeasureSpec);
        }else {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    public void setTextStyle(boolean bold) {
        this.bold = bold;
        invalidate();
    }

    public void setCircled(boolean circled) {
        this.circled = circled;
        // Switching mode always resets the sweep direction to clockwise.
        this.counterClockwise = false;
        invalidate();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    /**
     * A zero argument keeps the current colour, so passing 0 leaves that slot unchanged; it cannot
     * be used to set fully transparent.
     */
    public void setColors(@ColorInt int textColor, @ColorInt int bgColor, @ColorInt int trackColor, @ColorInt int progressColor, @ColorInt int secondColor) {
        if (textColor != 0) this.textColor = textColor;
        if (bgColor != 0) this.backgroundColor = bgColor;
        if (progressColor != 0) this.progressColor = progressColor;
        if (secondColor != 0) this.secondProgressColor = secondColor;
        if (trackColor != 0) this.trackColor = trackColor;
        invalidate();
    }

    public void setPercentSuffix(String percentSuffix) {
        this.percentSuffix = percentSuffix;
        invalidate();
    }

    public void setPaintCap(Paint.Cap cap) {
        paint.setStrokeCap(cap);
    }

    public void setPercentText(String percentText) {
        this.percentText = percentText;
        invalidate();
    }

    /**
     * The text is replaced and a new animation set starts at once, scaling 0.5 to 1.2 over 250 ms.
     * onDraw polls it through textAnimatorSet, scaleAnimator and alphaAnimator.
     */
    public void setPercentTextAnim(String text) {
        this.percentText = text;
        textAnimatorSet = new AnimatorSet();
        scaleAnimator = ValueAnimator.ofFloat(0.5f,1.2f);
        scaleAnimator.setDuration(250);
        alphaAnimator = ValueAnimator.ofFloat(1.0f,1.0f);
        alphaAnimator.setDuration(100);
        textAnimatorSet.play(scaleAnimator).with(alphaAnimator);
		textAnimatorSet.start();
        invalidate();
    }

    /**
     * This is read by onDraw while it runs; its value is the progress drawn for the current frame.
     */
    public ValueAnimator progressAnimator;

    public float getProgress() {
        return progress;
    }

    /**
     * Progress only moves forward: a value equal to or below the current one is ignored, apart
     * from stopping any running animation. Use setProgressImmediately to go back.
     */
    public void setProgress(@FloatRange(from = 0f, to = 1) float progress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            // cancel followed by end stops the previous animation, so a new one always starts from
            // the stored progress and never from a frame partway through.
            progressAnimator.end();
        }
        if (progress > this.progress) {
            if (this.smoothed) {
                // Going from 0.2 to 0.5 animates the arc or bar over 200 ms. The field jumps to
                // 0.5 at once, so the percent label shows the target while the shape catches up.
                progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
                progressAnimator.setDuration(200);
                progressAnimator.start();
            }
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setProgressImmediately(@FloatRange(from = 0f, to = 1) float progress) {
        this.progress = progress;
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.end();
            // Setting the animator to null makes onDraw take the plain path and draw the stored
            // value straight away.
            progressAnimator = null;
        }
        postInvalidate();
    }

    public void setSecondProgress(@FloatRange(from = 0f, to = 1) float progress) {
        this.secondProgress = progress;
        postInvalidate();
    }

    public void setSmoothed(boolean smoothed) {
        this.smoothed = smoothed;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTextEnable(boolean enable) {
        this.textEnable = enable;
        invalidate();
    }

    public void setTextSize(int size) {
        // Sizes of 1 px or less are ignored, and the old size is kept.
        if (1 < size) {
            this.textSize = size;
        }
        invalidate();
    }

    public Paint paint = new Paint();
    public RectF rect = new RectF();
    public float progress;
    public float secondProgress;
    public String percentSuffix = "%";
    /**
     * These defaults apply until the constructor replaces the stroke width with 2 dp and the text
     * size with 13 dp.
     */
    public int strokeWidth = 10;
    public int textSize = 20;
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.TRANSPARENT;
    public int progressColor = Color.WHITE;
    public int trackColor = 0x55ffffff;
    public int secondProgressColor = 0xff0000ff;
    public boolean counterClockwise = false;
    public boolean textEnable = true;
    public boolean circled;
    public boolean filled;
    public boolean smoothed = true;
    public String percentText;

}
