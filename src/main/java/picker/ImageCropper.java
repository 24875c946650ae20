/*
 * Starts image picking and cropping from a fragment or an activity, tracking file paths in the
 * external cache. cropImage makes a fresh temp path and maps the compress format to an int code.
 * It then starts a crop activity whose action ends in the package name, passing the path as the
 * target uri, and returns that path. slimPic writes a compressed copy of cropPath and stores it in
 * pickedPath. pickImage clears pickedPath and starts the gallery picker. Results come back through
 * the host with the given request code.
 */
package picker;

import app.file.FileKits;
import app.imagetool.DebugFlags;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.common.picker.CropParams;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.common.crop.CropOptions;

import java.io.File;

/**
 * 图片裁切工具<br>
 */
public class ImageCropper {

    public Context context;
    /**
     * The constructor sets exactly one of fragment and activity, and the other stays null.
     */
    public Fragment fragment;
    public AppCompatActivity activity;
    /**
     * Each cropImage call replaces this with a new path, so it always names the latest crop
     * target.
     */
    public String cropPath;
    public String pickedPath = "";

    public ImageCropper(ViewComponent app) {
        context = app.getAppContext();
        if (app instanceof Fragment) {
            fragment = (Fragment) app;
        } else {
            activity = app.getTheActivity();
        }

        // pickedPath is still "" here from its initializer, so this branch always creates a new
        // temp path.
        if (!TextUtils.isEmpty(pickedPath))
            cropPath = pickedPath;
        else
            cropPath = createTempPath();
    }

    public final String createTempPath() {
        // Names come from the current millisecond, so two calls in the same millisecond give the
        // same path.
        return new File(context.getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Writes a smaller copy of the cropped image (short side at most maxWidth, JPEG of about maxKb)
     * and keeps its path as pickedPath.
     */
    public void slimPic(int maxWidth, int maxKb) {
        pickedPath = DebugFlags.compressImageToFile(cropPath, maxWidth, maxKb, createTempPath());
    }

    public File createTempFile() {
        return new File(createTempPath());
    }

    /**
     * 裁切并返回临时路径
     *
     * @param uri <b>裁切</b>的原始<b>uri</b>
     * @param w   裁切宽
     * @param h   裁切高
     */
    public String cropUri(Uri uri, int requestCode, int w, int h) {
        // A null uri returns "" and starts no activity.
        if (null == uri) {
            return "";
        }

        return cropImage(new CropParams(uri, w, h, Bitmap.CompressFormat.JPEG, false, true, requestCode));
    }

    public String cropImage(CropParams params) {
        // A fresh path per crop keeps an earlier crop's file from being overwritten.
        cropPath = createTempPath();
        Uri targetUri = Uri.fromFile(new File(cropPath));

        // 0: JPEG, 1: PNG, 2: WEBP
        int format;
        // For example, WEBP becomes 2, PNG becomes 1, and JPEG or any other format becomes 0.
        switch (params.format) {
            case PNG:
                format = 1;
                break;
            case WEBP:
                format = 2;
                break;
            default:
                format = 0;
                break;
        }

        CropOptions cropOptions = new CropOptions(params.uri, targetUri, params.width, params.height, format,
                params.fromAvatar, params.isEnabledSmall, null);

        // The activity is used first. A fragment without a context starts nothing, yet cropPath is
        // still returned.
        if (null != activity) {
            Intent intent = new Intent();
            // The action ends with the package name, e.g. "com.x" gives
            // "com.prilanor.android.view.crop.com.x".
            intent.setAction("com.prilanor.android.view.crop." + activity.getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("KEY_OPTIONS", cropOptions);
            activity.startActivityForResult(intent, params.requestCode);
        } else if (fragment.getContext() != null) {
            Intent intent = new Intent();
            intent.setAction("com.prilanor.android.view.crop." + fragment.getContext().getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("KEY_OPTIONS", cropOptions);
            fragment.startActivityForResult(intent, params.requestCode);
        }
        return cropPath;
    }

    /**
     * 选择图片
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void pickImage(final int requestCode) {
        // Clearing this keeps an earlier compressed path from being taken as the new pick.
        pickedPath = "";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("return-data", true);
        FileKits.deleteFilesNonRecursive(cropPath);
        // Unlike cropImage, the fragment branch here is used without a context check.
        if (null != activity) {
            activity.startActivityForResult(intent, requestCode, null);
        } else {
            fragment.startActivityForResult(intent, requestCode, null);
        }
    }
}
