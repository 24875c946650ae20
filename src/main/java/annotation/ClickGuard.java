/*
 * Declares a method-level annotation retained at runtime, with matching Kotlin retention and
 * target. It carries two string arrays and an integer interval, each with a default, so it can be
 * applied with no arguments.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.FUNCTION}
)
public @interface ClickGuard {
    String[] permissions() default {};

    String[] requires() default {};

    // A negative default leaves zero free as a distinct, explicit setting.
    int invokeInterval() default -1;
}
