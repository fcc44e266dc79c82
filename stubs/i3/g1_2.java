package i3;

import android.util.Log;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: its log. */
public final class g1_2 {
    public static void g(String message) {
        Log.i("Ads", message);
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
