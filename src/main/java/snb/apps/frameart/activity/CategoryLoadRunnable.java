/*
 * Handles one page of a category's item list for the owning activity. It parses the JSON reply
 * and, on success, fills or extends the shared `bonzes` list and refreshes the list adapter. On a
 * server error it shows a snackbar with a retry action, and on any other outcome it just hides the
 * progress layout. It reads the page number, the category id and the target activity from `owner`,
 * and it changes that activity's fields directly.
 */
package snb.apps.frameart.activity;

import app.zalratro.ZalratroAdapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import common.QueryEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.ZalratroItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ItemJsonParser;

/**
 * Applies one page of a category's zalratro list to the owning activity. Page 1 resets the list;
 * later pages append to it.
 */
public final class CategoryLoadRunnable implements Runnable {
    /**
     * Supplies the page, the categoryId and the activity whose fields this runnable writes.
     */
    public final PageLoadListener owner;
    public final String response;

    public CategoryLoadRunnable(PageLoadListener owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void run() {
        Log.d("Response", response);
        try {
            JSONObject obj = new JSONObject(response);
            boolean error = obj.getBoolean("error");
            String message = obj.getString("message");
            if (!error) {
                if (owner.page == 1) {
                    String c = QueryEncoder.decode(obj.getString("zalratro_count"));
                    owner.activity.itemCount = Integer.parseInt(Objects.requireNonNull(c));
                    // The page count assumes ten items per page: for example, 25 items gives 25 /
                    // 10f = 2.5, which rounds up to 3 requests.
                    owner.activity.requestCount = (int) Math.ceil(owner.activity.itemCount / 10f);
                    // The cast only works if the parser returns an `ArrayList`. Later pages call
                    // `addAll` on this same list object.
                    owner.activity.bonzes = (ArrayList<ZalratroItem>) ItemJsonParser.parse(
                            new JSONArray(QueryEncoder.decode(obj.getString("data"))));
                    // A new adapter is created only on page 1. Later pages reuse it, because it
                    // holds the very list that `addAll` extends.
                    owner.activity.zalratroList.setAdapter(new ZalratroAdapter(owner.activity, owner.activity.bonzes));
                } else {
                    List<ZalratroItem> data = ItemJsonParser.parse(
                            new JSONArray(QueryEncoder.decode(obj.getString("data"))));
                    owner.activity.bonzes.addAll(data);
                    // `loading` is cleared only on later pages and never on page 1.
                    owner.activity.loading = false;
                }
                // Throws `NullPointerException` if no adapter has been set on `zalratroList`.
                Objects.requireNonNull(owner.activity.zalratroList.getAdapter()).notifyDataSetChanged();
            } else {
                owner.activity.snackbar = Snackbar.make(owner.activity.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
                // The retry action asks the activity to reload the same category and page.
                owner.activity.snackbar.setAction("RETRY", t -> owner.activity.loadBonzes(owner.categoryId, owner.page));
                owner.activity.snackbar.show();
            }
            owner.activity.progressLayout.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            owner.activity.progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
