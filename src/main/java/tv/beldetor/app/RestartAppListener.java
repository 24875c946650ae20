/*
 * Shared dialog click handler that restarts the app. It takes the Application from
 * AppCrashMonitor.applicationApi, starts the package's own launch intent, then kills the current
 * process.
 */
package tv.beldetor.app;

import android.content.Context;
import android.content.DialogInterface;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.module.api.ApplicationAPI;

import app.util.AppProcess;

public final class RestartAppListener implements DialogInterface.OnClickListener {

    public static final RestartAppListener INSTANCE = new RestartAppListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ApplicationAPI applicationApi = AppCrashMonitor.applicationApi;
        Context application = (applicationApi == null ? null : applicationApi).getApplication();
        Logcat logcat = AppProcess.logger;
        application.startActivity(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        // The kill comes after startActivity, so the launch request is already issued when this
        // process ends.
        AppProcess.killCurrentProcess();
    }
}
