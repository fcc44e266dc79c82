/*
 * Retry action for a server-reported error; it reruns `SplashActivity.loadCategories` with no
 * other state change.
 */
package snb.apps.frameart.activity;

import android.view.View;

public final class SplashServerErrorRetryListener implements View.OnClickListener {
    public final SplashActivity owner;
    public SplashServerErrorRetryListener(SplashActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View v) {
        owner.loadCategories();
    }
}
