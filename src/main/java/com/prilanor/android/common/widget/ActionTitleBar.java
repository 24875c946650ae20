/*
 * Extends the base title bar with a back icon, an 18-size title, 16dp left padding on the back
 * view and the app divider color. When the config reports debug mode, it also writes a description
 * of the current API host into the debug text view. getHostTypeDesc builds that description from
 * the shared static configApi. setDarkStatusBar pushes the status bar appearance to the hosting
 * Activity's window.
 */
package com.prilanor.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.http.base.ApiHostSwitcher;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.view.common.ViewUtils;

public class ActionTitleBar extends CommonTitleBar {
    /**
     * Static so that getHostTypeDesc can read the config without an instance; it starts as
     * ConfigService.INSTANCE and is marked for injection by AutoWired.
     */
    @AutoWired
    public static transient ConfigAPI configApi = ConfigService.INSTANCE;
    public boolean darkStatusBar;

    public ActionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftBackDrawble(R.drawable.ic_titlebar_back);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // Only the divider flag is re-read here, and its default is false, so a bar with no
        // driver_line_visible attribute hides the line even though the base class defaults it to
        // visible.
        setDriverLineVisible(array.getBoolean(R.styleable.CommonTitleBar_driver_line_visible, false));
        // This runs after the base constructor, so it replaces any main_title_size set in XML; the
        // int overload of TextView.setTextSize uses sp.
        setTitleSize(18);
        if (configApi.isDebug()) {
            setDebugInfoText(getHostTypeDesc());
        }
        setLeftBackPaddingLeft(16);
        setDriverLineColor(R.color.app_divider_color);
        array.recycle();
    }

    public static String getHostTypeDesc() {
        DebugConfig debugConfig = (DebugConfig) configApi.getDebugConfig();
        String descText;
        int mode = debugConfig.getMode();
        ApiHostSwitcher switcher = new ApiHostSwitcher();
        // Modes 0, 1 and 2 each pick a label plus a host; any other mode gets only the custom
        // label. Every branch then has getCustomHost() appended.
        switch (mode) {
            case 0:
                descText = "测试" + switcher.debug()[0];
                break;
            case 1:
                descText = "预备" + "https://staging-api.example";
                break;
            case 2:
                descText = "正式" + switcher.produce()[0];
                break;
            default:
                descText = "自定义";
                break;
        }
        descText = descText.concat(debugConfig.getCustomHost());
        return descText;
    }

    public void setDarkStatusBar(boolean darkStatusBar) {
        // The field is updated before the Activity check. If the context is not an Activity, a
        // later call with the same value therefore does nothing.
        if (this.darkStatusBar != darkStatusBar) {
            this.darkStatusBar = darkStatusBar;
            if (getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window == null) {
                    return;
                }
                ViewUtils.setLightStatusBar(window, darkStatusBar);
            }
        }
    }

    public void setScrolledLeftDrawableId(int scrolledLeftDrwableId) {
    }

    public void setNormalLeftDrawableId(int normalLeftDrawableId) {
    }
}
