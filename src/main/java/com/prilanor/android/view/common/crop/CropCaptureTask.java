/*
 * Renders the crop view into an offscreen bitmap and copies out the pixels under its crop
 * rectangle, then hands the result to the callback. Drawing happens on whatever thread runs this
 * task, while both the callback and the error toast are posted back through view.post.
 */
package com.prilanor.android.view.common.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.Toast;

/**
 * 裁剪对应的线程
 */
public class CropCaptureTask implements Runnable {
    public final CropPhotoView view;
    public final CropPhotoView.CropCallback callback;
    public CropCaptureTask(CropPhotoView view, CropPhotoView.CropCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            //创建一个带缩放比例的bitmap，存放经缩放的view的内容（因为scale影响）
            final Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            view.drawContent(canvas);
            canvas.setBitmap(null);
            //把截取到内容放到该bitmap中（因为之前已经进行了缩放，此时不需要考虑缩放等问题）
            final Bitmap cropped = Bitmap.createBitmap(view.cropRect.width(), view.cropRect.height(), Bitmap.Config.ARGB_8888);
            Canvas croppedCanvas = new Canvas(cropped);
            Rect dstRect = new Rect();
            dstRect.set(view.cropRect);
            Rect targetRect = new Rect();
            targetRect.set(0, 0, cropped.getWidth(), cropped.getHeight());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Source and destination rects have the same size, so this is a 1:1 pixel copy; e.g. a
            // 300x300 crop rect at (100,200) becomes a 300x300 bitmap starting at the origin.
            croppedCanvas.drawBitmap(bitmap, dstRect, targetRect, paint);
            croppedCanvas.setBitmap(null);
            // Freed only after the copy above, since drawBitmap reads from it.
            bitmap.recycle();
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCropped(cropped);
                }
            });
        } catch (Exception e) {
            // Any failure, including a zero-sized view or crop rect that makes createBitmap throw,
            // ends here and no callback is made.
            e.printStackTrace();
            view.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(view.getContext(), "裁剪异常，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
