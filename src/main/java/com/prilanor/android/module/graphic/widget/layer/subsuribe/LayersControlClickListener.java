/*
 * Click handler for the vertical layers control whose action is picked by type. Type 0 hides the
 * control only while the layers container is visible, 1 hides the layers, and any other value
 * shows them.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe;

import android.view.View;

public final class LayersControlClickListener implements View.OnClickListener {
    public final int type;

    public final VerticalLayersControlView view;

    public LayersControlClickListener(VerticalLayersControlView verticalLayersControlView, int i) {
        this.type =i;
        this.view = verticalLayersControlView;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // A click on an already hidden container does not call setShow(false) again.
                if (view.binding.layersContainer.getVisibility() == View.VISIBLE) {
                    view.setShow(false);
                }
                return;
            case 1:
                view.updateLayersVisible(false);
                return;
            default:
                view.updateLayersVisible(true);
        }
    }
}
