/*
 * Runtime type annotation binding a class to one layout resource id, read back by
 * LayoutReader.readLayoutRes.
 */
package app.annotation;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface LayoutAnnotation {
    @LayoutRes int value();
}
