/*
 * Serializable record that selects the API host group by an integer mode and carries a custom host
 * and a report domain.
 */
package com.prilanor.android.httpcommon;

import java.io.Serializable;

public class DebugConfig implements Serializable {

    /**
     * A fixed ID keeps previously serialized instances readable while the class changes
     * compatibly.
     */
    private static final long serialVersionUID = -3760615327924731419L;

    /**
     * The is* methods compare against these values, so a mode outside 0 to 3 matches none of them.
     */
    public static final int HOST_MODE_TEST = 0;
    public static final int HOST_MODE_PREDUCE = 1;
    public static final int HOST_MODE_OFFICIAL = 2;
    public static final int HOST_MODE_CUSTOM = 3;

    /**
     * New instances start in official mode with empty custom strings and writable false.
     */
    private int mode = HOST_MODE_OFFICIAL;
    private String customHost = "";
    private String customReportDomain = "";
    private boolean writable;

    public String getCustomHost() {
        return customHost;
    }

    public String getCustomReportDomain() {
        return customReportDomain;
    }

    public int getMode() {
        return mode;
    }

    public boolean isCustom() {
        return HOST_MODE_CUSTOM == mode;
    }

    public boolean isDebug() {
        return mode == HOST_MODE_TEST;
    }

    public boolean isOfficial() {
        return HOST_MODE_OFFICIAL == mode;
    }

    public boolean isPreduce() {
        return HOST_MODE_PREDUCE == mode;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setCustomHost(String customHost) {
        this.customHost = customHost;
    }

    public void setCustomReportDomain(String customReportDomain) {
        this.customReportDomain = customReportDomain;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Only setMode sets writable, so it records whether a mode was ever set explicitly.
        this.writable = true;
    }
}
