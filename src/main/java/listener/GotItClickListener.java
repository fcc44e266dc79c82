/*
 * Dismisses the snackbar stored on the ResultActivity at click time. That field must be set when
 * the click arrives.
 */
package listener;

import android.view.View;

import snb.apps.frameart.activity.ResultActivity;

public final class GotItClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public GotItClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.snackbar.dismiss();
    }
}
