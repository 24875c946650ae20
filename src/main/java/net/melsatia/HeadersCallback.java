/*
 * Callback receiving an HTTP status code, the header map and a tag, returning a boolean.
 */
package net.melsatia;

import java.util.List;
import java.util.Map;

public interface HeadersCallback extends Callback {
    boolean onHeaders(int httpCode, Map<String, List<String>> headers, Object tag);
}
