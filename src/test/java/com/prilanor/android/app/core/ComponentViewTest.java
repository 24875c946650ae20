/*
 * Three checks of the core view plumbing, each on a Robolectric activity built through setup().
 * BoundScreen and CountDialog get their views from a binding-backed view provider. CountDialog
 * also receives a map argument through its ArgumentKey field and hands a value back to the future
 * returned by showDialog. LoadingScreen drives the loading dialog through the ViewComponent
 * interface. After every show, complete or hide, the main looper is idled so that queued work runs
 * before the state is asserted.
 */
package com.prilanor.android.app.core;

import android.os.Looper;

import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding;
import com.prilanor.android.app.extension.DialogViewBindingLazy;
import com.prilanor.android.app.extension.ViewBindingLazy;
import com.prilanor.android.common.base.LocalActivityBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import tv.beldetor.app.StartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen's view made from its binding, a dialog shown by class with its arguments injected
 * and its result handed back, and a screen's loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class ComponentViewTest {
    @After
    public void tearDown() {
        // Ends StartHelper after each test so it starts fresh for the next one.
        StartHelper.INSTANCE.end();
    }

    public static class BoundScreen extends ActivityBase {
        /**
         * Public so the test can check isInitialized and compare getValue() with the inflated
         * view.
         */
        public final ViewBindingLazy<AppBottomSheetDialogBinding> binding = new ViewBindingLazy<>(AppBottomSheetDialogBinding.class);

        {
            // An instance initializer runs at construction, so the provider is in place before
            // onCreate runs during setup().
            setViewProvider(binding);
        }
    }

    public static class CountDialog extends BaseDialog {
        /**
         * Filled from the "count" entry of the map passed to showDialog; the test expects 3 here.
         */
        @AppNavigator.ArgumentKey("count")
        public Integer count;
        public final DialogViewBindingLazy<AppBottomSheetDialogBinding> binding = new DialogViewBindingLazy<>(AppBottomSheetDialogBinding.class);

        public CountDialog(ViewComponent component) {
            super(component);
            setViewProvider(binding);
        }
    }

    /**
     * Built on LocalActivityBase, whose loadingDialog field the last test reads.
     */
    public static class LoadingScreen extends LocalActivityBase {
        {
            setViewProvider(new ViewBindingLazy<>(AppBottomSheetDialogBinding.class));
        }
    }

    @Test
    public void theBindingMadeByTheViewProviderIsTheScreensContent() {
        BoundScreen screen = Robolectric.buildActivity(BoundScreen.class).setup().get();

        // The provider has created the binding by the time setup() returns.
        assertTrue(screen.binding.isInitialized());
        // The screen's inflated view is the binding's own root, so the content is not inflated a
        // second time.
        assertSame(screen.binding.getValue().getRoot(), screen.inflatedView);
        // findViewById reaching the binding's coordinator shows that the binding's root is the
        // view set in the window.
        assertSame(screen.binding.getValue().coordinator, screen.findViewById(R.id.coordinator));
    }

    @Test
    public void aDialogShownByClassGetsItsArgumentsAndReturnsItsResult() {
        BoundScreen screen = Robolectric.buildActivity(BoundScreen.class).setup().get();
        AtomicReference<Object> result = new AtomicReference<>();

        // The value is cast to Serializable to fit the map's value type. then() registers where
        // the dialog's result goes.
        screen.showDialog(CountDialog.class, Collections.singletonMap("count", (Serializable) 3)).then(result::set);
        shadowOf(Looper.getMainLooper()).idle();

        CountDialog dialog = null;
        // Keeps the last CountDialog among the screen's dialogs; dialog stays null if none was
        // shown.
        for (BaseDialog each : screen.dialogs.values()) {
            if (each instanceof CountDialog) dialog = (CountDialog) each;
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(Integer.valueOf(3), dialog.count);
        assertTrue(dialog.binding.isInitialized());

        // The value given to complete reaches the then() callback only after the looper runs, and
        // the dialog closes.
        dialog.complete("done");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", result.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aScreensLoadingShowsItsTextUntilHidden() {
        LoadingScreen screen = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        ViewComponent component = screen;

        // Called through the ViewComponent type, so this covers the interface method as the screen
        // implements it.
        component.showForceLoading("saving");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.loadingDialog.isShowing());
        // The hint view shows exactly the text that was passed in.
        assertEquals("saving", screen.loadingDialog.hintView.getText().toString());

        component.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.loadingDialog.isShowing());
    }
}
