/*
 * Exercises AppNavigator's process-wide activity stack and result-returning navigation through
 * ActivityBase. First and Second are bare pages, and Second's title field is filled from the
 * "title" argument. Because the navigator and its launcher outlive each test, counts are taken
 * relative to a starting value. The launcher's lastActivityClass is also cleared before each
 * dispatch so that the 400 ms repeat guard starts empty. Robolectric does not hand results back on
 * its own, so each test feeds Second's result code and intent to First with receiveResult. That
 * call then completes the future that the dispatch returned.
 */
package com.prilanor.android.app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;
import tv.beldetor.app.StartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity stack that AppNavigator keeps, and navigation with its results, through the
 * screens' own base class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class NavigatorTest {
    @After
    public void tearDown() {
        // Ends StartHelper after each test.
        StartHelper.INSTANCE.end();
    }

    public static class First extends ActivityBase {
    }

    public static class Second extends ActivityBase {
        /**
         * Filled from the "title" entry of the launch arguments; the second test expects "hello".
         */
        @AppNavigator.ArgumentKey("title")
        public String title;
    }

    @Test
    public void theStackFollowsCreationAndDestruction() {
        // The navigator is a process-wide singleton, so screens of earlier tests may still count.
        int before = AppNavigator.getActivityCount();
        // setup() runs the activity through create, start and resume, so First is counted before
        // Second and Second ends up on top.
        ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
        ActivityController<Second> second = Robolectric.buildActivity(Second.class).setup();

        // Counted relative to the earlier value: for example, 3 before gives 5 now.
        assertEquals(before + 2, AppNavigator.getActivityCount());
        assertSame(second.get(), AppNavigator.getTopActivity());
        assertTrue(AppNavigator.isActivityRunning(First.class));

        // Destroying Second takes it off the stack, which leaves First on top and the count one
        // lower.
        second.pause().stop().destroy();
        assertEquals(before + 1, AppNavigator.getActivityCount());
        assertSame(first.get(), AppNavigator.getTopActivity());
        assertFalse(AppNavigator.isActivityRunning(Second.class));
    }

    @Test
    public void aStartedPageGetsItsArgumentsAndItsResultCompletesTheFuture() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        // Launches of one page class closer than 400 ms are refused; the launcher is process-wide,
        // so the launch an earlier test made is forgotten first.
        AppNavigator.instance.host.stack.launcher.lastActivityClass = null;
        AtomicReference<Serializable> result = new AtomicReference<>();
        // Passes null for the second parameter and supplies the title through a KeyValuePair
        // instead of a Bundle.
        Future<Serializable> future = first.dispatchActivityWithArgs(Second.class, null,
                new KeyValuePair<>("title", "hello"));
        future.then(result::set);
        // A second start right after the first is refused and its future cancelled.
        assertTrue(first.dispatchActivity(Second.class, (Bundle) null).isCancelled());

        // Both dispatches went through startActivityForResult. Exactly one started intent must be
        // found here, since the repeat was refused.
        ShadowActivity.IntentForResult started = shadowOf(first).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Second.class.getName(), started.intent.getComponent().getClassName());

        // Second is built from the intent that First started, so its arguments come from that
        // intent.
        ActivityController<Second> controller = Robolectric.buildActivity(Second.class, started.intent).setup();
        Second second = controller.get();
        // The argument can be read through getArgument and also through the injected field.
        assertEquals("hello", second.getArgument("title"));
        assertEquals("hello", second.title);

        // Finishing with a value sets RESULT_OK on Second.
        second.finish("picked");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadowSecond = shadowOf(second);
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowSecond.getResultCode());

        // Passes Second's result to First's result handling, which completes the future with
        // "picked".
        shadowOf(first).receiveResult(started.intent, shadowSecond.getResultCode(), shadowSecond.getResultIntent());
        assertEquals("picked", result.get());
    }

    @Test
    public void aResultTooLargeForTheIntentStillReachesTheCaller() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        // Cleared for the same reason as in the previous test; otherwise a launch recorded earlier
        // could refuse this one.
        AppNavigator.instance.host.stack.launcher.lastActivityClass = null;
        AtomicReference<Serializable> result = new AtomicReference<>();
        first.dispatchActivity(Second.class, (Bundle) null).then(value -> result.set((Serializable) value));
        ShadowActivity.IntentForResult started = shadowOf(first).getNextStartedActivityForResult();
        Second second = Robolectric.buildActivity(Second.class, started.intent).setup().get();

        // Past the binder's limit the result is left out of the intent; the navigator hands it over.
        second.finish(new byte[600 * 1024]);
        shadowOf(Looper.getMainLooper()).idle();
        Intent data = shadowOf(second).getResultIntent();
        // A result this large is absent from the result intent under the "result" extra.
        assertFalse(data.hasExtra("result"));

        // Even without the extra, the caller receives the full array: 600 * 1024 = 614400 bytes.
        shadowOf(first).receiveResult(started.intent, shadowOf(second).getResultCode(), data);
        assertEquals(600 * 1024, ((byte[]) result.get()).length);
    }

    @Test
    public void aPageLeftWithoutResultCompletesWithNull() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        AppNavigator.instance.host.stack.launcher.lastActivityClass = null;
        // Starts as "unset", so a null afterwards proves the callback ran and delivered null.
        AtomicReference<Serializable> result = new AtomicReference<>("unset");
        first.dispatchActivity(Second.class, (Bundle) null).then(value -> result.set((Serializable) value));
        ShadowActivity.IntentForResult started = shadowOf(first).getNextStartedActivityForResult();

        // A cancelled result with no data intent completes the future with null rather than
        // leaving it pending.
        shadowOf(first).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(result.get());
    }
}
