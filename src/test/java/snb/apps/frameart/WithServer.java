package snb.apps.frameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;
import com.sun.net.httpserver.HttpServer;

import common.AppConfig;

import frameserver.FrameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test runs against a fresh server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    public FrameServer server;
    public HttpServer fixed;
    public final AtomicInteger fixedHits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = new FrameServer(Paths.get("stubs/frameserver/data.json"), 0);
        AppConfig.serverUrl = server.apiUrl();
        AppConfig.kategories = null;
    }

    @After
    public void stopServers() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
    }

    /** Points the app at a server that answers every request with body. */
    public void answerAlways(String body) throws Exception {
        fixedHits.set(0);
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixed.createContext("/", ex -> {
            fixedHits.incrementAndGet();
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        fixed.start();
        AppConfig.serverUrl = "http://localhost:" + fixed.getAddress().getPort() + "/";
    }

    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        assertTrue("timed out", StartApp.waitFor(cond, 10000));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent opened(Class<?> type) {
        Intent next = next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A small red PNG, as a picked photo or a saved image. */
    public static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void clickAction(Snackbar bar) {
        bar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    public static String text(Snackbar bar) {
        return ((android.widget.TextView) bar.getView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
