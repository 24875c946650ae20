/*
 * Turns a content, document or file Uri into a filesystem path string, returning an empty string
 * whenever no path can be found. resolvePath picks a strategy by document authority or URI scheme.
 * Where a path must be looked up, it calls resolveData, which reads the "_data" column of the
 * first row returned by the content resolver.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 文件路径解析器
 *
 */
public class FilePathResolver {

    /**
     * Returns an empty string when the query gives no cursor or no rows. The cursor is closed on
     * every path, including when getColumnIndexOrThrow throws because the column is absent; that
     * exception is then rethrown.
     */
    public static String resolveData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = "";
        String data = "_data";
        String[] projection = new String[]{data};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return path;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow(data));
            cursor.close();
            return path;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * 解析Uri文件路径
     *
     * @param context 上下文
     * @param uri     uri资源地址
     * @return 文件路径
     */
    public static String resolvePath(Context context, Uri uri) {
        String emptyPath = "";
        if (uri == null) {
            return emptyPath;
        }
        String imageType = "image";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An id such as "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg". Other volumes fall through to the empty result, and an id with no
                // colon makes split[1] throw.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory());
                    sb.append("/");
                    sb.append(split[1]);
                    return sb.toString();
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String publicDownloadsUri = "content://downloads/public_downloads";
                String documentId = DocumentsContract.getDocumentId(uri);
                // Newer platforms give "raw:<path>" or "msf:<id>" ids; only a plain number is a
                // public downloads id.
                if (documentId.startsWith("raw:")) {
                    // "raw:/storage/emulated/0/Download/a.pdf" yields
                    // "/storage/emulated/0/Download/a.pdf".
                    return documentId.substring(4);
                }
                if (!TextUtils.isDigitsOnly(documentId)) {
                    return emptyPath;
                }
                // A numeric id such as "15" is appended to the public downloads URI and looked up.
                // A digit string too long for a long makes Long.valueOf throw.
                return resolveData(context, ContentUris.withAppendedId(Uri.parse(publicDownloadsUri), Long.valueOf(documentId).longValue()), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as "image:42" queries the external images table with _id=42. Types
                // other than image, video and audio give an empty string.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                if (imageType.equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return emptyPath;
                }
                return resolveData(context, uri, "_id=?", new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For the photos provider authority, the last path segment is returned as is, without
            // a query.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return resolveData(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return emptyPath;
    }
}
