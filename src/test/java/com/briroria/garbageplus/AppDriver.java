/*
 * Runs the app as an interactive session: main starts JUnit on the single test, whose exit status
 * becomes the process's. The test brings up the test servers and the settings app, opens the
 * launch activity, then reads one command per line from standard input until quit or end of input.
 * After each handled command, settle advances the main looper, follows new and finished
 * activities, and prints outgoing intents and toasts. The activity stack, the set of covered
 * activities, the press time of the current gesture and the printed-toast count are kept across
 * commands.
 */
package com.briroria.garbageplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.briroria.garbageplus.support.AppTestSupport;
import com.briroria.garbageplus.view.activity.LaunchActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command's driver. It plays the host's part: the server stand-ins up, the app run from
 * LaunchActivity under Robolectric, the activities it starts followed through their lifecycle,
 * then typed commands until quit. Touches and keys go to the window, as a finger and the back key
 * give them; permission requests are answered as the system's permission screen does; what the
 * app hands to other apps and the toasts it shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    /**
     * Printed once the app has settled after launch, as the list of commands the loop accepts.
     */
    private static final String COMMANDS = "tap X | press X | release X | swipe X left|right|up|down | type X TEXT | back"
            + " | grant P[,P...] | deny P[,P...] | restart | screen | quit (X: a view id or a shown text)";

    /**
     * Every shadow lookup goes through this one application, which also resolves view ids and
     * checks permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's activities, the top one first. */
    private final LinkedList<ActivityController<? extends Activity>> activities = new LinkedList<>();
    /** Activities covered by an opaque one: their windows are not shown. */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * Permission requests already replied to; a request is answered once, so a later grant or deny
     * goes to a newer one.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /**
     * Down time of the gesture in progress: set on tap, press and swipe, and given to every event
     * of that gesture, including a later release.
     */
    private long pressedAt;
    /**
     * How many of the shown toasts have been printed, used as the index of the next one to print.
     */
    private int toasts;
    /**
     * Numbers the saved pictures; the first is screen-1.png.
     */
    private int screens;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 only if the test ran to its end without failing.
        System.exit(JUnitCore.runClasses(AppDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void drive() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.startCrashReceiver();
        AppTestSupport.installSettingsApp();
        open(new Intent(app, LaunchActivity.class));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("ready: " + COMMANDS);
        // The loop stops at end of input or a line that is exactly quit once trimmed.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // At most three words are split off, so the text of type keeps its spaces: "type query
            // plastic bottle" sets "plastic bottle".
            String[] words = line.trim().split(" ", 3);
            String command = words[0];
            boolean targeted = command.matches("tap|press|release|swipe|type");
            // Only commands that name a view look it up; the named view is the one touched, swiped
            // or typed into.
            View view = targeted && words.length > 1 ? find(words[1]) : null;
            View[] shown;
            if (targeted && view == null) {
                // A targeted command whose view was not found is skipped without settling (find
                // has already printed so); one with no view named at all is skipped silently.
                continue;
            } else if (command.equals("screen")) {
                screen();
                continue;
            } else if (command.matches("tap|press")) {
                pressedAt = SystemClock.uptimeMillis();
                touch(view, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
            } else if (command.equals("release")) {
                touch(view, MotionEvent.ACTION_UP, 0.5f, 0.5f);
            } else if (command.equals("swipe") && words.length > 2) {
                swipe(view, words[2]);
            } else if (view instanceof TextView && command.equals("type")) {
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
            } else if (command.equals("back") && (shown = roots()).length > 0) {
                View top = shown[shown.length - 1];
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (command.matches("grant|deny") && words.length > 1) {
                // The permissions are comma-separated, with no spaces, in the second word.
                answer(words[1].split(","), command.equals("grant"));
            } else if (command.equals("restart")) {
                // Closing the top each time resumes the next one briefly before it is closed too,
                // until the stack is empty.
                while (!activities.isEmpty()) {
                    close(activities.getFirst());
                }
                open(new Intent(app, LaunchActivity.class));
            } else {
                System.out.println("? " + line);
                continue;
            }
            // A tap lifts the finger at the same point right after the down, with no time between.
            if (command.equals("tap")) {
                touch(view, MotionEvent.ACTION_UP, 0.5f, 0.5f);
            }
            // Only commands that were carried out reach here; skipped or unknown lines go back to
            // reading without settling.
            settle();
        }
    }

    /** Starts an activity of the app over the top one, which pauses, and stops when covered. */
    private void open(Intent intent) throws Exception {
        // The intent must name its activity class explicitly; settle only passes on intents with a
        // component in the app's own package.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = activities.peekFirst();
        if (below != null) {
            // The activity below pauses before the new one is created, matching the order on a
            // device.
            below.pause();
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        activities.addFirst(started);
        TypedArray style = started.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        // windowIsTranslucent defaults to false, so the activity below is stopped and its window
        // hidden unless the new one declares a translucent window.
        if (below != null && !style.getBoolean(0, false)) {
            below.stop();
            stopped.add(below.get());
        }
        style.recycle();
    }

    /** Takes a finished activity through pause, stop and destroy; the one it uncovers resumes. */
    private void close(ActivityController<? extends Activity> finished) {
        // Only the top activity is still resumed, so only it needs pausing; the others were paused
        // when covered.
        boolean top = finished == activities.peekFirst();
        if (top) {
            finished.pause();
        }
        // An activity in the stopped set is already stopped, and removing it here keeps the set to
        // the live ones.
        if (!stopped.remove(finished.get())) {
            finished.stop();
        }
        finished.destroy();
        activities.remove(finished);
        ActivityController<? extends Activity> next = activities.peekFirst();
        // Only closing the top uncovers another; that one is restarted first if it had been
        // stopped, then resumed.
        if (top && next != null) {
            if (stopped.remove(next.get())) {
                next.restart();
            }
            next.resume();
        }
    }

    /** Runs the app a while: follows the activities it starts and finishes, prints what it hands on. */
    private void settle() throws Exception {
        // Twenty rounds give the app two seconds of main-looper time; the short real sleeps let
        // background threads post their results in between.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            // Intents to the app's own activities are opened, permission requests wait for a grant
            // or deny command, and the rest are printed as handed to other apps.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    System.out.println("permission asked (grant or deny): "
                            + String.join(",", next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                } else {
                    System.out.println("started " + describe(next));
                }
            }
            // The list is copied because close removes entries from it while it is walked.
            for (ActivityController<? extends Activity> activity : new ArrayList<>(activities)) {
                if (activity.get().isFinishing()) {
                    close(activity);
                }
            }
            List<Toast> shown = shadowOf(app).getShownToasts();
            // Toasts are printed from the first not yet printed, so each toast appears once across
            // calls.
            for (; toasts < shown.size(); toasts++) {
                Toast toast = shown.get(toasts);
                List<String> texts = new ArrayList<>();
                texts(toast.getView(), texts);
                System.out.println("toast " + String.join(" ", texts));
            }
        }
    }

    /** An intent with its data, type and extras, an intent in the extras described likewise. */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder("{ act=" + intent.getAction());
        if (intent.getDataString() != null) {
            text.append(" dat=").append(intent.getDataString());
        }
        if (intent.getType() != null) {
            text.append(" typ=").append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        // With no extras, an empty set stands in so that the loop simply adds nothing.
        for (String key : extras == null ? new HashSet<String>() : extras.keySet()) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? describe((Intent) value) : value);
        }
        return text.append(" }").toString();
    }

    /** Answers the pending permission request: the permissions granted or denied, then the result. */
    private void answer(String[] permissions, boolean grant) {
        // The activities are walked top first, and the first one whose last request has not been
        // answered is the one answered.
        for (ActivityController<? extends Activity> controller : activities) {
            Activity asking = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
            if (request == null || !answered.add(request)) {
                continue;
            }
            for (String permission : permissions) {
                if (grant) {
                    shadowOf(app).grantPermissions(permission);
                } else {
                    shadowOf(app).denyPermissions(permission);
                }
                // Once refused, the system asks again with a rationale; it is not a refusal for ever.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !grant);
            }
            // Each result comes from the app's permission state after the changes above, so a
            // requested permission not named in the command reports whatever state it already had.
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            // Only one request is answered per command.
            return;
        }
        System.out.println("no permission request");
    }

    /** The shown windows, bottom first: those of stopped activities are hidden, as on a device. */
    private View[] roots() {
        // Windows are matched to stopped activities by window token, which the root's layout
        // parameters carry.
        Set<Object> hidden = new HashSet<>();
        for (Activity activity : stopped) {
            hidden.add(activity.getWindow().getAttributes().token);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Roots that are not shown, or that belong to a stopped activity, are left out, so
            // find, back and screen see only what a device would show.
            if (root.isShown() && !hidden.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                roots.add(root);
            }
        }
        return roots.toArray(new View[0]);
    }

    /** The view of that id, else showing that text: the last one drawn in the topmost window that has one. */
    private View find(String name) {
        // getIdentifier gives 0 when the name is not an id of the app, and then the name is
        // matched as a shown text.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View[] roots = roots();
        // Windows are searched from the topmost down, so a dialog's view wins over one under it.
        for (int i = roots.length - 1; i >= 0; i--) {
            View found = last(roots[i], id, name);
            if (found != null) {
                return found;
            }
        }
        System.out.println("no view " + name);
        return null;
    }

    private static View last(View view, int id, String text) {
        // An invisible view hides its whole subtree, so nothing below it can be found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = null;
        // With an id, only the id counts; without one, a TextView whose whole text equals the name
        // counts.
        boolean named = id != 0 ? view.getId() == id : view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        // The view must have a part on screen, so a match scrolled out of sight is not taken.
        if (named && view.getGlobalVisibleRect(new Rect())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = last(((ViewGroup) view).getChildAt(i), id, text);
                // A later match replaces an earlier one, the parent's included, which makes the
                // result the last match in drawing order.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** A finger event at a point of the view's shown part, given as fractions of its width and height. */
    private void touch(View view, int action, float x, float y) {
        Rect shown = new Rect();
        // The point is taken inside the visible part: a view shown at (0, 100) to (360, 200) gets
        // (180, 150) for 0.5 and 0.5.
        view.getGlobalVisibleRect(shown);
        MotionEvent event = MotionEvent.obtain(pressedAt, SystemClock.uptimeMillis(), action,
                shown.left + x * shown.width(), shown.top + y * shown.height(), 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // The event enters at the root, so the views route it as they would a real touch, and any
        // view in front of the target receives it.
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn across the view's shown part in ten moves over 200 ms, held still, then lifted. */
    private void swipe(View view, String direction) {
        float[] from = {0.5f, 0.5f};
        float[] to = {0.5f, 0.5f};
        // For example, left gives axis 0 and moves back, so x runs from 0.9 to 0.1 while y stays
        // at 0.5.
        int axis = direction.equals("left") || direction.equals("right") ? 0 : 1;
        boolean back = direction.equals("left") || direction.equals("up");
        from[axis] = back ? 0.9f : 0.1f;
        to[axis] = back ? 0.1f : 0.9f;
        pressedAt = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Steps 1 to 10 each wait 20 ms and move a tenth of the way; step 11 waits 150 ms and
        // moves again at the end point; step 12 lifts there 150 ms later.
        for (int step = 1; step <= 12; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step <= 10 ? 20 : 150));
            touch(view, step < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    from[0] + (to[0] - from[0]) * Math.min(step, 10) / 10, from[1] + (to[1] - from[1]) * Math.min(step, 10) / 10);
        }
    }

    /** Prints the shown windows as they stand and saves the topmost as a picture. */
    private void screen() throws Exception {
        View[] roots = roots();
        for (View root : roots) {
            print(root);
        }
        if (roots.length == 0) {
            System.out.println("no window: the app is closed");
            return;
        }
        View top = roots[roots.length - 1];
        // Each side is at least 1 px, because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        String file = "target/screen-" + (++screens) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static String idName(View view) {
        // Views with no id print as "-".
        return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
    }

    /** Prints the texts (or else descriptions) of the shown views on screen, with their ids, and a web view's page. */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // Only views with some part on screen are printed; a text is printed in preference to the
        // content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(idName(view) + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(idName(view) + ": (" + view.getContentDescription() + ")");
        }
        if (view instanceof WebView) {
            // A web view's page is given by the last URL loaded into it.
            System.out.println(idName(view) + ": url " + ((ShadowWebView) Shadow.extract(view)).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        // All non-empty texts of the toast's view are collected, with no check of visibility.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
