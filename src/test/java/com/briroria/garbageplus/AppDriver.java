package com.briroria.garbageplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.briroria.garbageplus.support.AppTestSupport;
import com.briroria.garbageplus.view.activity.LaunchActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's driver: the server stand-ins up, the app run from LaunchActivity under
 * Robolectric, then typed commands until quit: tap ID, type ID TEXT, back, screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    private final Deque<Activity> activities = new ArrayDeque<>();
    private int screens;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(AppDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void drive() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.startCrashReceiver();
        activities.push(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("ready: tap ID | type ID TEXT | back | screen | quit");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 3);
            View view = words.length > 1 ? find(words[1]) : null;
            if (words[0].equals("tap") && view != null) {
                view.performClick();
            } else if (words[0].equals("type") && view instanceof TextView) {
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("back")) {
                activities.peek().onBackPressed();
            } else if (!words[0].equals("screen")) {
                System.out.println("? " + line);
                continue;
            }
            settle();
            if (words[0].equals("screen")) {
                screen();
            }
        }
    }

    /** Runs the app a while, following the activities it starts and finishes. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            Intent next = shadowOf(activities.peek()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activities.push(Robolectric.buildActivity(type, next).setup().get());
            }
            while (activities.size() > 1 && activities.peek().isFinishing()) {
                activities.pop();
            }
        }
    }

    private static View[] roots() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        View[] roots = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            roots[i] = windows.getRootView(names[i]);
        }
        return roots;
    }

    /** The view of that id in the topmost window that has one. */
    private View find(String idName) {
        Activity activity = activities.peek();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View[] roots = roots();
        for (int i = roots.length - 1; i >= 0; i--) {
            View view = id == 0 ? null : roots[i].findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        System.out.println("no view " + idName);
        return null;
    }

    private void screen() throws Exception {
        for (View root : roots()) {
            print(root);
        }
        View top = roots()[roots().length - 1];
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getWidth()), Math.max(1, top.getHeight()), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        String file = "target/screen-" + (++screens) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
