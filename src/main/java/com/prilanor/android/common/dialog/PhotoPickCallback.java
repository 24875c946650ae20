/*
 * Handles the steps of photo picking, with the behavior chosen by mode. Mode 0 receives a list of
 * MediaFile and copies the first item's file into a temp file. It passes a new mode-2 instance as
 * the listener for that copy. Mode 2, like mode 1, receives a Uri and starts a crop with code 3,
 * or shows a load-failure toast when the Uri is null. The flow is pick, then copy, then crop.
 */
package com.prilanor.android.common.dialog;

import android.net.Uri;

import com.prilanor.android.common.common.R;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PhotoPickCallback implements ValueCallback, Serializable {
    public final DialogPhotoPicker picker;
    public final int mode;

    public PhotoPickCallback(DialogPhotoPicker picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public void onComplete(Object object) {
        switch (mode) {
            case 0: {
                DialogPhotoPicker picker = this.picker;
                ArrayList<MediaFile> list = (ArrayList<MediaFile>) object;
                boolean isEmpty;
                // A null or empty list makes isEmpty true, and mode 0 then does nothing, not even
                // a toast.
                if (list != null && !list.isEmpty()) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    MediaFile file = (MediaFile) CollectionsKt.first(list);

                    try {
                        // Only the first selected file is used. A file that does not exist is
                        // skipped without a message.
                        File outFile = new File(file.getUri());
                        if (outFile.exists()) {
                            File outputFile = picker.getPhotoHelper().createTempFile();
                            picker.copyUriToFile(Uri.fromFile(outFile), outputFile, new PhotoPickCallback(picker, 2));
                        }
                    } catch (Exception e) {
                        picker.showToast(picker.getContext().getString(R.string.photo_pick_loading_failure));
                    }
                }
                break;
            }
            case 1: {
                DialogPhotoPicker picker = this.picker;
                Uri videoUri = (Uri) object;
                if (videoUri != null) {
                    picker.cropImage(videoUri, 3);
                } else {
                    picker.showToast(picker.getContext().getString(R.string.photo_pick_loading_failure));
                }
                break;
            }
            // This branch handles mode 2, which is the copy result from mode 0, and any other
            // mode, in the same way as mode 1.
            default: {
                DialogPhotoPicker picker = this.picker;
                Uri videoUri = (Uri) object;
                if (videoUri != null) {
                    picker.cropImage(videoUri, 3);
                } else {
                    picker.showToast(picker.getContext().getString(R.string.photo_pick_loading_failure));
                }
                break;
            }
        }

    }
}
