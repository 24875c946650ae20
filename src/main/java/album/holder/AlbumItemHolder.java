/*
 * Base view holder for album items. Each holder keeps the album adapter and its manager, and
 * passes the adapter's view component to the generic item holder. Images are loaded through the
 * manager's Glide factory. Subclasses may override the click hook to take over a click; by default
 * it returns false.
 */
package album.holder;

import android.view.View;

import app.image2.GlideRequestFactory;

import com.prilanor.android.module.album.adapter.AlbumAdapter;
import com.prilanor.android.module.album.adapter.AlbumAdapterManager;
import com.prilanor.android.module.api.album.entity.IAlbumItem;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentItemViewHolder;

public abstract class AlbumItemHolder extends ComponentItemViewHolder<IAlbumItem> {
    @NotNull
    public final AlbumAdapter adapter;
    @NotNull
    public final AlbumAdapterManager manager;

    public AlbumItemHolder(@NotNull AlbumAdapter adapter,
                           @NotNull AlbumAdapterManager manager,
                           @NotNull View itemView) {
        super(itemView, adapter.viewComponent);
        this.adapter = adapter;
        this.manager = manager;
    }

    public boolean onItemClickIntercept() {
        return false;
    }

    public final GlideRequestFactory getGlide() {
        return manager.getGlide();
    }
}
