/*
 * Reads the route strings from an activity class's @Routing annotation and returns null when the
 * annotation is absent.
 */
package com.prilanor.android.annotation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public final class RoutingHelper {
	private RoutingHelper(){}

	public static synchronized String[] getClassRoutingMapping(@NonNull Class<? extends AppCompatActivity> clazz) {
		Routing route = clazz.getAnnotation(Routing.class);
		if (route!=null) {
			return route.value();
		}
		return null;
	}
}
