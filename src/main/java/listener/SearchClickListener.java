/*
 * Sends the home screen's search text to SearchActivity.
 */
package listener;

import android.content.Intent;
import android.view.View;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.MainActivity;
import snb.apps.frameart.activity.SearchActivity;

/**
 * Opens the search screen for the text typed on the home screen.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, SearchActivity.class);
        // The text is read when the click arrives and may be empty. SearchActivity receives it
        // under the zalratro_search key.
        i.putExtra("zalratro_search", activity.searchInput.getText().toString());
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
