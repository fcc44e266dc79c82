/*
 * Error listener for a category page request. It shows the Volley error in a snackbar that stays
 * until dismissed, with a RETRY action, and hides the progress layout. Its categoryId and page are
 * what RetryClickListener resends.
 */
package snb.apps.frameart.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadErrorListener
implements Response.ErrorListener {

    public final int categoryId, page;
    public final CategoryActivity activity;

    public LoadErrorListener(
        CategoryActivity activity,
        int categoryId, int page
    ) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.page = page;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Snackbar bar = Snackbar
            .make(
                activity.coordinatorLayout,
                Objects.toString(error.getMessage(), error.getClass().getSimpleName()),
                Snackbar.LENGTH_INDEFINITE
            );
        bar.setAction("RETRY", new RetryClickListener(this));
        // Stored on the activity so that other code can later dismiss or replace the current
        // snackbar.
        activity.snackbar = bar;

        activity.snackbar.show();
        activity.progressLayout.setVisibility(View.INVISIBLE);
    }

}// end of class
