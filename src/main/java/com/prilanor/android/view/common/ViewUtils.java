/*
 * Static helpers for views and windows: converting dp to pixels with half-away-from-zero rounding,
 * searching a view tree, computing window-relative rectangles and hit-testing points against them,
 * detaching views, filling compound drawables, and switching full-screen, transparent and
 * dark-icon status-bar modes. Bounds flow from fillViewBounds through getViewBounds into
 * isPointInViews and then containsPoint. The status-bar helpers first check the platform version
 * and then the device checks in DeviceUtils, using reflection on window flags for some devices;
 * the reflective branches catch and print exceptions, so a missing field leaves the window
 * unchanged. EMPTY_DRAWABLE is one shared instance that stands in for every unset compound
 * drawable.
 */
package com.prilanor.android.view.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;

import app.util.AppVersion;
import app.util.DeviceUtils;

/**
 * 常用UI操作工具方法
 */
public class ViewUtils {

	/**
	 * Shared placeholder that replaces null compound drawables; the same instance is handed to
	 * every TextView that receives one.
	 */
	public static final Drawable EMPTY_DRAWABLE = new ColorDrawable();

	static {
		// Hidden and given no callback once at class load, before any view receives it.
		EMPTY_DRAWABLE.setVisible(false, true);
		EMPTY_DRAWABLE.setCallback(null);
	}

	/**
	 * dp to px
	 */
	public static int dpToPx(Context context, float dp) {
		// applyDimension multiplies dp by the metrics' density, e.g. 10dp at density 2.75 gives
		// 27.5.
		float scale =
				TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						dp,
						context.getResources().getDisplayMetrics()
				);
		// Rounds half away from zero before the int cast truncates: 27.5 becomes 28, and -27.5
		// becomes -28 rather than -27. The parameter dp is reused to hold the pixel value.
		dp = (scale >= 0) ? (scale + 0.5f) : (scale - 0.5f);
		return (int) dp;
	}

	/**
	 * dp to px with the system's display metrics, for callers that hold no context
	 */
	public static int dpToPx(int dp) {
		// Resources.getSystem() gives the device's default metrics, not a context's overrides; the
		// rounding matches the context version, e.g. 3dp at density 1.5 is 4.5, giving 5.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
		return (int) ((px >= 0) ? (px + 0.5f) : (px - 0.5f));
	}

	/**
	 * 查找第一个指定类型的View
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findChildByType(ViewGroup group, Class<T> type) {
		// Depth-first in child order: a matching child wins over its later siblings, and a
		// non-matching ViewGroup child is searched completely before the next sibling. The group
		// itself is never tested, and null means no descendant matched.
		int count = group.getChildCount();
		for (int i = 0;i < count;i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return (T) child;
			}else if (child instanceof ViewGroup){
				View result = findChildByType((ViewGroup) child,type);
				if (result != null){
					return (T)result;
				}
			}
		}
		return null;
	}

	/**
	 * Here isLightStatusBar decides whether the navigation bar is hidden and made translucent, not
	 * the icon color. An exception is printed and can leave the window partly updated.
	 */
	public static void setImmersive(@NonNull Window window, boolean immersive, boolean isLightStatusBar) {
		try {
			if (immersive) {
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.setNavigationBarColor(0x33000000);
				if (isLightStatusBar) {
					window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
				// Base flags hide the status bar and keep the layout stable; with isLightStatusBar
				// the navigation bar is hidden too and content is laid out behind both bars.
				int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				if (isLightStatusBar) {
					/* 同时隐藏导航栏 */
					visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				}
				window.getDecorView().setSystemUiVisibility(visibility);
			} else {
				// With FLAG_FULLSCREEN as the mask, only that bit changes, so this call clears
				// full screen.
				window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.setNavigationBarColor(0xff000000);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				// Leaving immersive mode still keeps a translucent status bar and a stable layout;
				// isLightStatusBar then lets content draw under the status bar.
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				if (isLightStatusBar) {
					vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				}
				window.getDecorView().setSystemUiVisibility(vis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取根视图所在窗口的可见区域
	 */
	public static Rect getVisibleFrame(@NonNull View view) {

		// getWindowVisibleDisplayFrame yields the area not covered by system windows such as the
		// keyboard or status bar.
		Rect choosingRect = new Rect();
		int rootViewHeight = view.getRootView().getMeasuredHeight();
		view.getRootView().getWindowVisibleDisplayFrame(choosingRect);

		// When the root view is taller than that frame on Android 6 or later, the top is reset to
		// 0; e.g. a 2000px root with frame top 72 and bottom 1200 becomes 0..1200.
		if (rootViewHeight > choosingRect.height() && AppVersion.isAtLeastAndroid6()) {
			choosingRect.top = 0;
		}

		return choosingRect;
	}

	/**
	 * 快速获取 {@link View} 的区域信息
	 * @see #fillViewBounds(View, Rect)
	 */
	public static Rect getViewBounds(@NonNull View view) {
        // Allocates a new Rect on every call; fillViewBounds with a reused Rect avoids that.
        return fillViewBounds(view, null);
    }

	/**
	 * 获取相对父窗口(window)的显示区域 左上为原点 <p>
	 * 未附加到窗口时返回空区域
	 */
	public static Rect fillViewBounds(@NonNull View view, @Nullable Rect out) {

		// A null out gets a fresh Rect; otherwise the caller's Rect is overwritten and returned,
		// so the result is the same object as the argument.
		if (out == null) {
			out = new Rect();
		}

		out.setEmpty();

		// A detached view gives an empty rect, which contains no point, so hit tests against it
		// fail.
		if (!view.isAttachedToWindow()) {
			return out;
		}

		// 先以(0, 0)为左上角 设置View的宽高
		out.set(0, 0, view.getWidth(), view.getHeight());
		// 得到这个View左上角的点 在窗口中的位置
		int [] location = new int[2];
		// Window coordinates, not screen: a 100x40 view located at (20, 300) gives Rect(20, 300,
		// 120, 340).
		view.getLocationInWindow(location);
		// 将区域左上角移动到该位置
		out.offsetTo(location[0], location[1]);

		return out;
	}

	/**
	 * 状态栏字体颜色是否是深色模式
	 */
	public static boolean isStatusBarDarkMode(@NonNull Window window) {

		// Unsupported devices answer false here before any flag is read or any reflection runs.
		if (!supportsDarkStatusBar()) {
			return false;
		}

		if (AppVersion.isAtLeastAndroid6()) {
			return DataKits.containBit(window.getDecorView().getSystemUiVisibility(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		}else if (DeviceUtils.isOppoOrVivo()) {
			// Reads bit 0x10 of the decor's system UI visibility, the same bit the matching branch
			// of setLightStatusBar toggles.
			return DataKits.containBit(window.getDecorView().getSystemUiVisibility(), 0x10);

		}else if (DeviceUtils.isRomUnknown()) {
			// Reads a static flag value from a class looked up by name and tests it against the
			// window's extra flags; a reflection failure is printed and falls through to the next
			// check instead of returning.
			try {
				ReflectType windowManagerParams = ReflectType.fromName("android.view.MiuiWindowManager$LayoutParams");
				int target = (int) windowManagerParams.getStatic("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				return DataKits.containBit((int) ReflectType.fromInstance(window).invoke("getExtraFlags"), target);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Reached by devices that matched none of the branches above and by a failed reflective
		// branch; the mask is a static field on the attributes' class and the flags an instance
		// field. Any failure returns false.
		if (DeviceUtils.isFlyme()) {
			try {
				ReflectType lpType = ReflectType.fromInstance(window.getAttributes());
				int MEIZU_FLAG_DARK_STATUS_BAR_ICON = 0;
				MEIZU_FLAG_DARK_STATUS_BAR_ICON = (int)lpType.getStatic("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				return DataKits.containBit((int)lpType.get("meizuFlags"), MEIZU_FLAG_DARK_STATUS_BAR_ICON);
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return false;
	}

	/**
	 * 根据机型 判断是否支持状态栏字体颜色切换<p>
	 * 因为是根据机型硬编码的 所以有缺失的风险 这种情况 请在你的项目中自行实现判断
	 */
	public static boolean supportsDarkStatusBar() {
		// True on Android 6 and later or when one of three DeviceUtils checks matches; false makes
		// isStatusBarDarkMode return false at once.
		return AppVersion.isAtLeastAndroid6() ||
				DeviceUtils.isRomUnknown() ||
				DeviceUtils.isFlyme() ||
				DeviceUtils.isOppo();
	}

	/**
	 * 判断点是否在区域内
	 */
	public static boolean containsPoint(float x, float y, @NonNull Rect... rects) {
		// Null entries are skipped and an empty array returns false. Coordinates are truncated to
		// int, so x = 9.9 tests as 9; Rect.contains includes the left and top edges but not the
		// right and bottom.
		for (Rect rect : rects) {
			if (rect == null) {
				continue;
			}

			if (rect.contains((int)x, (int)y)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断该点是否在vs中
	 */
	public static boolean isPointInViews(float x, float y, @NonNull View ...vs) {
		// Each view's bounds are computed fresh in window coordinates, so x and y must be window
		// coordinates too, and detached views never match.
		Rect [] rects = new Rect[vs.length];
		for (int i = 0;i < vs.length;i++) {
			rects[i] = ViewUtils.getViewBounds(vs[i]);
		}
		return ViewUtils.containsPoint(x, y, rects);
	}

	/**
	 * 从父容器中脱离<p>
	 * 1:{@link ViewGroup#removeView(View)}<p>
	 * 2:仍未脱离时 反射调用 View#assignParent(ViewParent) 置空
	 */
	public static View detachFromParent(@NonNull View view) {
		// The parent is cast to ViewGroup; a null parent means already detached, so the view is
		// returned unchanged.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent == null) {
			return view;
		}

		parent.removeView(view);

		// Usually removeView clears the parent; the reflective step below runs only if it did not.
		if (view.getParent() == null) {
			return view;
		}

		// Failures are printed and the view is returned anyway, possibly still parented.
		try {
			/*
			 * removeView 后仍有父View 通过反射将父View置空
			 */
			ReflectType.fromInstance(view).invoke("assignParent", new KeyValuePair[]{new KeyValuePair(ViewParent.class, null)});
		}catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * 设置{@link TextView}中 左、上、右、下四个位置的图标<p>
	 * 传 0 表示该位置不设置图标
	 *
	 * @param relative 要设置图标的TextView
	 * @param start 左侧图标的资源id
	 * @param top 上方图标的资源id
	 * @param end 右侧图标的资源id
	 * @param bottom 下方图标的资源id
	 */
	public static void setCompoundDrawablesRes(@NonNull TextView relative, @DrawableRes int start,
											   @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {

		// Resource id 0 means no drawable for that side; the single-argument getDrawable loads
		// without a theme.
		Resources res = relative.getResources();
		Drawable drawableStart = null;
		Drawable drawableTop = null;
		Drawable drawableEnd = null;
		Drawable drawableBottom = null;
		if (start != 0) {
			drawableStart = res.getDrawable(start);
		}

		if (top != 0) {
			drawableTop = res.getDrawable(top);
		}

		if (end != 0) {
			drawableEnd = res.getDrawable(end);
		}

		if (bottom != 0) {
			drawableBottom = res.getDrawable(bottom);
		}

		// Sides left at 0 end up as EMPTY_DRAWABLE rather than null.
		ViewUtils.setCompoundDrawablesOrPlaceholder(relative, drawableStart, drawableTop, drawableEnd, drawableBottom);
	}

	/**
	 * 同{@link ViewUtils#setCompoundDrawablesRes(TextView, int, int, int, int)}<p>
	 * 以{@link Drawable} 形式</p>
	 * <p>
	 * 留空(null)的{@link Drawable} 会用专门的默认空{@link Drawable}填充 而不是{@code null}</p>
	 */
	public static void setCompoundDrawablesOrPlaceholder(@NonNull TextView relative,
														 Drawable start, Drawable top, Drawable end, Drawable bottom) {
		// Every null side becomes the shared placeholder, so four nulls do not clear the icons to
		// null.
		if (start == null) {
			start = EMPTY_DRAWABLE;
		}

		if (top == null) {
			top = EMPTY_DRAWABLE;
		}

		if (end == null) {
			end = EMPTY_DRAWABLE;
		}

		if (bottom == null) {
			bottom = EMPTY_DRAWABLE;
		}

		relative.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
	}

	/**
	 * A null view is ignored. Existing margin params are changed in place and keep their other
	 * margins; otherwise new WRAP_CONTENT margin params replace the old params, dropping their
	 * width and height. setLayoutParams is always called so the view lays out again.
	 */
	public static void setTopMargin(View view, int px){
		if (view == null){
			return;
		}

		ViewGroup.MarginLayoutParams params;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams){
			params = (ViewGroup.MarginLayoutParams) layoutParams;
			params.topMargin = px;
		}else {
			params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = px;
		}
		view.setLayoutParams(params);
	}

	/**
	 * 切换状态栏深色字体模式
	 */
	@TargetApi(19)
	public static void setLightStatusBar(@NonNull Window window, boolean enabled) {
		// On Android 6 and later the status bar is first made transparent, then only the
		// light-status-bar bit is set or cleared, keeping the other visibility bits.
		if (AppVersion.isAtLeastAndroid6()) {
			setTransparentStatusBar(window);
			if (enabled) {
				window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
			}
			return;
		}

        // Both calls pass the flag as the second argument; the first is the flag to set it or 0 to
        // clear it.
        if (DeviceUtils.isRomUnknown()) {
			try {
				final String CLS_MI_WM_LP = "android.view.MiuiWindowManager$LayoutParams";
				final String EXTRA_FLAG_STATUS_BAR_DARK_MODE = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";// MiuiWindowManager.LayoutParams.EXTRA_FLAG_STATUS_BAR_DARK_MODE

				ReflectType windowManagerParams = ReflectType.fromName(CLS_MI_WM_LP);
				int target = (int)windowManagerParams.getStatic(EXTRA_FLAG_STATUS_BAR_DARK_MODE);
				ReflectType windowReflect = ReflectType.fromInstance(window);
				if (enabled)
					windowReflect.invoke("setExtraFlags", new Class<?>[]{int.class, int.class}, new Object[]{target, target});
				else windowReflect.invoke("setExtraFlags", new Class<?>[]{int.class, int.class}, new Object[]{0, target});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		// Edits the flag field reflectively and writes the attributes back with setAttributes so
		// the window applies them; any failure here is dropped without output.
		if (DeviceUtils.isFlyme()) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				ReflectType lpType = ReflectType.fromInstance(lp);
				int MEIZU_FLAG_DARK_STATUS_BAR_ICON = 0;
				MEIZU_FLAG_DARK_STATUS_BAR_ICON = (int)lpType.getStatic("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				int meizuFlags = (int)lpType.get("meizuFlags");
				if (enabled) {
					meizuFlags |= MEIZU_FLAG_DARK_STATUS_BAR_ICON;
				} else {
					meizuFlags &= ~MEIZU_FLAG_DARK_STATUS_BAR_ICON;
				}
				lpType.set("meizuFlags", meizuFlags);

				window.setAttributes(lp);
			} catch (Exception e) {
			}
		} else if (DeviceUtils.isOppoOrVivo()) {
			try {
				// Turns on system bar background drawing, then sets or clears bit 0x10, the bit
				// isStatusBarDarkMode reads for this branch.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				int visibility = window.getDecorView().getSystemUiVisibility();
				if (enabled) {
					visibility |= 0x10;
				} else {
					visibility &= ~0x10;
				}
				window.getDecorView().setSystemUiVisibility(visibility);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设为透明状态栏
	 *
	 * @param window Activity or Dialog 的 window
	 */
    @TargetApi(19)
	public static void setTransparentStatusBar(@NonNull Window window) {
		// Does nothing below Android 6. Clears the translucent flag so the status bar color
		// applies, makes that color transparent and adds LAYOUT_FULLSCREEN so content extends
		// under the bar, keeping existing visibility bits.
		if(AppVersion.isAtLeastAndroid6()) {
			try{
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}
}
