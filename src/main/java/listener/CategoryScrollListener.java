/*
 * An onScrolled hook that drives paging. It uses the activity's loading flag and page counter as
 * shared state, and asks loadBonzes for the next page.
 */
package listener;

import androidx.recyclerview.widget.RecyclerView;

import snb.apps.frameart.activity.CategoryActivity;

/**
 * Loads the category's next page once the end of the list shows, one page at a time and no
 * further than requestCount pages.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final CategoryActivity activity;

    public CategoryScrollListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false only when the list cannot scroll further down. With
        // requestCount 3 and page 1, at most pages 2 and 3 are requested.
        if (!recyclerView.canScrollVertically(1) && !activity.loading
                && activity.page < activity.requestCount) {
            // The flag is set before the request so the many scroll events that follow do not
            // start duplicate loads. It stays set until other code clears it.
            activity.loading = true;
            activity.page++;
            activity.loadBonzes(activity.categoryId, activity.page);
        }
    }
}
