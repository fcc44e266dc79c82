/*
 * Retry action on the load-error snackbar. A click calls loadBonzes on the listener's activity
 * with the same categoryId and page that failed.
 */
package snb.apps.frameart.activity;

import android.view.View;

public final class RetryClickListener
implements View.OnClickListener {

    public final LoadErrorListener listener;

    public RetryClickListener(LoadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        LoadErrorListener l = this.listener;
        l.activity.loadBonzes(l.categoryId, l.page);
    }

}// end of class
