/*
 * Runs one step of loading, showing or returning a cropped image for CropImageActivity, picked by
 * the step number given at construction. Step 1 opens the input URI, checks the image bounds,
 * decodes a downsampled bitmap, rotates it by its EXIF tag and stores it on the activity,
 * reporting most outcomes by posting a new task for step 2, 3, 4 or 5 to the crop view. Steps 2,
 * 3, 5 and the default show an error toast and call goBack, step 4 hands the bitmap to the crop
 * view, and step 6 returns the saved path as the activity result.
 */
package com.prilanor.android.view.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Toast;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.R;

import java.io.FileDescriptor;
import java.io.IOException;

public final class CropImageTask implements Runnable {
    /**
     * Selects the branch that run executes: 0 stroke width, 1 load, 2 to 5 load outcomes, 6 saved,
     * anything else save failure.
     */
    public final int step;
    public final CropImageActivity activity;

    @Override
    public final void run() {
        switch (step) {
            case 0:
                activity.cropView.setStrokeWidth(1.5f);
                break;
            case 1: {
                CropImageActivity activity = this.activity;
                ParcelFileDescriptor descriptor = null;
                try {
                    Uri uri = activity.options.inputUri;
                    // Opened read-only; the finally block closes it whatever the outcome.
                    descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                    if (descriptor == null) {
                        // A null descriptor means the provider has nothing to open, reported as
                        // picture not found by step 2.
                        activity.cropView.post(new CropImageTask(activity, 2));
                    } else {
                        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels, so the size can be checked before the full decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                        int width = options.outWidth;
                        int height = options.outHeight;

                        //小于50x50的图片将被过滤掉
                        if (width * height < 50 * 50) {
                            // E.g. 40x60 = 2400 pixels is rejected here, while 50x50 = 2500
                            // passes; the test is on area, so a 10x300 image also passes.
                            activity.cropView.post(new CropImageTask(activity, 3));
                        } else {
                            int screenWidth = activity.screenWidth;
                            int screenHeight = activity.screenHeight;

                            // Downsample by the smaller of the height and width ratios when the image
                            // exceeds the target size.
                            int inSampleSize = 1;
                            // E.g. a 4000x3000 image on a 1080x1920 screen gives heightRatio
                            // round(1.56) = 2 and widthRatio round(3.70) = 4, so inSampleSize is 2
                            // and the decode is about 2000x1500.
                            if (height > screenHeight || width > screenWidth) {
                                final int heightRatio = Math.round((float) height / (float) screenHeight);
                                final int widthRatio = Math.round((float) width / (float) screenWidth);
                                inSampleSize = Math.min(heightRatio, widthRatio);
                            }
                            options.inSampleSize = inSampleSize;
                            // Switches the same options from bounds-only to a real pixel decode on
                            // the same descriptor.
                            options.inJustDecodeBounds = false;
                            activity.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                            // Decode failure is handled here directly with a toast and goBack
                            // instead of posting a step.
                            if (activity.bitmap == null) {
                                if (!activity.isFinishing()) {
                                    Toast.makeText(activity, activity.getApplicationContext().getString(R.string.personal_empty_parse_pic_fail), Toast.LENGTH_LONG).show();
                                    activity.goBack(null);
                                }
                            } else {
                                //处理需要旋转的图片
                                String imagePath = uri.getPath();
                                int orientation = 0;//不旋转
                                try {
                                    // EXIF is read from the URI's path; an IOException leaves
                                    // orientation at 0 and the image unrotated.
                                    ExifInterface exifInterface = new ExifInterface(imagePath);
                                    orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Only the three pure rotation tags map to an angle; a missing tag
                                // (-1), normal or mirrored orientations all give 0.
                                int angle = (orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : (orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : (orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0)));
                                Bitmap finalBitmap = activity.bitmap;
                                if (angle == 90 || angle == 180 || angle == 270) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(angle);
                                    // Creates a filtered, rotated copy; for 90 and 270 the width
                                    // and height swap.
                                    finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                                }
                                activity.bitmap = finalBitmap;
                                // Step 4 is posted so the crop view receives the bitmap through
                                // its own queue.
                                activity.cropView.post(new CropImageTask(activity, 4));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other exception while loading, such as an unreadable URI, is reported by
                    // step 5 and logged.
                    activity.cropView.post(new CropImageTask(activity, 5));
                    activity.logger.log(LoggerLevel.ERROR, "资源图片加载失败："+e.toString());
                    activity.logger.log(LoggerLevel.ERROR, e);
                } finally {
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
            }
            case 2:
                CropImageActivity activity1 = this.activity;
                // Each failure step checks isFinishing so the toast and goBack are skipped once
                // the activity is already closing.
                if (!activity1.isFinishing()) {
                    Toast.makeText(activity1, activity1.getApplicationContext().getString(R.string.personal_empty_pic_not_found), Toast.LENGTH_LONG).show();
                    activity1.goBack(null);
                }
                break;
            case 3:
                CropImageActivity activity2 = this.activity;
                if (!activity2.isFinishing()) {
                    Toast.makeText(activity2, activity2.getApplicationContext().getString(R.string.personal_empty_pic_small_size), Toast.LENGTH_LONG).show();
                    activity2.goBack(null);
                }
                break;
            case 4:
                CropImageActivity activity3 = this.activity;
                if (!activity3.isFinishing()) {
                    activity3.maskView.setVisibility(View.GONE);
                    CropOptions options = activity3.options;
                    // Ratio is width over height as floats, e.g. a 1080x1920 output gives 0.5625;
                    // a zero outputHeight gives Infinity rather than throwing. It is set before
                    // the bitmap.
                    float cropRatio = options.outputWidth * 1.f / (options.outputHeight * 1.f);
                    activity3.cropView.setCropRatio(cropRatio);
                    activity3.cropView.setBitmap(activity3.bitmap);
                }
                break;
            case 5:
                CropImageActivity activity4 = this.activity;
                if (!activity4.isFinishing()) {
                    Toast.makeText(activity4, activity4.getApplicationContext().getString(R.string.personal_empty_load_pic_fail_hint), Toast.LENGTH_LONG).show();
                    activity4.goBack(null);
                }
                break;
            case 6:
                // Logs the saved path, then returns it as the result URI with RESULT_OK and closes
                // the activity.
                activity.logger.log(LoggerLevel.ERROR, "图片裁剪成功 path = " + activity.savePath);
                if (!this.activity.isFinishing()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(activity.savePath));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            default:
                // Any step number not listed, including values past 6, is reported as a save
                // failure.
                CropImageActivity activity6 = this.activity;
                if (!activity6.isFinishing()) {
                    Toast.makeText(activity6, activity6.getApplicationContext().getString(R.string.personal_empty_save_pic_fail_hint), Toast.LENGTH_LONG).show();
                    activity6.goBack(null);
                }
        }
    }

    /**
     * Only stores the step and activity; the switch has a single default case, so every step
     * number is accepted.
     */
    public CropImageTask(CropImageActivity activity, int i) {
        this.step = i;
        switch (i) {
            default:
                this.activity = activity;
        }
    }
}
