package e4;

import android.content.Context;

/** Stand-in for the ad SDK, which is not served here and not rebuilt: its loader, set up once. */
public final class q10 {
    public static q10 b;

    public void a(Context context, String appId) {
    }
}
