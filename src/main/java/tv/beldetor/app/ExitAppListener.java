/*
 * Shared dialog click handler that ends the app by calling exit() on the ApplicationAPI stored in
 * AppCrashMonitor.applicationApi.
 */
package tv.beldetor.app;

import android.content.DialogInterface;

import com.prilanor.android.module.api.ApplicationAPI;

public final class ExitAppListener implements DialogInterface.OnClickListener {

    public static final ExitAppListener INSTANCE = new ExitAppListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ApplicationAPI applicationApi = AppCrashMonitor.applicationApi;
        (applicationApi == null ? null : applicationApi).exit();
    }
}
