/*
 * Static reflection helpers over class annotations; hasAnnotation is the presence check
 * ModuleHelper uses before reading a class's @Module.
 */
package com.prilanor.android.annotation;

import java.lang.annotation.Annotation;

public final class AnnotationKits {
	private AnnotationKits() {}

	public static <T, A extends Annotation> T[] getValues(Class<?> clazz, Class<? extends Annotation> annotationClass,
														  Class<A> annotationType, T defaultValue) {
		Annotation annotation;
		if (clazz.isAnnotationPresent(annotationClass)) {
			annotation = clazz.getAnnotation(annotationClass);
		}
		return null;
	}

	/* 判断是否存在注解类型
	* */
	public static boolean hasAnnotation(Class<?> clazz, Class<? extends Annotation> annotationType) {
		// isAnnotationPresent also counts annotations that are @Inherited from a superclass.
		return clazz.isAnnotationPresent(annotationType);
	}

}
