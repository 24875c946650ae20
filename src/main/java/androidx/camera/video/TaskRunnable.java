/*
 * Defers one of three five-argument jobs behind a Runnable. Kind 0 passes its values to the static
 * VideoCaptureLegacy.e. Kind 1 animates a view from its own geometry onto another TransformState's
 * bounds. Kind 2 stores an upload record and can post a completion callback. Each constructor sets
 * kind from its parameter types and stores the arguments, in order, in first to fifth. run()
 * switches on kind and casts them back, and any kind other than 0 or 1 takes the upload branch.
 */
package androidx.camera.video;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.RectF;
import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.prilanor.android.animation.R;
import com.prilanor.android.common.extension.component.FunctionRunnable;
import com.prilanor.android.common.upload.data.UploadRecord;
import com.prilanor.android.common.upload.data.UploadRecordRepository;
import com.prilanor.android.data.ValueCallback;

import animation.AnimationEndListener;
import animation.AnimatorUpdateDispatcher;
import animation.TransformState;

import app.upload.UploadRecordConfig;

import util.HashUtils;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    // Selects which of the captured tasks run() performs.
    public final int kind;
    /**
     * Captured arguments in constructor order. Their real types depend on kind, and run() casts
     * them back to those types.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCaptureLegacy.e((VideoCaptureLegacy) this.first, (VideoCaptureLegacy.OnVideoSavedCallback) this.second, (String) this.third, (Size) this.fourth, (CallbackToFutureAdapter.Completer) this.fifth);
                return;
            case 1:
                TransformState transformState = (TransformState) this.first;
                TransformState transformState2 = (TransformState) this.second;
                ValueCallback valueCallback = (ValueCallback) this.third;
                ValueCallback valueCallback2 = (ValueCallback) this.fourth;
                ValueCallback valueCallback3 = (ValueCallback) this.fifth;
                // The view is made visible (0 is View.VISIBLE) before a new TransformState is
                // built from it, so the start values come from the view as it is now.
                transformState.view.setVisibility(0);
                TransformState transformState3 = new TransformState(transformState.view);
                RectF mapBounds = transformState3.mapBounds(null);
                RectF mapBounds2 = transformState2.mapBounds(null);
                // Moves the source centre onto the target centre, starting from the current
                // offset. With source centre x 100, target centre x 250 and transX 10,
                // translationX animates from 10 to 160.
                PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("translationX", transformState3.transformer.getTransX(), (mapBounds2.centerX() - mapBounds.centerX()) + transformState3.transformer.getTransX());
                PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("translationY", transformState3.transformer.getTransY(), (mapBounds2.centerY() - mapBounds.centerY()) + transformState3.transformer.getTransY());
                float scaleX = (mapBounds2.width() / mapBounds.width()) * transformState3.transformer.getScaleX();
                float scaleY = (mapBounds2.height() / mapBounds.height()) * transformState3.transformer.getScaleY();
                // Keeps the larger of the two ratios when the current scales are equal. A 200x100
                // source (aspect 2) onto a 100x100 target gives scaleX 0.5 and scaleY 1; since 2 >
                // 1 it uses 1, so the target box is covered.
                if (mapBounds.width() / mapBounds.height() > mapBounds2.width() / mapBounds2.height()) {
                    scaleX = scaleY;
                }
                PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("scaleX", transformState3.transformer.getScaleX(), scaleX);
                // scaleY also ends at the chosen scaleX value, so the view scales uniformly.
                PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat("scaleY", transformState3.transformer.getScaleY(), scaleX);
                PropertyValuesHolder ofFloat5 = PropertyValuesHolder.ofFloat("progress", transformState3.alpha, transformState2.alpha);
                ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(transformState3.view, ofFloat, ofFloat2, ofFloat3, ofFloat4, ofFloat5);
                // start() and end() run before the listeners are added, so the listeners get no
                // callbacks from that jump to the end values.
                ofPropertyValuesHolder.start();
                ofPropertyValuesHolder.end();
                ofPropertyValuesHolder.addUpdateListener(new AnimatorUpdateDispatcher(valueCallback, ofPropertyValuesHolder));
                ofPropertyValuesHolder.addListener(new AnimationEndListener(transformState3, valueCallback2, ofPropertyValuesHolder));
                // Any animation on the target is cancelled, then this animator is kept on the
                // target view under animation_tag_scene.
                transformState2.cancelAnimation();
                transformState2.view.setTag(R.id.animation_tag_scene, ofPropertyValuesHolder);
                // The optional third callback receives the animator before reverse() plays it back
                // from the target geometry toward the view's own values.
                if (valueCallback3 != null) {
                    valueCallback3.onComplete(ofPropertyValuesHolder);
                }
                ofPropertyValuesHolder.reverse();
                return;
            default:
                final UploadRecordRepository uploadRecordRepository = (UploadRecordRepository) this.first;
                final UploadRecordConfig uploadRecordConfig = (UploadRecordConfig) this.second;
                final String str = (String) this.third;
                final String str2 = (String) this.fourth;
                final Function0 function0 = (Function0) this.fifth;
                // Inserts on the calling thread. The record holds null, a hash of the source path,
                // the path, the repository task's file type and scene, the video start and end,
                // the compress-params hash and the two strings.
                uploadRecordRepository.database.uploadRecordDao().insert(new UploadRecord(null, HashUtils.hash(uploadRecordConfig.sourceFilePath, false), uploadRecordConfig.sourceFilePath, uploadRecordRepository.task.fileType, uploadRecordRepository.task.scene, uploadRecordConfig.videoStartTime, uploadRecordConfig.videoEndTime, uploadRecordConfig.compressParamsHashCode, str, str2));
                // With a null function0 the insert is the whole job. Otherwise the callback is
                // posted to the repository's handler and runs there after the insert has returned.
                if (function0 != null) {
                    uploadRecordRepository.getHandler().post(new FunctionRunnable(function0, 2));
                    return;
                }
                return;
        }
    }

    public TaskRunnable(VideoCaptureLegacy videoCaptureLegacy, VideoCaptureLegacy.OnVideoSavedCallback onVideoSavedCallback, String str, Size size, CallbackToFutureAdapter.Completer completer) {
        this.kind = 0;
        this.first = videoCaptureLegacy;
        this.second = onVideoSavedCallback;
        this.third = str;
        this.fourth = size;
        this.fifth = completer;
    }

    /**
     * Gets kind 2, which run() reaches through its default branch.
     */
    public TaskRunnable(UploadRecordRepository uploadRecordRepository, UploadRecordConfig uploadRecordConfig, String str, String str2, Function0 function0) {
        this.kind = 2;
        this.first = uploadRecordRepository;
        this.second = uploadRecordConfig;
        this.third = str;
        this.fourth = str2;
        this.fifth = function0;
    }

    public TaskRunnable(TransformState transformState, TransformState transformState2, ValueCallback valueCallback, ValueCallback valueCallback2, ValueCallback valueCallback3) {
        this.kind = 1;
        this.first = transformState;
        this.second = transformState2;
        this.third = valueCallback;
        this.fourth = valueCallback2;
        this.fifth = valueCallback3;
    }
}
