/*
 * Exercises the pager's page stack and the shell that hosts it. Host supplies Home as its home
 * page, which the dispatcher starts together with the activity. startPage pushes another page, and
 * back pops the top one. Each step idles the main looper before it reads pagerDispatcher.stack's
 * currentPage and pageNames. The second test launches PagerShell with a home-page class and a
 * ShellStyle in its intent extras, and checks both.
 */
package com.prilanor.android.app.pager;

import android.content.Intent;
import android.os.Looper;

import com.prilanor.android.app.componentization.PagerShell;
import com.prilanor.android.app.componentization.ShellStyle;
import com.prilanor.android.app.core.CoreTestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pager.FeatureActivity;
import app.pager.PagerStack;
import tv.beldetor.app.StartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pager's page stack: the home page starts with the activity, a started page goes on top, and
 * back takes it off again; the shell activity starts the home page and style its launch arguments
 * name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PagerActivityTest {
    @After
    public void tearDown() {
        // Ends StartHelper after each test.
        StartHelper.INSTANCE.end();
    }

    public static class Home extends FeatureActivity {
    }

    public static class Detail extends FeatureActivity {
    }

    public static class Host extends PagerActivity {
        /**
         * The page class the dispatcher puts on the stack first when the activity starts.
         */
        @Override
        public Class<? extends FeatureActivity> getHomePager() {
            return Home.class;
        }
    }

    @Test
    public void startedPagesStackUpAndBackPopsTheTopOne() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Idling lets the queued start of the home page run before the stack is read.
        shadowOf(Looper.getMainLooper()).idle();
        PagerStack<FeatureActivity> stack = host.pagerDispatcher.stack;
        assertTrue(stack.currentPage() instanceof Home);

        // Starts Detail with no arguments (null for the second and third parameters).
        host.startPage(Detail.class, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stack.currentPage() instanceof Detail);
        // Two names: Home underneath and Detail on top.
        assertEquals(2, stack.pageNames.size());

        // Back pops Detail off the stack, which leaves only Home.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stack.currentPage() instanceof Home);
        assertEquals(1, stack.pageNames.size());
    }

    @Test
    public void theShellStartsTheHomePageAndStyleNamedInItsLaunchArguments() {
        // The "key_home" extra names the home page to start and "key_style" carries the shell's
        // style.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagerShell.class)
                .putExtra("key_home", Detail.class)
                .putExtra("key_style", new ShellStyle(0xFF112233, new int[0]));
        PagerShell shell = Robolectric.buildActivity(PagerShell.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shell.pagerDispatcher.stack.currentPage() instanceof Detail);
        // Detail is the only page, since the shell starts the named page as its home page.
        assertEquals(1, shell.pagerDispatcher.stack.pageNames.size());
        // The shell's first color is the color passed to ShellStyle.
        assertEquals(0xFF112233, shell.colors[0]);
    }
}
