/*
 * Click handler for a crash dialog: it dismisses the dialog, tags the held activity with "crash"
 * set to true, then finishes that activity.
 */
package tv.beldetor.app;

import android.content.DialogInterface;

import com.prilanor.android.app.core.ActivityBase;

public final class CrashDialogListener implements DialogInterface.OnClickListener {

    public final ActivityBase activity;

    public CrashDialogListener(ActivityBase activityBase) {
        this.activity = activityBase;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityBase target = this.activity;
        dialog.dismiss();
        target.setTag("crash", true);
        target.finish();
    }
}
