/*
 * Defers image loads in a scrolling list until the list is idle and shown. loadLazy creates a
 * request through the factory and tracks it in a weak map. Scrolling stops every tracked request,
 * and when scrolling settles, loadVisible starts those whose view overlaps the container on
 * screen. Owner visibility is queried reflectively through componentType, which the constructor
 * binds to the owner. A controller serves one container at a time: attach rejects a second one,
 * and detach must be given the same one.
 */
package app.image2;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.data.ReflectType;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Map;
import java.util.WeakHashMap;

public class ScrollLoadController extends RecyclerView.OnScrollListener {

    public final ReflectType componentType;

    public ViewGroup container;

    /**
     * Keys are weakly held, so a builder with no other references drops out; the value is only a
     * marker.
     */
    public Map<GlideRequestBuilder, Class> pendingRequests;

    public GlideRequestFactory factory;

    public boolean attached = false;

    /**
     * any is both the reflective target for isVisibleToUser and the owner passed to the factory.
     */
    public ScrollLoadController(Object any, @NonNull ViewGroup container) {
        this.componentType = ReflectType.fromName("com.prilanor.android.app.core.ViewComponent");
        this.componentType.bind(any);
        this.pendingRequests = new WeakHashMap<>();
        this.factory = GlideRequestFactory.fromOwner(any);
        attach(container);
    }

    /**
     * 计算view在窗口中的区域，未附着到窗口时为空
     */
    public static Rect measureVisibleRect(@NonNull View view) {
        // Window coordinates. For example, a 100 by 50 view at window position 20, 300 gives left
        // 20, top 300, right 120 and bottom 350.
        Rect visibleRect = new Rect();
        visibleRect.setEmpty();
        if (view.isAttachedToWindow()) {
            visibleRect.set(0, 0, view.getWidth(), view.getHeight());
            int[] location = new int[2];
            view.getLocationInWindow(location);
            visibleRect.offsetTo(location[0], location[1]);
        }
        return visibleRect;
    }

    /**
     * Only a RecyclerView gets the scroll listener. Any other container is still recorded and used
     * for overlap checks, while attached stays false.
     */
    public void attach(@NonNull ViewGroup container) {
        if (this.container != null) {
            throw new IllegalArgumentException("已绑定container：" + container.toString());
        }
        this.container = container;

        if (!(container instanceof RecyclerView)) {
            return;
        }

        ((RecyclerView) container).addOnScrollListener(this);
        attached = true;
    }

    /**
     * Resolves the placeholder the same way buildRequest does for its drawable argument, using the
     * builder's context, which must be non-null when placeholderRes is positive. The builder is
     * then tracked, so scrolling can stop it and loadVisible can start it.
     */
    public GlideRequestBuilder loadLazy(ImageView imageView, String resource, @DrawableRes int placeholderRes) {
        Map<GlideRequestBuilder, Class> pendingRequests = this.pendingRequests;
        GlideRequestBuilder requestBuilder = factory.loadViewWithUrl(imageView, resource);

        requestBuilder.setPlaceholderRes(placeholderRes);
        Drawable drawable = null;
        if (placeholderRes > 0) {
            drawable = ResourcesCompat.getDrawable(requestBuilder.context.getResources(), placeholderRes, null);
        }
        requestBuilder.placeholderHolder.extra = drawable;

        pendingRequests.put(requestBuilder, void.class);
        return requestBuilder;
    }

    /**
     * Loading proceeds only when the owner reports itself visible (or the reflective call fails).
     * For a RecyclerView container, the list must also be shown and idle; state 0 is
     * SCROLL_STATE_IDLE.
     */
    public void loadVisible() {
        boolean load;
        try {
            load = componentType.invoke("isVisibleToUser");
        } catch (Exception e) {
            e.printStackTrace();
            load = true;
        }
        if (load) {
            load = container == null || !(container instanceof RecyclerView)
                    || container.isShown() && ((RecyclerView) container).getScrollState() == 0;
        }
        if (!load) {
            return;
        }

        for (GlideRequestBuilder request : pendingRequests.keySet()) {
            View view = null;
            // Only builders whose target is a ViewTarget can be checked; all others are skipped
            // and never started here.
            if (request.target instanceof ViewTarget) {
                view = ((ViewTarget) request.target).getView();
            }
            if (view == null) {
                continue;
            }

            if (container != null) {
                Rect mine = measureVisibleRect(container);
                Rect other = measureVisibleRect(view);
                // intersect also shrinks mine to the overlap; this does no harm because mine is
                // measured again for every request.
                if (!(!mine.isEmpty() && !other.isEmpty() && mine.intersect(other))) {
                    continue;
                }
            }

            // start is posted to the view's message queue rather than run inline.
            view.post(() -> request.start());
        }
    }

    /**
     * Stops every tracked request, including ones already started; they start again only on the
     * next idle callback that passes the visibility checks.
     */
    public void pauseRequests() {
        for (GlideRequestBuilder request : pendingRequests.keySet()) {
            request.stop();
        }
    }

    /**
     * With no bound container this does nothing, and a different container throws before any state
     * changes.
     */
    public void detach(@NonNull ViewGroup container) {
        if (this.container == null) {
            return;
        }

        if (this.container != container) {
            throw new IllegalArgumentException("实参container：" + container.toString() + "和已绑定的container：" + this.container.toString() + "不是同一个");
        }

        this.container = null;

        if (!(container instanceof RecyclerView)) {
            return;
        }

        ((RecyclerView) container).removeOnScrollListener(this);
        attached = false;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Any state other than idle, such as dragging or settling, stops the tracked requests.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                loadVisible();
                break;
            default:
                pauseRequests();
                break;
        }
    }
}
