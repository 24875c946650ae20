package com.prilanor.android.third.common;

import androidx.annotation.NonNull;

/**
 * Settings of one outside platform. Each provider class (share, login, push...) finds its settings
 * by its class name among the tags a config lists.
 */
public abstract class Config {

    public abstract String[] getProviderTags();

    /**
     * The first config that lists the tag, or an empty one (no keys) when none does: the providers
     * (share handlers, sign-ins) are set up with a config whether or not the app has keys for them.
     */
    @NonNull
    public static Config getConfig(String tag, Config... configs) {
        if (tag == null || configs == null) {
            return new PlatformConfig();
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
        return new PlatformConfig();
    }
}
