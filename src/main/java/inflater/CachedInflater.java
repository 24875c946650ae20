package inflater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An inflater that names its caller, so a layout that fails to inflate is reported with the
 * screen that asked for it.
 */
public interface CachedInflater {

    /**
     * Called with the view just inflated, before it is handed back.
     */
    interface Callback {
        void onInflated(@NonNull View view);
    }

    @NonNull
    View inflateWithTag(@NonNull String tag, @LayoutRes int resource, @Nullable ViewGroup root,
                        boolean attachToRoot, @Nullable Callback callback);
}
