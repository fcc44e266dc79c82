package j3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a3.d_2;
import a3.i_2;

import d1.e_2;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: an interstitial ad. A load answers with an ad on the main
 * thread; showing it reports shown, then dismissed, and draws nothing. */
public final class a_2 {
    public i_2 callback;

    public static void a(Context context, String adUnitId, d_2 request, e_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.c(new a_2()));
    }

    public void b(i_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
