/*
 * Wraps deletion of one file as a Runnable for MediaSupport.runQuietly; the action code is stored
 * but never changes the outcome, and delete's result is discarded.
 */
package app.media;

import java.io.File;

public final class FileDeleter implements Runnable {
    public final File file;
    
    public final int action;
    
    public FileDeleter(File file, int action) {
        this.action = action;
        this.file = file;
    }
    
    @Override
    public final void run() {
        // Every action code only deletes the file
        switch (action) {
            default: {
                file.delete();
                break;
            }
        }
    }
}
