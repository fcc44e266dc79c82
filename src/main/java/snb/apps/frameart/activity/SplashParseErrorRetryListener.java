/*
 * Retry action for a reply that could not be parsed; it simply reruns
 * `SplashActivity.loadCategories`.
 */
package snb.apps.frameart.activity;

import android.view.View;

public final class SplashParseErrorRetryListener implements View.OnClickListener {
    public final SplashActivity owner;
    public SplashParseErrorRetryListener(SplashActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.loadCategories();
    }
}
