/*
 * Extends PagerHost and re-declares getAppContext with the DoNotStrip annotation.
 */
package app.pager;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;

public interface AppContextHost extends PagerHost {
    @Override
    @DoNotStrip
    public Context getAppContext();
}
