/*
 * Immutable holder of a RandomAccessFile with a start and an end position; the constructor stores
 * them as given and enforces no ordering between them.
 */
package com.prilanor.android.module.graphic.audio;

import java.io.RandomAccessFile;

import org.jetbrains.annotations.NotNull;

public final class FileSegment {
    @NotNull
    public final RandomAccessFile file;
    public final long start;
    public final long end;

    public FileSegment(@NotNull RandomAccessFile file, long start, long end) {
        super();
        this.file = file;
        this.start = start;
        this.end = end;
    }
}
