/*
 * Shows one category's items in a two-column grid and fetches them from the server page by page.
 * onCreate finds the views and attaches the back, collection and scroll listeners. It then reads
 * the category from the intent and calls loadBonzes for page 1. loadBonzes queues a ServerRequest
 * whose form fields come from postParam. PageLoadListener handles a reply, and LoadErrorListener
 * shows a retry snackbar. The fields are public so that separate listener classes can use them;
 * for example, LoadErrorListener reads coordinatorLayout and progressLayout and writes snackbar.
 */
package snb.apps.frameart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import common.QueryEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.BaseActivity;
import common.BackClickListener;
import listener.MainCollectionClickListener;
import listener.CategoryScrollListener;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

import common.ServerRequest;

/**
 * Shows one category's zalratro list. The category comes from the intent extras "kategory_id",
 * "kategory_name" and "banner_url".
 */
public class CategoryActivity
extends BaseActivity {

    /**
     * Fallback for getIntExtra. onCreate checks hasExtra first, so this value is returned only
     * when "kategory_id" is present but not stored as an int.
     */
    public static final int DEFAULT_ID = 0;

    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout progressLayout;
    public Snackbar snackbar;
    public ImageView backButton, collectionButton, bannerView;
    public TextView titleView;
    public RecyclerView zalratroList;
    /**
     * page starts at 1, the first page onCreate requests.
     */
    public int categoryId, requestCount, itemCount, page = 1;
    public String categoryName, bannerUrl;
    public boolean loading = false;
    public ArrayList bonzes = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_category);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // just on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new handler.CrashHandler(this));

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        backButton = findViewById(R.id.img_back);
        collectionButton = findViewById(R.id.img_collection);
        titleView = findViewById(R.id.title);
        bannerView = findViewById(R.id.kategory_banner);
        zalratroList = findViewById(R.id.zalratro_list_rv);
        progressLayout = findViewById(R.id.progressBar_layout);

        GridLayoutManager lm = new GridLayoutManager(
            getApplicationContext(), 2
        );
        zalratroList.setLayoutManager(lm);

        backButton.setOnClickListener(new BackClickListener(this));
        collectionButton.setOnClickListener(new MainCollectionClickListener(this));
        zalratroList.addOnScrollListener(new CategoryScrollListener(this));

        // Without the "kategory_id" extra, no request is sent, no title or banner is set and the
        // ad banner is never loaded, leaving an empty grid.
        if((getIntent() != null) && getIntent().hasExtra("kategory_id")) {
            Intent intent = getIntent();
            categoryId = intent.getIntExtra("kategory_id", DEFAULT_ID);
            categoryName = intent.getStringExtra("kategory_name");
            bannerUrl = intent.getStringExtra("banner_url");

            titleView.setText(categoryName);
            // Glide is given the application context, so the banner load is not tied to this
            // activity's lifecycle.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(bannerUrl)
                    .into(bannerView);

            // load zalratro list
            loadBonzes(categoryId, page);

            // Show and Load Ad banner
            RelativeLayout adArea = findViewById(R.id.ad_banner);
            showAdBanner(adArea);
        }
    }

    /**
     * Shows the progress layout and queues one request tagged "load_zalratro_list". Both listeners
     * keep this categoryId and page, so a retry asks for the same page again.
     */
    public final void loadBonzes(int categoryId, int page) {
        // show progress
        progressLayout.setVisibility(View.VISIBLE);

        // Both listeners receive this call's categoryId and page when they are built, which is
        // what lets RetryClickListener resend exactly the page that failed.
        ServerRequest request = new ServerRequest(
            new PageLoadListener(this, page, categoryId),
            new LoadErrorListener(this, categoryId, page)
        ) {
            @Override
            public final Map<String, String> getParams() {
                // categoryId and page come from the method arguments, not from the fields, so a
                // later change to the fields does not alter a request that is already queued.
                return postParam(categoryId, page);
            }
        };
        MyApplication.getInstance()
                .addToRequestQueue(request, "load_zalratro_list");
    }

    /**
     * Packs the request into one form field. For categoryId 7 and page 2, the JSON with action
     * "load_zalratro_list", kategory_id 7 and page 2 is passed through QueryEncoder.encode and
     * stored under "querystring".
     */
    protected Map<String, String> postParam(int categoryId, int page) {
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // add default param
            obj.put("action", "load_zalratro_list");
            obj.put("kategory_id", categoryId);
            obj.put("page", page);
        }
        catch (JSONException err) {
            err.printStackTrace();
            Toast.makeText(
                getApplicationContext(),
                err.getMessage(),
                Toast.LENGTH_LONG
            ).show();
        }
        params.put("querystring", QueryEncoder.encode(obj.toString()));
        return params;
    }

}// end of class
