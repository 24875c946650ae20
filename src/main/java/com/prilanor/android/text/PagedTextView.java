/*
 * A text view that cycles through a list of sentences with slide and fade effects that it draws
 * itself. Timing and the effect switches come from XML attributes. When both animators exist and
 * neither is running, onDraw schedules startTask after intervalMs. While one is running, onDraw
 * reads its animated "trans" and "alpha" values to shift the canvas and set the alpha, then
 * invalidates to get the next frame. setSentences replaces the list, resets the index, cancels and
 * drops both animators and posts startTask.
 */
package com.prilanor.android.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * paged text view with animation feature.
 *
 */
public class PagedTextView extends AppCompatTextView {
    public int orientation;
    public int durationMs;
    public int intervalMs;
    public boolean loopable;
    public int repeatMode;
    public ValueAnimator slideAnimator;
    public ValueAnimator fadeAnimator;
    public boolean slideEnabled;
    public boolean fadeEnabled;
    public List<String> sentences;
    /**
     * -1 means no sentence has been shown yet.
     */
    public int currentIndex;

    public PagedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientation = LinearLayout.VERTICAL;
        durationMs = 300;
        intervalMs = 3000;
        loopable = true;
        repeatMode = ValueAnimator.RESTART;
        slideEnabled = true;
        fadeEnabled = true;
        sentences = new ArrayList<>();
        currentIndex = -1;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagedTextView);
        durationMs = typedArray.getInteger(R.styleable.PagedTextView_durationMs, durationMs);
        intervalMs = typedArray.getInteger(R.styleable.PagedTextView_intervalMs, intervalMs);
        loopable = typedArray.getBoolean(R.styleable.PagedTextView_loopable, loopable);
        repeatMode = typedArray.getInt(R.styleable.PagedTextView_repeatMode, repeatMode);
        slideEnabled = typedArray.getBoolean(R.styleable.PagedTextView_trans, slideEnabled);
        fadeEnabled = typedArray.getBoolean(R.styleable.PagedTextView_fade, fadeEnabled);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With either animator missing, or inside the layout editor, the text is drawn plainly at
        // full alpha.
        if (isInEditMode() || slideAnimator == null || fadeAnimator == null) {
            setAlpha(1);
            super.onDraw(canvas);
            return;
        }

        // save and restore bracket the translate so the shift affects only this draw.
        canvas.save();
        if (!slideAnimator.isRunning() && !fadeAnimator.isRunning()) {
            setAlpha(1);
            // Removing first keeps only one pending start, because this branch runs on every idle
            // redraw.
            removeCallbacks(startTask);
            postDelayed(startTask, intervalMs);
        } else {
            if (slideAnimator.isRunning()) {
                // The running slide animator must hold int values named "trans" and "alpha". Alpha
                // runs from 0 to 255, so 128 becomes about 0.5.
                int trans = (int) slideAnimator.getAnimatedValue("trans");
                int alpha = (int) slideAnimator.getAnimatedValue("alpha");
                // Vertical orientation, the default, slides along y; any other value slides along
                // x.
                if (LinearLayout.VERTICAL == orientation) {
                    canvas.translate(0, trans);
                } else {
                    canvas.translate(trans, 0);
                }
                setAlpha(alpha * 1f / 255);
            } else if (fadeAnimator.isRunning()) {
                int alpha = (int) fadeAnimator.getAnimatedValue("alpha");
                setAlpha(alpha * 1f / 255);
            }
            // Requests another frame so the effect keeps moving while an animator runs.
            invalidate();
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Prefers the slide animator and starts the fade animator only when there is no slide
     * animator.
     */
    public final Runnable startTask = () -> {
        if (slideAnimator != null) {
            slideAnimator.start();
        } else if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    };

    public void setSentences(String... sentences) {
        this.sentences.clear();
        this.sentences.addAll(Arrays.asList(sentences));
        currentIndex = -1;
        removeCallbacks(startTask);
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // post defers the start until the current message on the view's queue has finished.
        post(startTask);
    }
}
