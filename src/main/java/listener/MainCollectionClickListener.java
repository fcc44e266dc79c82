/*
 * Starts CollectionActivity from any activity and plays the shared enter/exit animations.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.CollectionActivity;

/**
 * Opens the collection of saved images.
 */
public final class MainCollectionClickListener implements View.OnClickListener {
    public final Activity activity;

    public MainCollectionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, CollectionActivity.class));
        // The animation override must come right after startActivity to replace the default
        // transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
