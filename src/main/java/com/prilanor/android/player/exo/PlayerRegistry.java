/*
 * Gives one shared instance through the nested Holder class, which creates it when Holder is first
 * loaded.
 */
package com.prilanor.android.player.exo;

import com.prilanor.android.logcat.Logcat;

import java.util.HashMap;

public class PlayerRegistry {

    public static final class Holder {
        public static final PlayerRegistry instance = new PlayerRegistry();
    }

    public PlayerRegistry() {
        new Logcat(PlayerRegistry.class.getSimpleName(), null);
        new HashMap<>();
        new HashMap<>();
    }

}
