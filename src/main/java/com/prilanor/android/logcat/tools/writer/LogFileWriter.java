/*
 * Appends text lines to a file inside a fixed directory, holding the open file and its buffered
 * PrintWriter in public mutable fields. open joins directory and name, creates any missing parent
 * folders and the file, then opens the file for appending. writeLine prints and flushes each line,
 * and close releases the writer and resets all three fields. Calls must go open, then writes, then
 * close, because flush and writeLine do nothing while writer is null.
 */
package com.prilanor.android.logcat.tools.writer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogFileWriter {

    /**
     * Absolute path of the current file; null before open, after a failed open, and after close.
     */
    @Nullable
    public String filePath;

    @NotNull
    public final String directory;

    @Nullable
    public File file;

    /**
     * Set only by a successful open; while null, every write is dropped without error.
     */
    @Nullable
    public PrintWriter writer;

    /**
     * Returns true also when nothing was open. The finally block resets the fields even if closing
     * fails, so a later open starts clean.
     */
    public final boolean close() {
        PrintWriter writer = this.writer;
        if (writer != null) {
            try {
                // PrintWriter.close() declares no IOException; this keeps the catch clause legal
                if (false) {
                    throw (IOException) null;
                }
                writer.close();
            } catch (IOException e) {
                return false;
            } finally {
                this.filePath = null;
                this.file = null;
                this.writer = null;
            }
        }

        return true;
    }

    public final void flush() {
        PrintWriter writer = this.writer;
        if (writer != null) {
            writer.flush();
        }
    }

    public final boolean open(@NotNull String fileName) {
        boolean ret = true;
        // The fields are filled before any check, and each failure path below sets them back to
        // null.
        this.file = new File(this.directory, fileName);
        this.filePath = this.file.getAbsolutePath();
        File current = this.file;
        if (current != null) {
            boolean created;
            File target;
            File parent;
            if (!current.exists()) {
                try {
                    target = this.file;
                    parent = target.getParentFile();
                    if (!parent.exists()) {
                        // The mkdirs result is not checked; if the folder still doesn't exist,
                        // createNewFile throws IOException and the catch reports failure.
                        parent.mkdirs();
                    }

                    target.createNewFile();
                    created = true;
                } catch (IOException e) {
                    this.file = null;
                    created = false;
                }
            } else {
                // An existing file is reused as is, and its content is kept because the writer
                // appends.
                created = true;
            }

            if (!created) {
                this.file = null;
                this.filePath = null;
                return false;
            }

            target = this.file;

            boolean opened;
            try {
                // Append mode means reopening the same name continues after the existing lines
                // instead of truncating the file.
                this.writer = new PrintWriter(new BufferedWriter(new FileWriter(target, true)));
                opened = true;
            } catch (IOException e) {
                opened = false;
            }

            if (!opened) {
                this.file = null;
                this.filePath = null;
                return false;
            }
        }

        return ret;
    }

    public final void writeLine(@NotNull String line) throws IOException {
        PrintWriter writer = this.writer;
        if (writer != null) {
            writer.println(line);
            // Flushing after every line gets each line to the file even if close is never called,
            // at the cost of one write per line.
            writer.flush();
        }
    }

    public LogFileWriter(@NotNull String directory) {
        this.directory = directory;
    }
}
