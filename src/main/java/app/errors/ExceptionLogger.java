/*
 * Appends the exception's message to the caller's builder, then logs the whole built text under
 * the given tag.
 */
package app.errors;

import com.huawei.secure.android.common.encrypt.utils.b_2;

public final class ExceptionLogger {
    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        b_2.b(tag, builder.toString());
    }
}
