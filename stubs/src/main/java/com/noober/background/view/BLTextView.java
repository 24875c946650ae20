// Stand-in for BackgroundLibrary's BLTextView (com.noober.background), which no registry serves. The
// library draws shapes and selectors from layout attributes; this stand-in is the plain view, and the
// background a layout sets with android:background still applies.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLTextView extends androidx.appcompat.widget.AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
