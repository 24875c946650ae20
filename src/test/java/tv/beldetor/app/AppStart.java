package tv.beldetor.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.module.album.AlbumPickTest;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way Android does, under Robolectric: the Application named in the
 * manifest is created, and the activity that answers the launcher intent is started with it.
 * Each screen reached (an activity, or a dialog over it) is printed and saved as a PNG in
 * build/app/target/start/. -Dstart.clicks=step1,step2 does each step in turn on the screen in front, as a
 * user's finger would (see Launch.step): tvAgree taps the consent button of the privacy dialog.
 * Each step prints the screen it reaches and the toasts it raised.
 *
 * Not a test of the suite (its name matches none of surefire's patterns): run it with the README's
 * start command. It says so plainly when the Application or the launcher activity is not in the build.
 * With -Dstart.host=http://127.0.0.1:8787/ the app talks to the backend stand-in (stubs/backend/run.sh); with
 * -Dstart.media=FILE,... the device's gallery holds those photos and videos (see media).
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
    @Config(shadows = {ShadowMMKV.class, ShadowResultActivity.class, ShadowScreenTextureView.class, ShadowWorkerFilter.class}, qualifiers = "w360dp-h780dp-xxhdpi")
    public static class Launch {
        /** The screen's size in pixels: 360 x 780 dp at xxhdpi. */
        private static final int WIDTH = 1080, HEIGHT = 2340;
        private final File out = new File("target/start");
        /** The activities started, the front one last. */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /** The intent each activity was asked for with (its controller names the class in an implicit one). */
        private final Map<Activity, Intent> requests = new HashMap<>();
        private int shots, toasts;
        /** The texts typed into fields, the last one last. */
        private final List<String> typed = new ArrayList<>();

        @Test
        public void launch() throws Exception {
            out.mkdirs();
            for (File earlier : out.listFiles()) {
                earlier.delete();
            }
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
            // -Dstart.media=FILE,...: the device's gallery, listed in its media store (the tests' MediaRows, with the
            // media service over it) as Android's scan lists it
            AlbumPickTest.Companion.emptyMediaStore();
            for (String path : System.getProperty("start.media", "").split(",")) {
                if (!path.isEmpty()) {
                    media(new File(path));
                }
            }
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
            stack.add(Robolectric.buildActivity(launcherClass, launcher).setup());
            follow();
            for (String step : System.getProperty("start.clicks", "").split(",")) {
                if (!step.isEmpty() && !step(step, host)) {
                    return;
                }
            }
        }

        /**
         * One step of the list: @back (the back key), VIEW (a tap), @long:VIEW (a long press), @enter:VIEW (the keyboard's
         * action key, such as search or done, in that field), or VIEW=text (types the text into that field; @sms: the
         * code the stand-in last sent to a number typed before: the last typed text that it sent a code to). VIEW is an id name,
         * id[n] (the row at adapter position n of the list of that id, scrolled into view), or the text a view shows (an
         * empty field: its hint).
         */
        private boolean step(String step, String host) throws Exception {
            if (step.equals("@back")) {
                System.out.println("back");
                View root = roots().get(0);
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    root.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                follow();
                return true;
            }
            boolean press = step.startsWith("@long:");
            String name = step.replaceFirst("^@(long|enter):", "");
            String text = name.contains("=") ? name.substring(name.indexOf('=') + 1) : null;
            name = text == null ? name : name.substring(0, name.indexOf('='));
            View target = find(name);
            if (target == null) {
                System.out.println("no view " + name + " on the screen in front");
                return false;
            }
            if (step.startsWith("@enter:")) {
                System.out.println("keyboard action: " + name);
                ((TextView) target).onEditorAction(((TextView) target).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                follow();
                return true;
            }
            if (text != null) {
                if ("@sms".equals(text)) {
                    text = smsCode(host, typed);
                } else {
                    typed.add(text);
                }
                System.out.println("type: " + name + " = " + text);
                ((TextView) target).setText(text);
                return true;
            }
            System.out.println((press ? "long press: " : "tap: ") + name
                    + (target.isShown() && target.isEnabled() ? "" : " (hidden or disabled)"));
            touch(target, press);
            follow();
            return true;
        }

        /** A finger's touch at the view's centre, dispatched through its window: down, then up (after 0.6 s for a long press). */
        private static void touch(View target, boolean press) {
            target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int[] at = new int[2];
            target.getLocationInWindow(at);
            float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                if (action == MotionEvent.ACTION_UP) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(press ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
                }
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
                event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                target.getRootView().dispatchTouchEvent(event);
            }
        }

        /** The view that the step names, in the front window that holds it: one shown on the screen (visible up its
         *  parents and inside the window, not on a pager's page off it), then one scrolled off it, then a hidden one. */
        private View find(String name) {
            Matcher row = Pattern.compile("(\\w+)\\[(\\d+)]").matcher(name);
            String idName = row.matches() ? row.group(1) : name;
            Application app = RuntimeEnvironment.getApplication();
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            List<View> found = new ArrayList<>();
            for (View root : roots()) {
                collect(root, id != 0 ? v -> v.getId() == id : v -> false, found);
                if (found.isEmpty()) {
                    collect(root, v -> v instanceof TextView && TextUtils.equals(name, ((TextView) v).length() > 0
                            ? ((TextView) v).getText() : ((TextView) v).getHint()), found);
                }
                // a window that takes the touches around it too (a dialog) hides the ones under it from a finger;
                // one that takes no focus lets them through, as if not touch-modal
                if (!found.isEmpty() || (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                        & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                    break;
                }
            }
            View view = found.stream().filter(v -> v.isShown() && v.getGlobalVisibleRect(new Rect())).findFirst()
                    .or(() -> found.stream().filter(View::isShown).findFirst()).orElse(found.isEmpty() ? null : found.get(0));
            return view == null || !row.matches() ? view : row(view, Integer.parseInt(row.group(2)));
        }

        private static void collect(View view, Predicate<View> match, List<View> found) {
            if (match.test(view)) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), match, found);
                }
            }
        }

        /** The row at adapter position n of a RecyclerView or list (scrolled to it), else the group's n-th child (a scroll view's: its content's, such as a tab strip's tabs). */
        private static View row(View list, int n) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(n);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                return holder == null ? null : holder.itemView;
            }
            if (list instanceof AbsListView) {
                ((AbsListView) list).setSelection(n);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return ((AbsListView) list).getChildAt(n - ((AbsListView) list).getFirstVisiblePosition());
            }
            if (list instanceof HorizontalScrollView || list instanceof ScrollView) {
                list = ((ViewGroup) list).getChildAt(0);
            }
            return list instanceof ViewGroup ? ((ViewGroup) list).getChildAt(n) : null;
        }

        /** The windows over the front activity, the top one first: its dialogs and pop-ups, and its own. */
        @SuppressWarnings("unchecked")
        private List<View> roots() {
            View own = front().getWindow().getDecorView();
            List<View> roots = new ArrayList<>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
            Collections.reverse(roots);
            // a window of a higher type (a dialog) lies over the activity's, whenever it was added; a pop-up just
            // over the window it belongs to
            roots.sort(Comparator.comparingDouble(v -> -layer(v, roots)));
            roots.removeIf(v -> v != own && (v.getVisibility() != View.VISIBLE || !(v.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    || (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
                    || owner(v) != null && owner(v) != front()));
            if (!roots.contains(own)) {
                roots.add(own);
            }
            return roots;
        }

        /** Where a window lies: its type, or for a pop-up (a sub-window) just over the window it belongs to. */
        private static double layer(View root, List<View> roots) {
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                return 0;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                for (View parent : roots) {
                    if (parent != root && parent.getWindowToken() == params.token) {
                        return layer(parent, roots) + 0.5;
                    }
                }
            }
            return params.type;
        }

        /** The activity a window belongs to (a dialog's window's context, a pop-up's), if any. */
        private static Activity owner(View root) {
            Context context = root.getContext();
            try {
                context = ((Window) ReflectionHelpers.getField(root, "mWindow")).getContext();
            } catch (RuntimeException notADecor) {
                // a pop-up's root: its own context
            }
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        private Activity front() {
            return stack.get(stack.size() - 1).get();
        }

        /**
         * Lets the main looper run (timers included), starting each activity the app asks for over the one in front
         * and ending each that finishes (its result goes to the one under it); then shows where it stands.
         */
        private void follow() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Canvas frame = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
            for (int step = 0; step < 10; step++) {
                // 4 s of the app's clock, over 1.6 s of real time for the backend's answers; the screen is drawn
                // as it goes, as on a device (a drawer or a scroller moves on as it is drawn).
                for (int i = 0; i < 80; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    if (i % 4 == 0) {
                        for (View root : roots()) {
                            root.draw(frame);
                        }
                    }
                    Thread.sleep(20);
                }
                boolean covered = front().isFinishing();
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity activity = stack.get(i).get();
                    if (activity.isFinishing()) {
                        stack.remove(i).pause().stop().destroy();
                        if (i > 0) {
                            try {
                                shadowOf(stack.get(i - 1).get()).receiveResult(requests.remove(activity),
                                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                            } catch (RuntimeException notForResult) {
                                // it was not started for a result
                            }
                        }
                    }
                }
                if (covered && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                if (stack.isEmpty()) {
                    System.out.println("the app has closed");
                    return;
                }
                // a service the app starts is created and given its start, on the main thread, as Android does
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    ResolveInfo found = app.getPackageManager().resolveService(service, 0);
                    if (found != null && found.serviceInfo.packageName.equals(app.getPackageName())) {
                        Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), service)
                                .create().startCommand(0, 1);
                    }
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                // a page handed a result may go on with it a moment later: one more round for it
                if (next == null && !covered) {
                    break;
                }
                if (next == null) {
                    continue;
                }
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                    System.out.println("started outside the app: " + next);
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                if (!front().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(Robolectric.buildActivity(cls, new Intent(next)).setup());
                requests.put(front(), next);
            }
            shadowOf(Looper.getMainLooper()).idle();
            report();
        }

        private void report() throws Exception {
            Activity front = front();
            System.out.println("reached: " + front.getClass().getSimpleName());
            save(front.getClass().getSimpleName(), front.getWindow().getDecorView());
            View top = roots().get(0);
            if (top != front.getWindow().getDecorView()) {
                String name = top.getClass().getSimpleName();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    name = dialog.getWindow().getDecorView() == top ? dialog.getClass().getSimpleName() : name;
                }
                System.out.println("in front: " + name);
                save(front.getClass().getSimpleName() + "-" + name, top);
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                Toast toast = shown.get(toasts);
                String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
                List<View> texts = new ArrayList<>();
                if (text == null && toast.getView() != null) {
                    collect(toast.getView(), v -> v instanceof TextView, texts);
                    text = texts.stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.joining(" "));
                }
                System.out.println("toast: " + text);
            }
        }

        /**
         * The SMS code the backend stand-in last sent to the last of the typed texts that it sent a code to (its /_stub/sms,
         * for the purpose the app asked it for); a mistyped code, sent to no number, is passed over.
         */
        private static String smsCode(String host, List<String> typed) throws Exception {
            for (int i = typed.size() - 1; i >= 0; i--) {
                URL url = new URL(host + "_stub/sms?mobilePhoneNumber=" + URLEncoder.encode(typed.get(i), StandardCharsets.UTF_8));
                try (InputStream in = url.openStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
                } catch (FileNotFoundException noCodeSent) {
                    // the stand-in sent no code to that text
                }
            }
            throw new IllegalStateException("the stand-in sent no code to a number typed before");
        }

        /**
         * A file of the device's gallery in its media store, as Android's scan lists it (its folder, name, size, time): an
         * image with its width and height (its bounds decoded), a video (by its extension) with its size, duration and
         * tracks read from its MP4 boxes, which the device's extractor gives (Robolectric's retriever and extractor read no
         * file: the tracks' formats, no samples of the file).
         */
        private static void media(File file) throws Exception {
            String folder = file.getAbsoluteFile().getParentFile().getName();
            long added = file.lastModified() / 1000;
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (mime == null || !mime.startsWith("video/")) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                AlbumPickTest.Companion.getImages().add(AlbumPickTest.Companion.row(file, folder, bounds.outWidth, bounds.outHeight, added, bounds.outMimeType, 0));
                return;
            }
            ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            String boxes = new String(mp4.array(), StandardCharsets.ISO_8859_1);
            // mvhd: its version (1: 64-bit times), the times, timescale, duration; the tkhd of the track whose handler (hdlr)
            // is vide: its width and height (16.16) after the matrix; a sound track's handler: soun
            int movie = boxes.indexOf("mvhd") + 4, wide = mp4.get(movie) == 1 ? 8 : 0;
            long duration = (wide > 0 ? mp4.getLong(movie + 24) : mp4.getInt(movie + 16) & 0xffffffffL) * 1000 / mp4.getInt(movie + 12 + wide);
            int track = boxes.lastIndexOf("tkhd", boxes.indexOf("hdlr\0\0\0\0\0\0\0\0vide")) + 4, size = track + 76 + (mp4.get(track) == 1 ? 12 : 0);
            AlbumPickTest.Companion.video(file, folder, mp4.getInt(size) >> 16, mp4.getInt(size + 4) >> 16, added, duration,
                    boxes.contains("hdlr\0\0\0\0\0\0\0\0soun"));
        }

        private void save(String name, View view) throws Exception {
            view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, WIDTH, HEIGHT);
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(out, (++shots) + "-" + name + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("saved: " + file.getPath());
        }
    }
}
