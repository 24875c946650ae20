/*
 * Drives the loading activity: code 0 installs MultiDex, creates the install flag file and posts
 * code 1 half a second later on the decor view, and every other code finishes the activity.
 */
package app.callback;

import android.util.Log;

import androidx.multidex.MultiDex;

import com.prilanor.android.app.core.ActAppLoading;

import java.io.IOException;

public final class AppLoadingTask implements Runnable {

    public final int taskType;
    public final ActAppLoading loadingActivity;

    public AppLoadingTask(ActAppLoading activity, int type) {
        this.taskType = type;
        this.loadingActivity = activity;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                MultiDex.install(loadingActivity.getApplicationContext());
                Log.e("ActAppLoading", "MultiDex.install complete");
                try {
                    // createNewFile returns false rather than failing when the file already
                    // exists, so a repeat run keeps the flag.
                    ActAppLoading.getInstallFlagFile(loadingActivity).createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // the loading page is closed shortly after, whether or not the flag file was written
                    loadingActivity.getWindow().getDecorView().postDelayed(new AppLoadingTask(loadingActivity, 1), 500L);
                }
                break;

            // Code 1 is what case 0 schedules.
            case 1:
            case 2:
            default:
                loadingActivity.finish();
                break;
        }
    }
}
