package app.logfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the log files: one a day, the app's and the system's (logcat) apart.
 */
public final class LogFileNames {

    private LogFileNames() {
    }

    public static String getLogFileName(boolean isSystem) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        return (isSystem ? "system-" : "app-") + day + ".log";
    }
}
