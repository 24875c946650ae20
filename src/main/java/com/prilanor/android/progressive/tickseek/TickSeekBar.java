package com.prilanor.android.progressive.tickseek;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The editors' seek bar (font size, stroke, line spacing, volume): a SeekBar whose listener hears
 * the start and end of a drag and each change as a {@link TickSeekEvent}.
 */
public class TickSeekBar extends SeekBar {

    private TickSeekListener listener;

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(new TickSeekEvent(TickSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(TickSeekListener listener) {
        this.listener = listener;
    }

    /** A value between two ticks goes to the nearest one. */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
