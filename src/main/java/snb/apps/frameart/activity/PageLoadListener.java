/*
 * Success listener for a category page request. It casts the reply to a String and, after 3000 ms,
 * runs a CategoryLoadRunnable that holds this listener, and with it its activity, page and
 * categoryId, together with the reply.
 */
package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.android.volley.Response;

public final class PageLoadListener
implements Response.Listener {

    public final CategoryActivity activity;
    public final int page, categoryId;

    public PageLoadListener(
        CategoryActivity activity, int page, int categoryId
    ) {
        this. activity = activity;
        this.page = page;
        this.categoryId = categoryId;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onResponse(Object responseStr) {
        // response success
        String response = (String) responseStr;

        // A Handler with no arguments posts to the looper of the thread that creates it, here the
        // thread calling onResponse.
        new Handler().postDelayed(
                new CategoryLoadRunnable(
                this,
                response
            ), 3000L
        );
    }

}// end of class
