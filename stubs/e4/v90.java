package e4;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: its main-thread handler. */
public final class v90 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
