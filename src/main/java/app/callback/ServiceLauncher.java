/*
 * Describes one service to start: its class, plus serializable extras that ServiceStarter copies
 * into the launching intent.
 */
package app.callback;

import android.app.Service;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A model used for throwing extra.
 */
public final class ServiceLauncher {

    public final Class<? extends Service> serviceClass;
    public final Map<String,Serializable> extras = new HashMap<>();

    public ServiceLauncher(@NonNull Class<? extends Service> clazz) {
        serviceClass = clazz;
    }
}
