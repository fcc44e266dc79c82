package e4;

import android.content.Context;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: a feature flag; every flag is on. */
public final class qs {
    public static final qs n3 = new qs();

    public static void c(Context context) {
    }
}
