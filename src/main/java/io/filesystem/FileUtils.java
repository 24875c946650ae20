/*
 * Reports whether a path names an existing file or directory.
 */
package io.filesystem;

import java.io.File;

public final class FileUtils {
    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }
}
