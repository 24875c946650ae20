/*
 * Routes clicks from several capture screen views to the owning CaptureFragment, and the action
 * code fixed at construction chooses the behavior. Action 0 starts or stops video recording.
 * Actions 1 and 2 each store a JoinPoint entry keyed by a method signature string, pass it to a
 * fragment bcu_proxy method and remove it again. Any other code finishes the fragment's component.
 */
package com.prilanor.android.module.graphic.ip.camare;

import android.view.View;

import androidx.camera.video.VideoRecordEvent;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CaptureClickListener implements View.OnClickListener {
    public final int action;
    public final CaptureFragment fragment;

    /**
     * One instance is made per clicked view. Codes 0, 1 and 2 select the matching branch, and any
     * other value falls through to finishing the component.
     */
    public CaptureClickListener(CaptureFragment captureFragment, int i) {
        this.action = i;
        this.fragment = captureFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CaptureFragment captureFragment = this.fragment;
                int i = CaptureFragment.retryCount;
                // Fails with NullPointerException when the listener was built without a fragment,
                // before any JoinPoint entry is stored.
                Objects.requireNonNull(captureFragment);
                JoinPoint.put("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-onClickRecord()V", captureFragment, new Object[0]);
                VideoRecordEvent videoRecordEvent = captureFragment.recordEvent;
                boolean z = videoRecordEvent instanceof VideoRecordEvent.Finalize;
                // If there is no recorded event yet, or the last event is a Finalize, nothing is
                // recording. In that case the fragment's proxy is called with the stored
                // JoinPoint, and then the player is reset.
                if (videoRecordEvent == null || z) {
                    CaptureFragment.bcu_proxy_69c3cc5d1aef05554ce2f2b13463e28f(captureFragment, JoinPoint.get("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-onClickRecord()V"));
                    captureFragment.resetPlayer();
                } else if (!z) {
                    // Recorded nanoseconds are truncated to whole seconds. For example, 9.8 s
                    // becomes 9 and shows the too-short toast, while 10.2 s becomes 10 and stops
                    // the recording.
                    if (((int) TimeUnit.NANOSECONDS.toSeconds(videoRecordEvent.getRecordingStats().getRecordedDurationNanos())) >= 10) {
                        captureFragment.stopRecording();
                    } else {
                        captureFragment.showToast("当前时间太短");
                    }
                }
                // Clears the entry stored above so the next click starts with a fresh one. Every
                // path through this case that does not throw reaches this line.
                JoinPoint.remove("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-onClickRecord()V");
                return;
            case 1:
                CaptureFragment captureFragment3 = this.fragment;
                int i3 = CaptureFragment.retryCount;
                // Unlike action 0, the entry has a null target and carries the fragment and the
                // clicked view as its arguments.
                JoinPoint.put("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-1(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V", null, new Object[]{captureFragment3, view});
                CaptureFragment.bcu_proxy_86bce8f7056c131941bc68db1cdda9c6(captureFragment3, JoinPoint.get("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-1(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-1(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V");
                return;
            case 2:
                CaptureFragment captureFragment4 = this.fragment;
                int i4 = CaptureFragment.retryCount;
                JoinPoint.put("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-2(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V", null, new Object[]{captureFragment4, view});
                CaptureFragment.bcu_proxy_f6c3ef9bf6c9613fdafb5d0b6bb729fc(captureFragment4, JoinPoint.get("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-2(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/graphic/ip/camare/CaptureFragment-initUi$lambda-4$lambda-2(Lcom/prilanor/android/module/graphic/ip/camare/CaptureFragment;Landroid/view/View;)V");
                return;
            default:
                CaptureFragment captureFragment2 = this.fragment;
                int i2 = CaptureFragment.retryCount;
                captureFragment2.getComponent().finish();
                return;
        }
    }
}
