/*
 * Looks up the Labels annotation on a class and tests whether the class carries every label in a
 * requested set.
 */
package app.annotation;

import androidx.annotation.NonNull;

public final class LabelReader {
    /**
     * 读取标签。
     *
     * @param clazz 宿主类类型。
     */
    public static String[] readLabels(Class<?> clazz) {
        if (clazz.isAnnotationPresent(Labels.class)) {
            return clazz.getAnnotation(Labels.class).value();
        } else {
            return new String[0];
        }
    }

    /**
     * 类是否满足所有<code>labels</code>。
     *
     * @param clazz 宿主类类型。
     * @param labels 要判定的标签组。
     */
    public static boolean hasLabels(Class<?> clazz, @NonNull String... labels) {
        String[] holder = readLabels(clazz);
        // Returns false early when the class has no labels or when more labels are asked for than
        // it holds.
        if (holder.length == 0 || holder.length < labels.length) {
            return false;
        }

        int sat = 0;
        // Each requested label counts once if any class label equals it, so duplicates in the
        // request count separately: {"a","a"} against {"a","b"} gives 2 and passes.
        for (String label : labels) {
            for (String tag : holder) {
                if (label.equals(tag)) {
                    sat++;
                    break;
                }
            }
        }

        return sat == labels.length;
    }
}
