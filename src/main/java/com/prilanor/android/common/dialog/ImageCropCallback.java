/*
 * Finishes a photo copy. It closes the source stream, undoes EXIF rotation on the copied file, and
 * hands a FileProvider Uri, or null on failure, to the value callback. It then dismisses the
 * picker's loading state with onFinish.
 */
package com.prilanor.android.common.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prilanor.android.common.extension.component.ViewComponentActionKtKt;
import com.prilanor.android.data.ValueCallback;

import java.io.File;
import java.io.FileInputStream;

import app.file.FileKits;
import app.image.BitmapUtils;

public final class ImageCropCallback implements FileKits.CopyListener {

    public final FileInputStream stream;
    public final DialogPhotoPicker picker;
    public final ValueCallback callback;
    public final Runnable onFinish;

    public ImageCropCallback(FileInputStream stream, DialogPhotoPicker picker, ValueCallback callback, Runnable onFinish) {
        this.stream = stream;
        this.picker = picker;
        this.callback = callback;
        this.onFinish = onFinish;
    }

    @Override
    public void onResult(String outputPath, boolean isSuccess) {
        try {
            // The stream is closed first whatever the copy result. A close error is only printed.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isSuccess) {
            // readImageInfo keeps the EXIF rotation in degrees in its height field
            int degree = BitmapUtils.readImageInfo(outputPath).height;
            // For a 90-degree image, the decoded bitmap is rotated and written back over the same
            // path as JPEG. The Uri below then points to the upright file.
            if (degree != 0) {
                Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(outputPath), degree);
                BitmapUtils.saveBitmap(outputPath, bitmap, Bitmap.CompressFormat.JPEG);
            }
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app.
            Uri uri = FileProvider.getUriForFile(picker.getContext(), picker.getContext().getPackageName() + ".provider", new File(outputPath));
            callback.onComplete(uri);
        } else {
            callback.onComplete(null);
        }
        // Loading is dismissed on success and on failure.
        ViewComponentActionKtKt.dismissLoading(picker.component, onFinish);
    }
}
