/*
 * Exercises how a fragment's presenter is wired up and how its model's state survives activity
 * recreation. CountFragment names CountPresenter as its type argument, and CountPresenter names
 * CountModel and CountView. The test reaches the presenter through the fragment's presenterBinder.
 * The presenter's attach and detach are traced by a flag, and the model's bind and unbind by its
 * component field. The model's count goes out through saveState and comes back through
 * restoreState once the Host activity is recreated.
 */
package com.prilanor.android.app.mvp;

import android.os.Bundle;
import android.os.Looper;

import com.prilanor.android.app.core.CoreTestApp;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding;
import com.prilanor.android.app.extension.ViewBindingLazy;
import com.prilanor.android.app.mvp.base.AbPresenter;
import com.prilanor.android.common.base.LocalActivityBase;
import com.prilanor.android.common.base.mvp.LocalMVPFragmentBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.mvp.ModelLifecycle;
import app.mvp.MvpView;
import tv.beldetor.app.StartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fragment screen's presenter: made from the fragment's type argument and attached to it, its
 * model bound to the fragment, and its state kept when the screen is made again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PresenterFragmentTest {
    @After
    public void tearDown() {
        // Ends StartHelper after each test.
        StartHelper.INSTANCE.end();
    }

    public interface CountView extends MvpView {
    }

    /**
     * Records the ViewComponent it is bound to and keeps an int count that round-trips through a
     * Bundle.
     */
    public static class CountModel implements ModelLifecycle {
        public ViewComponent component;
        public int count;

        @Override
        public void bind(ViewComponent component) {
            this.component = component;
        }

        @Override
        public void unbind() {
            // Cleared on unbind so that a model no longer holds on to its old component.
            component = null;
        }

        @Override
        public void saveState(Bundle outState) {
            // Must use the same "count" key that restoreState reads.
            outState.putInt("count", count);
        }

        @Override
        public void restoreState(Bundle savedState) {
            // Bundle.getInt returns 0 when the key is missing, so a count that was never saved
            // comes back as 0.
            count = savedState.getInt("count");
        }
    }

    public static class CountPresenter extends AbPresenter<CountModel, CountView> {
        /**
         * True between onAttached and onDetached.
         */
        public boolean attached;

        @Override
        public void onAttached() {
            attached = true;
        }

        @Override
        public void onDetached() {
            attached = false;
        }
    }

    /**
     * Implements CountView, the view type its presenter is declared with.
     */
    public static class CountFragment extends LocalMVPFragmentBase<CountPresenter> implements CountView {
        {
            setViewProvider(new ViewBindingLazy<>(AppBottomSheetDialogBinding.class));
        }
    }

    public static class Host extends LocalActivityBase {
        {
            setViewProvider(new ViewBindingLazy<>(AppBottomSheetDialogBinding.class));
        }
    }

    @Test
    public void theFragmentsPresenterIsMadeFromItsTypeAndKeepsItsStateWhenTheScreenIsMadeAgain() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        CountFragment fragment = new CountFragment();
        // commitNow adds the fragment straight away. The "count" tag is how the re-created
        // fragment is found after recreation.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "count").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        CountPresenter presenter = fragment.presenterBinder.presenter;
        assertTrue(presenter.attached);
        // The model is bound to the fragment itself as its ViewComponent.
        assertSame(fragment, presenter.model.component);
        presenter.model.count = 7;

        // recreate() destroys the activity and builds it again from saved state, and the fragment
        // manager re-creates the fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CountFragment restored = (CountFragment) controller.get().getSupportFragmentManager().findFragmentByTag("count");
        assertNotSame(fragment, restored);
        // The re-created fragment's model holds 7 again, the value set before recreation.
        assertEquals(7, restored.presenterBinder.presenter.model.count);
        // The old presenter received onDetached when its fragment went away.
        assertFalse(presenter.attached);
    }
}
