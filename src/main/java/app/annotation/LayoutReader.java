/*
 * Returns the layout resource id from a class's LayoutAnnotation, or 0 when the class has none.
 */
package app.annotation;

import androidx.annotation.LayoutRes;

public class LayoutReader {
    //读取布局Id值
    @LayoutRes
    public static int readLayoutRes(Class<?> clazz) {
        LayoutAnnotation layout = clazz.getAnnotation(LayoutAnnotation.class);
        if (layout == null) {
            return 0;
        }
        return layout.value();
    }
}
