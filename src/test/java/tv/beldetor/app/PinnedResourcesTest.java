package tv.beldetor.app;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource table that aapt makes keeps the ids that the code passes by number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {

    @Test
    public void privacyDialogStringsResolveByTheirRawIdsAndTheBriefHoldsBothLinks() {
        Context context = RuntimeEnvironment.getApplication();
        // PrivacyDialog reads these three by number and marks each link inside the brief.
        String brief = context.getString(2131689979);
        assertTrue(brief.contains(context.getString(2131689980)));
        assertTrue(brief.contains(context.getString(2131689983)));
        assertEquals(2131689979, context.getResources().getIdentifier("privacy_brief", "string", context.getPackageName()));
    }
}
