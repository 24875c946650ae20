/*
 * Holds one process-wide AtomicInteger, starting at zero, in a public static field.
 */
package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

public class IdCounter {

    public static AtomicInteger counter = new AtomicInteger(0);
}
