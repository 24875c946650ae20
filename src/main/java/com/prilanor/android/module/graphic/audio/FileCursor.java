/*
 * Immutable pairing of a RandomAccessFile with a long position, both set once in the constructor
 * and exposed as final fields.
 */
package com.prilanor.android.module.graphic.audio;

import java.io.RandomAccessFile;

import org.jetbrains.annotations.NotNull;

public final class FileCursor {
    @NotNull
    public final RandomAccessFile file;
    public final long position;

    public FileCursor(@NotNull RandomAccessFile file, long position) {
        super();
        this.file = file;
        this.position = position;
    }
}
