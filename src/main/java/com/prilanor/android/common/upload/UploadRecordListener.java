/*
 * Success hook that UploadTask adds to a listener's successCallbacks; it stores the uploaded key
 * and value through the task's record repository when one is set.
 */
package com.prilanor.android.common.upload;

import androidx.annotation.NonNull;

import app.upload.SuccessCallback;

public class UploadRecordListener extends SuccessCallback {

    public final UploadManager.UploadTask task;

    public UploadRecordListener(UploadManager.UploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@NonNull String key, @NonNull String value) {
        if (task.recordRepository != null) {
            task.recordRepository.putUploadRecord(key, value);
        }
    }
}
