package stub;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

/**
 * Holds a ViewStub placed in a container: when the stub inflates, viewStub becomes null and the
 * views named in viewIds are looked up once and kept; findViewById answers from them (or from the
 * container).
 */
public class ContainerHolder {
    @Nullable
    public ViewStub viewStub;
    public final ViewGroup container;
    public int[] viewIds = new int[0];
    public final SparseArray<View> views = new SparseArray<>();

    public ContainerHolder(ViewStub viewStub, ViewGroup container, ViewGroup.LayoutParams params) {
        this.viewStub = viewStub;
        this.container = container;
        container.addView(viewStub, params);
        viewStub.setOnInflateListener((stub, inflated) -> {
            // Inflated once: the stub has left the container, so no caller inflates it again.
            this.viewStub = null;
            for (int id : viewIds) {
                views.put(id, inflated.findViewById(id));
            }
        });
    }

    @Nullable
    public View findViewById(int id) {
        View view = views.get(id);
        return view != null ? view : container.findViewById(id);
    }
}
