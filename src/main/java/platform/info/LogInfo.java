/*
 * Declares the app and device details a log entry needs, namely the version, device, OS and locale
 * names, and exposes the platform line separator through a shared Constants holder.
 */
package platform.info;

import org.jetbrains.annotations.NotNull;

public interface LogInfo {

    final class Constants {
        public static final Constants INSTANCE = new Constants();
        @NotNull
        public static final String LINE_SEPARATOR;
        static {
            String property = System.getProperty("line.separator");
            // Falls back to a single newline when the system property is unset.
            LINE_SEPARATOR = property == null ? "\n" : property;

        }
    }
    @NotNull
    String getVersionName();
    @NotNull
    Constants holder = Constants.INSTANCE;

    @NotNull
    String getDeviceName();

    @NotNull
    String getOsName();

    @NotNull
    String getLocale();

}
