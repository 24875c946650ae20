package popup;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a plain text toast when run (ToastHelper posts it to the main thread on API 30 and up).
 */
public final class ToastShowTask implements Runnable {
    public final Context context;
    public final String text;

    public ToastShowTask(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
