// Stand-in of BackgroundLibrary (com.noober.background), written for this build: no registry serves it.
// A plain view of its kind: the library's bl_* attributes are not read (no layout of the tree sets any).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BLFrameLayout extends FrameLayout {

    public BLFrameLayout(Context context) {
        super(context);
    }

    public BLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
