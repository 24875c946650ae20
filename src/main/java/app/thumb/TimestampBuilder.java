/*
 * Appends the current wall-clock time in milliseconds to the given builder and returns the whole
 * text, as ThumbDecoder does for its thread name.
 */
package app.thumb;

public final class TimestampBuilder {

    public static String appendTimestamp(StringBuilder stringBuilder) {
        stringBuilder.append(System.currentTimeMillis());
        return stringBuilder.toString();
    }
}
