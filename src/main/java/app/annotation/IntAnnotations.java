/*
 * Reads the Sequence annotation from a class, returning its int values or its pending flag, or an
 * empty array or false when the class lacks it.
 */
package app.annotation;

import androidx.annotation.NonNull;

import com.prilanor.android.app.annotation.Sequence;

public final class IntAnnotations {
    //读取注解的整型值
    public static int[] readIntValues(@NonNull Class<?> clazz) {
        // Checking presence first avoids calling value() on a null annotation.
        if (!clazz.isAnnotationPresent(Sequence.class)) {
            return new int[0];
        }
        return clazz.getAnnotation(Sequence.class).value();
    }

    /**
     * Reports false when the class carries no Sequence annotation.
     */
    public static boolean isPending(@NonNull Class<?> clazz) {
        if (!clazz.isAnnotationPresent(Sequence.class)) {
            return false;
        }

        return clazz.getAnnotation(Sequence.class).pending();
    }
}
