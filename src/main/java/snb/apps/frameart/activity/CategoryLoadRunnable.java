package snb.apps.frameart.activity;

import app.zalratro.ZalratroAdapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import e4.nc0;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.BonzeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ItemJsonParser;

/**
 * Applies one page of a category's zalratro list to the owning activity. Page 1 resets the list;
 * later pages append to it.
 */
public final class CategoryLoadRunnable implements Runnable {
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
                    String c = nc0.a(obj.getString("zalratro_count"));
                    owner.activity.unusedCounter = Integer.parseInt(Objects.requireNonNull(c));
                    // Ten items per page, rounded up: 25 items give 3 requests, 30 give 3, and 0
                    // gives 0. The 10f keeps the division from truncating before ceil.
                    owner.activity.requestCount = (int) Math.ceil(owner.activity.unusedCounter / 10f);
                    owner.activity.bonzes = (ArrayList<BonzeItem>) ItemJsonParser.parse(
                            new JSONArray(nc0.a(obj.getString("data"))));
                    // A new adapter is set only on page 1, so later pages rely on it already being
                    // present for the call below.
                    owner.activity.zalratroList.setAdapter(new ZalratroAdapter(owner.activity, owner.activity.bonzes));
                } else {
                    List<BonzeItem> data = ItemJsonParser.parse(
                            new JSONArray(nc0.a(obj.getString("data"))));
                    owner.activity.bonzes.addAll(data);
                    // loading is cleared only here, after a later page succeeds.
                    owner.activity.loading = false;
                }
                Objects.requireNonNull(owner.activity.zalratroList.getAdapter()).d();
            } else {
                owner.activity.snackbar = Snackbar.k(owner.activity.coordinatorLayout, message);
                owner.activity.snackbar.l("RETRY", t -> owner.activity.loadBonzes(owner.kategoryId, owner.page));
                owner.activity.snackbar.m();
                owner.activity.snackbar.n();
            }
            owner.activity.progressLayout.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            owner.activity.progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
