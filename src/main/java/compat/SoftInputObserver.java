package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prilanor.android.data.DataKits;

import keyboard.KeyboardLayoutListener;

/**
 * 仅在 adjustResize 或 adjustPan 模式下监听内容视图的布局变化。
 */
public final class SoftInputObserver {

    public int softInputMode;
    public View contentView;
    public int baseHeight;
    public FrameLayout.LayoutParams contentParams;
    public int lastBottom;

    public SoftInputObserver(AppCompatActivity activity) {
        softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Returns early unless adjust-resize or adjust-pan is set, leaving contentView and
        // contentParams null.
        if (!DataKits.containBit(softInputMode, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) return;

        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);

        // The first child of the content frame is the observed view; this needs setContentView to
        // have run already.
        contentView = decorView.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // The cast assumes the child sits directly in the content FrameLayout.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
