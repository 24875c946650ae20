/*
 * Runnable singleton that empties every table of the upload database and swallows any exception,
 * so a failed clear never reaches the caller.
 */
package com.prilanor.android.common.upload;

import com.prilanor.android.common.upload.data.UploadDataBase;

public final class ClearDatabaseTask implements Runnable {

    public static final ClearDatabaseTask INSTANCE = new ClearDatabaseTask();

    @Override
    public final void run() {
        try {
            UploadDataBase.Companion.getInstance().clearAllTables();
        } catch (Exception exception) {
            // 清理失败时忽略
        }
    }
}
