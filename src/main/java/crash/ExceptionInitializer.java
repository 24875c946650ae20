/*
 * Contract for a crash component, with setup in two steps: preInit with a Context and Config, then
 * init with the Application and Config. reportException takes a throwable, an optional thread and
 * a fatal flag.
 */
package crash;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;

public interface ExceptionInitializer {

    void preInit(Context context, Config args);

    void init(Application app, Config args);

    void reportException(@NonNull Throwable e, @Nullable Thread thread, boolean fatal);
}
