/*
 * Home screen. It lists the categories held in AppConfig.kategories vertically, and each row holds
 * a horizontal strip of item thumbnails. Above the list is a carousel whose height comes from the
 * screen width. onCreate finds the views and attaches the collection and search buttons. onResume
 * rebuilds the Kategory list, the adapters and the carousel on every resume, or returns to
 * SplashActivity when the array is null. KategoryAdapter binds one row per category and gives each
 * row a ThumbAdapter. Leaving the app takes two back presses within two seconds.
 */
package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.synnapps.carouselview.CarouselView;

import common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.CarouselImageListener;
import listener.CarouselClickListener;
import listener.MainCollectionClickListener;
import listener.SearchClickListener;

import snb.apps.frameart.R;

import utils.ItemJsonParser;

import model.ZalratroItem;
import model.Kategory;

public class MainActivity
extends androidx.appcompat.app.AppCompatActivity {

    public CarouselView carousel;
    public ImageView collectionButton;
    public RecyclerView categoryList;
    public CoordinatorLayout coordinatorLayout;
    public EditText searchInput;
    public Button searchButton;
    /**
     * Starts at 0, so the first back press can never fall inside the two-second window.
     */
    public long lastBackPress;
    public Snackbar snackbar;
    /**
     * Replaced with the freshly parsed list on each onResume.
     */
    public ArrayList categories = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // initial preferences
        SharedPreferences prefs = getApplicationContext()
            .getSharedPreferences("3942340qwjas023rflaslasdlas", MODE_PRIVATE);
        prefs.edit().apply();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Thread.setDefaultUncaughtExceptionHandler(new handler.CrashHandler(this));

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        collectionButton = findViewById(R.id.img_collection);
        searchButton = findViewById(R.id.search_button);
        searchInput = findViewById(R.id.search_et);
        // The carousel is resized below to screenWidth * 2 / 5 in integer math, multiplying
        // first. For example 1000 gives 400 and 999 gives 1998 / 5 = 399.
        carousel = findViewById(R.id.carouselView);
        categoryList = findViewById(R.id.kategory_list_rv);

        // resized banner
        carousel.getLayoutParams().height = (
                AppConfig.screenWidth * 2/5
        );

        // default prop
        categoryList
            .setLayoutManager(
                new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false
                )
            );

        collectionButton.setOnClickListener(new MainCollectionClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A null array sends the user to SplashActivity and closes this screen instead of showing
        // anything.
        JSONArray arr = AppConfig.kategories;
        if (arr != null) {
            ArrayList<Kategory> kategories = new ArrayList<>();

            // A single try wraps the whole loop. If item 2 of 5 lacks a key such as "icon_url",
            // getString throws, the loop stops, and only items 0 and 1 are shown.
            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.getJSONObject(i);

                    Kategory k = new Kategory();
                    k.id = object.getInt("kategory_id");
                    k.name = object.getString("kategory_name");
                    k.bannerUrl = object.getString("banner_url");
                    k.iconUrl = object.getString("icon_url");

                    JSONArray bonzes_arr = object.getJSONArray("zalratro_list");

                    // Each category's nested "zalratro_list" array becomes its list of items,
                    // which ThumbAdapter later binds.
                    List<ZalratroItem> zalratroList = ItemJsonParser.parse(bonzes_arr);

                    k.bonzes = zalratroList;
                    kategories.add(k);
                }// end of outer loop

            } catch (JSONException ex) {
                Log.d("ARR_TO_ZALRATRO_LIST", ex.getMessage());
            }

            // update view
            this.categories = kategories;
            // The list, the carousel page count and both carousel listeners all use the same
            // kategories list, so carousel page i matches row i.
            categoryList.setAdapter(new KategoryAdapter(this, kategories));
            carousel.setPageCount(kategories.size());
            carousel.setImageListener(new CarouselImageListener(this, kategories));
            carousel.setImageClickListener(new CarouselClickListener(this, kategories));
        }
        else {
            // REDIRECT TO SPLASH AGAIN
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // exit on a second back press within two seconds
        if (this.lastBackPress + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            finish();
        } else {
            Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so a third press more than two seconds after the second shows
        // the toast again.
        this.lastBackPress = System.currentTimeMillis();
    }

    /**
     * Vertical adapter with one row per Kategory. Each row shows the name, a nested horizontal
     * thumbnail list and a "load more" view.
     */
    public static final class KategoryAdapter
    extends RecyclerView.Adapter {

        public List<Kategory> kategories;
        public MainActivity activity;

        public KategoryAdapter(
            MainActivity activity, List<Kategory> kategories
        ) {
            this.activity = activity;
            this.kategories = kategories;
        }

        @Override
        public final int getItemCount() {
            // melihatkan jumlah item dalam RecyclerView
            return kategories.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // gembungkan layar XML item kita dan satukan dalam holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kategory_row, parent, false);
            return new KategoryHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onBindViewHolder(final RecyclerView.ViewHolder vh, final int index) {
            // tentukan cara isi data setiap kali kejadian scroll
            KategoryHolder holder = (KategoryHolder) vh;

            Kategory kategory = kategories.get(index);
            final int id = kategory.id;
            final String name = kategory.name;
            final String bannerUrl = kategory.bannerUrl;

            // setup zalratro list
            holder.zalratroList.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            ));
            holder.zalratroList.setAdapter(
                new ThumbAdapter(
                    activity, kategory.bonzes
            ));

            holder.nameView.setText(name);
            // The listener receives the id, name and banner URL, the same three values
            // CategoryActivity reads from its intent extras.
            holder.loadMoreView.setOnClickListener(new CategoryOpenClickListener(this, id, name, bannerUrl));
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        public static final class KategoryHolder
        extends RecyclerView.ViewHolder {

            public RecyclerView zalratroList;
            public TextView nameView, loadMoreView;

            public KategoryHolder(View itemView) {
                super(itemView);// <-- perhatian, ini adalah BARIS PERTAMA METOD

                LinearLayout layout = itemView.findViewById(R.id.item_layout);
                nameView = itemView.findViewById(R.id.kategory_name);
                loadMoreView = itemView.findViewById(R.id.load_more);
                zalratroList = itemView.findViewById(R.id.zalratro_list_rv);
            }

        }// end of SUBCLASS

    }// end of SUBCLASS (CUSTOM)

    /**
     * Horizontal list of zalratro thumbnails for one category.
     */
    public static final class ThumbAdapter
    extends RecyclerView.Adapter {

        /**
         * Shown in list order, one thumbnail per item.
         */
        public List<ZalratroItem> bonzes;
        public MainActivity activity;

        public ThumbAdapter(
            MainActivity activity, List<ZalratroItem> bonzes
        ) {
            this.activity = activity;
            this.bonzes = bonzes;
        }

        @Override
        public final int getItemCount() {
            // melihatkan jumlah item dalam RecyclerView
            return bonzes.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // gembungkan layar XML item kita dan satukan dalam holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zalratro_row_thumb, parent, false);
            return new ThumbHolder(view);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onBindViewHolder(final RecyclerView.ViewHolder vh, final int index) {
            // tentukan cara isi data setiap kali kejadian scroll
            ThumbHolder holder = (ThumbHolder) vh;

            final ZalratroItem zalratro = bonzes.get(index);
            final int id = zalratro.id;
            final String title = zalratro.title, thumbUrl = zalratro.thumbUrl, url = zalratro.url, file_name = zalratro.fileName;

            // Glide is given the activity, so image loads follow the activity's lifecycle.
            com.bumptech.glide.Glide.with(activity).load(thumbUrl).into(holder.thumbnail);
            holder.titleView.setText(title);
            // The listener gets the id, url and file name of the zalratro bound at this position.
            holder.layout.setOnClickListener(
                new ZalratroOpenClickListener(this, id, url, file_name)
            );
        }

        /**
         * Holds the thumbnail, title and clickable layout of one item, looked up once per
         * inflation.
         */
        public static final class ThumbHolder
        extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public LinearLayout layout;
            public TextView titleView;

            public ThumbHolder(View itemView) {
                super(itemView);// <-- perhatian, ini adalah BARIS PERTAMA METOD

                layout = itemView.findViewById(R.id.zalratro_layout);
                thumbnail = itemView.findViewById(R.id.zalratro_thumbnail);
                titleView = itemView.findViewById(R.id.zalratro_title);
            }

        }// end of SUBCLASS

    }// end of SUBCLASS (CUSTOM)

}// end of class
