package tv.beldetor.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.common.module.config.ConfigService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way Android does, under Robolectric: the Application named in the
 * manifest is created, and the activity that answers the launcher intent is started with it.
 * Each screen reached (an activity, or a dialog over it) is printed and saved as a PNG in
 * build/app/target/start/. With -Dstart.clicks=name1,name2 the view of each id name is clicked in
 * turn on the screen in front (for example the consent button of the privacy dialog); name=text types
 * the text into that field (@sms: the code the stand-in sent to the number typed before).
 *
 * Not a test of the suite (its name matches none of surefire's patterns): run it with the README's
 * start command. It says so plainly when the Application or the launcher activity is not in the build.
 * With -Dstart.host=http://127.0.0.1:8787/ the app talks to the backend stand-in (stubs/backend/run.sh).
 */
public class AppStart {

    @Test
    public void start() {
        for (String name : new String[] {"tv.beldetor.app.CoreApplication", "tv.beldetor.app.splash.SplashActivity"}) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet: the app can't start");
                return;
            }
        }
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the start failed: " + failure.getTrace());
        }
        assertTrue(result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowMMKV.class)
    public static class Launch {
        private final File out = new File("target/start");
        private int shots;
        private String phone = "";

        @Test
        public void launch() throws Exception {
            out.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // -Dstart.host points the app at the backend stand-in (stubs/backend/run.sh), through the
            // host setting the app has (ConfigAPI.setHost: debug config mode 3, custom host).
            String host = System.getProperty("start.host", "");
            if (!host.isEmpty()) {
                ConfigService.INSTANCE.setHost(host);
                System.out.println("backend: " + host);
            }
            // The splash asks for storage; as on a device where the user allowed it before.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                System.out.println("no activity answers the launcher intent");
                return;
            }
            String name = found.get(0).activityInfo.name;
            Class<? extends Activity> launcherClass;
            try {
                launcherClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("the launcher activity " + name + " is not in the build yet");
                return;
            }
            launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity front = follow(Robolectric.buildActivity(launcherClass, launcher).setup());
            String clicks = System.getProperty("start.clicks", "");
            for (String id : clicks.split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                // name=text types the text into that field; text @sms is the code the stand-in sent to the number typed last.
                String text = id.contains("=") ? id.substring(id.indexOf('=') + 1) : null;
                id = text == null ? id : id.substring(0, id.indexOf('='));
                View target = findInFront(front, id);
                if (target == null) {
                    System.out.println("no view named " + id + " on the screen in front");
                    return;
                }
                if (text != null) {
                    if ("@sms".equals(text)) {
                        text = smsCode(host, phone);
                    } else {
                        phone = text;
                    }
                    System.out.println("type: " + id + " = " + text);
                    ((TextView) target).setText(text);
                    continue;
                }
                System.out.println("click: " + id);
                target.performClick();
                front = follow(null, front);
            }
        }

        private Activity follow(ActivityController<? extends Activity> controller) throws Exception {
            return follow(controller, controller.get());
        }

        /** Lets the main looper run (timers included), then goes on to each activity started, and shows where it stands. */
        private Activity follow(ActivityController<? extends Activity> controller, Activity front) throws Exception {
            for (int step = 0; step < 10; step++) {
                // 4 s of the app's clock, over 1.6 s of real time for the backend's answers.
                for (int i = 0; i < 80; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(20);
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(cls, next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            report(front);
            return front;
        }

        private void report(Activity front) throws Exception {
            String screen = front.getClass().getSimpleName() + (front.isFinishing() ? " (finishing)" : "");
            System.out.println("reached: " + screen);
            save(front.getClass().getSimpleName(), front.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null && front instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) front).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                        dialog = ((DialogFragment) f).getDialog();
                    }
                }
            }
            if (dialog != null && dialog.isShowing()) {
                String name = dialog.getClass().getSimpleName();
                System.out.println("dialog in front: " + name);
                save(front.getClass().getSimpleName() + "-" + name, dialog.getWindow().getDecorView());
            }
        }

        /** The SMS code the backend stand-in last sent to the number (its /_stub/sms). */
        private static String smsCode(String host, String phone) throws Exception {
            URL url = new URL(host + "_stub/sms?purpose=login&mobilePhoneNumber=" + phone);
            try (InputStream in = url.openStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
            }
        }

        private View findInFront(Activity front, String idName) {
            int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
            return front.findViewById(id);
        }

        private void save(String name, View view) throws Exception {
            int width = 1080, height = 2340;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(out, (++shots) + "-" + name + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("saved: " + file.getPath());
        }
    }
}
