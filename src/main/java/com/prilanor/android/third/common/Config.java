package com.prilanor.android.third.common;

import androidx.annotation.Nullable;

/**
 * Settings of one outside platform. Each provider class (share, login, push...) finds its settings
 * by its class name among the tags a config lists.
 */
public abstract class Config {

    public abstract String[] getProviderTags();

    /** The first config that lists the tag, or null. */
    @Nullable
    public static Config getConfig(String tag, Config... configs) {
        if (tag == null || configs == null) {
            return null;
        }
        for (Config config : configs) {
            String[] tags = config == null ? null : config.getProviderTags();
            if (tags == null) {
                continue;
            }
            for (String t : tags) {
                if (tag.equals(t)) {
                    return config;
                }
            }
        }
        return null;
    }
}
