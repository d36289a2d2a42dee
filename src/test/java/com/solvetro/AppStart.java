/*
 * Runs the app under Robolectric from its launcher intent to HomePageActivity against a StubServer
 * that is started and seeded first and stopped in finally. The loop advances the main looper in
 * 200 ms steps and, whenever an activity has started another, saves the current screen and builds
 * the next one. After home is reached, three more seconds of looper time pass before the last
 * screenshot.
 */
package com.solvetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app under Robolectric, its host, against the server stand-in (with seed.json's
 * users and posts), from the launcher to the home screen. Prints each activity reached and saves
 * its screen to target/screens/. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // Set before the first activity is built, so the server address is already in place at
        // launch.
        System.setProperty("solvetro.api", server.start());
        server.seed(new File("stubs/server/seed.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launch(launch);
            // A wall-clock limit of 60 s; nothing asserts on it, so a run that never reaches home
            // just saves whatever screens it got.
            long end = System.currentTimeMillis() + 60_000;
            while (!(activity instanceof HomePageActivity) && System.currentTimeMillis() < end) {
                run(200);
                // getNextStartedActivity consumes the intent, so each started activity is launched
                // only once.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    save(activity);
                    activity = launch(next);
                }
            }
            // The home screen loads its tabs from the server.
            for (int i = 0; i < 30; i++) {
                run(100);
            }
            save(activity);
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component; the class is loaded by that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("reached " + type.getName());
        return activity;
    }

    private static void run(long millis) throws InterruptedException {
        // idleMainLooper runs the main looper's tasks that fall due within the given time; the
        // short sleep gives other threads real time to post their results.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifiers set the screen to 360×1100 dp at xhdpi, which is 2 px per dp, or 720×2200
        // px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named after the activity class, so a second visit to the same screen
        // overwrites the first.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
