package refresh;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The load-more footer as its holders see it: the footer view, its hint text, its loading image.
 */
public interface LoadLayoutView {

    void hideViews();

    TextView getHintView();

    ImageView getLoadView();

    ViewGroup getView();
}
