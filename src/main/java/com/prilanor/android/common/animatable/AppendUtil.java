/*
 * Appends a value and then one character, returning the builder's entire content.
 */
package com.prilanor.android.common.animatable;

public final class AppendUtil {

	public static String appendWithChar(StringBuilder builder, Object str, char ch) {
		builder.append(str);
		builder.append(ch);
		return builder.toString();
	}
}
