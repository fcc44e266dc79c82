/*
 * Robolectric tests, run against the WithServer base's local server, covering the splash screen's
 * category load, its failure and retry paths, and MyApplication's one-minute spacing between
 * interstitials.
 */
package snb.apps.frameart;

import static org.junit.Assert.*;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.TimeoutError;

import common.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import snb.apps.frameart.activity.MainActivity;
import snb.apps.frameart.activity.SplashActivity;
import snb.apps.frameart.helper.MyApplication;

public class AppCoreTest extends WithServer {
    @Test
    public void splashLoadsTheCategoriesAndOpensHome() throws Exception {
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        // The splash finishes itself after loading, and its next started intent must name
        // MainActivity.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The server data holds three categories, the first named Birthday, and screenWidth must
        // equal the display's width in pixels.
        assertEquals(3, AppConfig.kategories.length());
        assertEquals("Birthday", AppConfig.kategories.getJSONObject(0).getString("kategory_name"));
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, AppConfig.screenWidth);

    }

    @Test
    public void eachFailedLoadShowsRetryThatLoadsAgain() throws Exception {
        // From here every answer is an error JSON, and the splash must show its message verbatim.
        answerAlways("{\"error\":true,\"message\":\"Server is busy\"}");
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        // the loading circles' animators drive their sizes, which start at 1
        for (float size : splash.loadingView.n) {
            assertTrue(size < 1f);
        }
        waitFor(() -> splash.snackbar != null && splash.snackbar.isShownOrQueued());
        assertEquals("Server is busy", text(splash.snackbar));
        // While the message shows, the loading view is hidden. RETRY makes it visible again at
        // once, before the second answer arrives.
        assertEquals(View.INVISIBLE, splash.loadingView.getVisibility());
        clickAction(splash.snackbar);
        assertEquals(View.VISIBLE, splash.loadingView.getVisibility());
        // Two requests have been answered, the first load and the retry. The splash stays, because
        // that answer was an error too.
        waitFor(() -> fixedHits.get() == 2);
        assertFalse(splash.isFinishing());

        fixed.stop(0);
        answerAlways("not json");
        // Cleared so the wait below sees a new snackbar, not the one left from before.
        splash.snackbar = null;
        splash.loadCategories();
        waitFor(() -> splash.snackbar != null);
        // An answer that is not JSON must also reach a snackbar. The test only requires its text
        // to contain "not".
        assertTrue(text(splash.snackbar).contains("not"));
        clickAction(splash.snackbar);
        waitFor(() -> fixedHits.get() == 2);

        fixed.stop(0);
        Request<?>[] sent = new Request<?>[1];
        // Records the most recent request the queue reports, so the test can fail it by hand.
        MyApplication.getInstance().requestQueue.addRequestEventListener((request, event) -> sent[0] = request);
        splash.snackbar = null;
        splash.loadCategories();
        waitFor(() -> splash.snackbar != null);
        // With the answering endpoint stopped, the shown text must mention Connect. The snackbar
        // text is passed as the assertion message to show what appeared instead.
        assertTrue(text(splash.snackbar), text(splash.snackbar).contains("Connect"));
        // A TimeoutError has no message, so the shown text falls back to the error's class name.
        sent[0].deliverError(new TimeoutError());
        assertEquals("a failure without a message still offers RETRY", "TimeoutError", text(splash.snackbar));
        // Pointing back at the working server lets the final RETRY succeed and the splash finish.
        AppConfig.serverUrl = server.apiUrl();
        clickAction(splash.snackbar);
        assertEquals(View.VISIBLE, splash.loadingView.getVisibility());
        waitFor(splash::isFinishing);
    }

    @Test
    public void interstitialShowsOnceAndNotAgainWithinAMinute() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The first show needs a preloaded ad.
        waitFor(() -> app.interstitialAd != null);
        SplashActivity activity = start(SplashActivity.class, intent(SplashActivity.class));
        app.showInterstitial(activity);
        // Showing consumes the ad and records the time; a new ad then preloads.
        assertNull("shown, then dismissed", app.interstitialAd);
        assertTrue(app.lastInterstitialTime > 0);
        waitFor(() -> app.interstitialAd != null);

        j3.a_2 preloaded = app.interstitialAd;
        app.showInterstitial(activity);
        // A call within 60 s of the last show leaves the preloaded ad untouched.
        assertSame("not shown again within 60 s", preloaded, app.interstitialAd);

        // Moving the recorded time back 60 000 ms places the last show a full minute earlier, so
        // the next call shows again.
        app.lastInterstitialTime -= 60000;
        app.showInterstitial(activity);
        assertNull(app.interstitialAd);
    }
}
