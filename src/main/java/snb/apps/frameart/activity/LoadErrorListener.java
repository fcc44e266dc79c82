package snb.apps.frameart.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import v1.p_2;
import v1.t_2;

/**
 * Failure callback for a category page load. It shows a snackbar with a RETRY action and hides the
 * progress layout.
 */
public final class LoadErrorListener
implements p_2.a_2 {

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
    public final void a(t_2 error) {
        Snackbar bar = Snackbar
            .k(
                activity.coordinatorLayout,
                Objects.requireNonNull(error.getMessage())
            );
        bar.l("RETRY", new RetryClickListener(this));
        // Kept on the activity. Each failure replaces the previously stored snackbar.
        activity.snackbar = bar;

        activity.snackbar.m();
        activity.snackbar.n();
        activity.progressLayout.setVisibility(View.INVISIBLE);
    }

}// end of class
