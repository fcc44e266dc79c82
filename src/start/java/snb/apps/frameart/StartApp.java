/*
 * Runs the app end to end against a local FrameServer. The server's address goes into AppConfig
 * first; then each loop pass builds the activity named by the previous screen's started intent,
 * snapshots it, and waits for the next start. Control passes from screen to screen through
 * Robolectric's record of started activities, and the run ends at MainActivity or when a screen
 * starts nothing within ten seconds.
 */
package snb.apps.frameart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import frameserver.FrameServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snb.apps.frameart.activity.MainActivity;

import model.Kategory;
import model.ZalratroItem;

/**
 * Starts the app: serves the server stand-in on this machine, runs the app from its launcher
 * under Robolectric, follows the screens it opens until home shows, prints what home lists and
 * writes a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FrameServer server = new FrameServer(Paths.get("stubs/frameserver/data.json"), 0);
        // This must happen before any activity is built, since each ServerRequest reads the URL
        // when it is created.
        common.AppConfig.serverUrl = server.apiUrl();
        System.out.println("server stand-in: " + server.apiUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher entry from the manifest, so the run starts where a user's would. A null
        // intent skips the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Path dir = Files.createDirectories(Paths.get("target/screens"));
        for (int n = 1; intent != null; n++) {
            // setup drives create, start, resume and makes the window visible, so the decor view
            // has a size to draw.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName());
            if (screen instanceof MainActivity) {
                // The condition never holds, so this simply runs the looper for the full three
                // seconds, giving home's requests and image loads time to finish.
                waitFor(() -> false, 3000);
                snapshot(screen, dir.resolve(n + "-" + screen.getClass().getSimpleName() + ".png"));
                // The categories are iterated as Objects and cast, so each entry must be a
                // Kategory with a non-null bonzes list.
                for (Object o : ((MainActivity) screen).categories) {
                    Kategory k = (Kategory) o;
                    StringBuilder titles = new StringBuilder();
                    for (ZalratroItem item : k.bonzes) {
                        titles.append(titles.length() > 0 ? ", " : "").append(item.title);
                    }
                    System.out.println("  " + k.name + ": " + titles);
                }
                // Home ends the walk; after break, server.stop below still runs.
                break;
            }
            snapshot(screen, dir.resolve(n + "-" + screen.getClass().getSimpleName() + ".png"));
            // peek leaves the intent queued for getNextStartedActivity to take. If nothing starts
            // within ten seconds, that call returns null and the loop ends.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    /** Runs the main looper, its clock included, until cond holds or millis have passed. */
    public static boolean waitFor(BooleanSupplier cond, long millis) throws InterruptedException {
        // The deadline is wall-clock time, because the looper's own clock is advanced by hand
        // below.
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock 50 ms forward and runs what falls due, so
            // delayed posts fire. The real sleep gives background threads, such as network
            // responses, time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A final idle runs anything posted by those deliveries before the condition is checked
        // one last time.
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    public static void snapshot(Activity screen, Path file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The decor view must already have a size. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            // PNG is lossless, and the quality argument has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
