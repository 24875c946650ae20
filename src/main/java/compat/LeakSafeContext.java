/*
 * Context wrapper that obtains the audio service from the application context rather than the
 * wrapped base, and passes every other lookup through.
 */
package compat;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 音频服务改从 Application Context 获取，其余服务照常。
 */
public class LeakSafeContext extends ContextWrapper {

    public LeakSafeContext(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
