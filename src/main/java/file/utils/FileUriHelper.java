/*
 * Turns a file path into a content URI through the AndroidX FileProvider, using the app package
 * name plus ".provider" as the authority.
 */
package file.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {
    public static Uri getFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
