package common;

import android.app.Activity;
import android.view.View;

/**
 * A toolbar back button: acts as the system back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This delegates to the held activity's onBackPressed, so any back handling that activity
        // overrides also runs for the toolbar button.
        activity.onBackPressed();
    }
}
