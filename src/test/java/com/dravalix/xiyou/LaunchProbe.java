/*
 * Drives the app under Robolectric. It launches the manifest's launcher activity, waits for it to
 * start MainActivity and brings that up. It then prints the visible text and the messages sent to
 * UnityPlayer, saves a screenshot, and replays each game call from launch.calls against
 * PlatformInterface's static methods. The app answers on the main looper from real background
 * threads, so every step is followed by settle, which idles the looper for a wall-clock period.
 * Output goes to standard out, one prefixed line per event.
 */
package com.dravalix.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

/** Started by {@link Launch}, not by surefire: the manifest's launcher activity, then MainActivity, then the game calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchProbe {
    /**
     * Count of UnityPlayer messages already printed, so each message is printed once across the
     * launch and every call.
     */
    private int printed;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launcher activity: " + launch.getComponent().getClassName() + " (from manifest)");
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Polls for up to 100 rounds of about 100 ms each for an intent to MainActivity. Other
        // started activities are printed and skipped.
        for (int i = 0; i < 100 && next == null; i++) {
            settle(100);
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.getComponent().getClassName());
                if (started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    next = started;
                }
            }
        }
        if (next == null) {
            throw new AssertionError("MainActivity was not started");
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The 1.5 s pause gives MainActivity's background work time to post its answers before the
        // screen is read.
        settle(1500);
        System.out.println("activity: " + main.getClass().getName());
        show(main.getWindow().getDecorView());
        messages();
        View screen = main.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size when the view
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/launch.png");
        // An unset or empty property splits into one empty string, which is skipped.
        for (String call : System.getProperty("launch.calls", "").split(";")) {
            if (!call.isEmpty()) {
                call(call);
            }
        }
    }

    /** NAME or NAME:arg1,arg2 — a static method of PlatformInterface, as Unity calls it. */
    private void call(String call) throws Exception {
        String name = call.split(":", 2)[0];
        // Only the first colon splits. The -1 limit keeps empty trailing arguments, so Foo:a,
        // gives "a" and an empty string, which is two arguments.
        String[] args = call.contains(":") ? call.split(":", 2)[1].split(",", -1) : new String[0];
        for (Method m : PlatformInterface.class.getMethods()) {
            // The first public method with this name and argument count wins. Among overloads with
            // the same count, getMethods gives no fixed order.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    // Only int, long and float are parsed. Every other parameter gets the raw
                    // string, so a boolean or double parameter makes invoke throw.
                    values[i] = t == int.class ? Integer.valueOf(args[i]) : t == long.class ? Long.valueOf(args[i])
                            : t == float.class ? Float.valueOf(args[i]) : args[i];
                }
                // A null target works only for static methods.
                Object result = m.invoke(null, values);
                settle(1500);
                System.out.println("call " + call + " -> " + result);
                // Drains, in start order, every activity the call started, taken from the
                // application's shadow.
                for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    System.out.println("started: " + started.getComponent().getClassName());
                }
                messages();
                return;
            }
        }
        // A call with no match is reported, and the remaining calls still run.
        System.out.println("call " + call + ": no such game call");
    }

    private void messages() {
        for (; printed < UnityPlayer.messages.size(); printed++) {
            System.out.println("to Unity: " + UnityPlayer.messages.get(printed));
        }
    }

    private static void show(View view) {
        // Walks the tree depth-first and prints only shown TextViews with non-empty text. Buttons
        // and edit fields are included because they are TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Idles between 50 ms sleeps so that answers posted from worker threads get to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
