package com.prilanor.android.view.common.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop page a crop request ("com.prilanor.android.view.crop." + package, extra "KEY_OPTIONS")
 * opens: shows the input image under a crop frame of the output's ratio and, on confirm, writes
 * the framed part at the output size to the output path and answers RESULT_OK with that path.
 */
public class CropImageActivity extends ActivityBase {
    public Bitmap bitmap;
    public CropPhotoView cropView;
    public View maskView;
    public CropOptions options;
    public String savePath;
    public int screenWidth;
    public int screenHeight;

    @Override
    public int getDefaultLayoutRes() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        options = getIntent().getParcelableExtra("KEY_OPTIONS");
        if (options == null) {
            goBack(null);
            return;
        }
        savePath = options.outputUri.getPath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        cropView = contentView.findViewById(R.id.crop_view);
        maskView = contentView.findViewById(R.id.mask);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::goBack);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (bitmap != null) {
                new Thread(new CropCaptureTask(cropView, cropped -> new Thread(() -> save(cropped)).start())).start();
            }
        });
        cropView.post(new CropImageTask(this, 0));
        new Thread(new CropImageTask(this, 1)).start();
    }

    /** Leaves without a result. */
    public void goBack(@Nullable View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Scales the cropped part to the output size (kept within the screen's area, same aspect) and
     * writes it in the requested format (options.rotation: 1 PNG, 2 WEBP, else JPEG); step 6
     * answers on success, step 7 reports a failed write.
     */
    private void save(Bitmap bm) {
        int outputWidth = options.outputWidth;
        int outputHeight = options.outputHeight;
        if (screenWidth * screenHeight < outputWidth * outputHeight) {
            float scale = Math.max(1.0f * outputWidth / screenWidth, 1.0f * outputHeight / screenHeight);
            outputWidth = (int) (outputWidth / scale);
            outputHeight = (int) (outputHeight / scale);
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) outputWidth / bm.getWidth(), (float) outputHeight / bm.getHeight());
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        Bitmap.CompressFormat format = options.rotation == 1 ? Bitmap.CompressFormat.PNG
                : options.rotation == 2 ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        boolean written = false;
        try (FileOutputStream os = new FileOutputStream(new File(savePath))) {
            written = bm.compress(format, 100, os);
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, "图片裁剪失败：" + e);
        }
        cropView.post(new CropImageTask(this, written ? 6 : 7));
    }
}
