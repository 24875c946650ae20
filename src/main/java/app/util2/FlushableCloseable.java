/*
 * Implements Closeable and Flushable as no-ops: flushing or closing it, any number of times, does
 * nothing.
 */
package app.util2;

import java.io.Closeable;
import java.io.Flushable;

public final class FlushableCloseable implements Closeable, Flushable {

    @Override
    public void flush() {
        // 什么都不需要做
    }

    @Override
    public void close() {
        // 什么都不需要做
    }
}
