// Stand-in for BackgroundLibrary's BLImageView (com.noober.background), which no registry serves. The
// library draws shapes and selectors from layout attributes; this stand-in is the plain view, and the
// background a layout sets with android:background still applies.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLImageView extends androidx.appcompat.widget.AppCompatImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
