/*
 * Click listener for the selection mark of an album cell. With mode 0 it only asks the selector to
 * show its cannot-select hint for the item. Any other mode passes the holder's item to the view
 * model's selectItems. The holder and mode are fixed when the listener is built.
 */
package album.holder;

import android.view.View;

import com.prilanor.android.module.api.album.AlbumViewModelKt;
import com.prilanor.android.module.api.album.entity.IAlbumItem;

/**
 * 点击选择标记
 */
public final class SelectClickListener implements View.OnClickListener {

    public final int mode;
    public final AlbumSelectHolder holder;

    public SelectClickListener(AlbumSelectHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AlbumViewModelKt.getSelector(holder.manager.viewModel).showCantSelectHint((IAlbumItem) holder.getItem(), AlbumViewModelKt.getItems(holder.manager.viewModel));
                break;
            default:
                holder.manager.viewModel.selectItems((IAlbumItem) holder.getItem());
                break;
        }
    }
}
