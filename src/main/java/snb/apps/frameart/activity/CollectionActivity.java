/*
 * Lists the image files in the app folder on external storage in a two-column grid, newest first.
 * loadFiles reads the folder, sorts it with LastModifiedComparator and asks the media scanner to
 * scan the folder. setupAdapter wraps the list in a CreatedPhotoAdapter, and updateEmptyState
 * switches between the grid and the "data not found" view. onResume reloads the folder and
 * refreshes when the file count has changed. A RESULT_OK for request code 1 rebuilds the adapter.
 * onCreate must set files and adapter before the first onResume, because onResume reads both.
 */
package snb.apps.frameart.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import listener.OnPhotoClickListener;

import common.BaseActivity;

import app.zalratro.CreatedPhotoAdapter;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

public class CollectionActivity
extends BaseActivity {

    public RecyclerView photoList;
    public ArrayList<File> files;
    public GridLayoutManager layoutManager;
    /**
     * Null until setupAdapter runs. onResume dereferences it, which works because onCreate calls
     * setupAdapter before the first onResume.
     */
    public CreatedPhotoAdapter adapter = null;

    @Override
    public final void onResume() {
        // re load files
        ArrayList<File> data = loadFiles();
        // Only the count is compared. A change that keeps the number of files the same, such as
        // one file replaced by another, leaves the current list on screen.
        if(files.size() != data.size()) {
            files = data;
            // The adapter holds its own list reference, so it has to be pointed at the new list
            // before notifyDataSetChanged; otherwise it would redraw the old one.
            adapter.files = files;
            // reset
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
        super.onResume();
    }

    @Override
    public final void onActivityResult(
        int requestCode, int resultCode, Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload. That reload replaces the adapter
        // entirely; any other code or result is ignored.
        if(requestCode == 1) {
            if(resultCode == Activity.RESULT_OK) {
                files = loadFiles();
                setupAdapter();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        // Called right after finish, so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplicationContext()).showInterstitial(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collection);

        // Show and Load Ad banner
        RelativeLayout adArea = findViewById(R.id.ad_banner);
        showAdBanner(adArea);

        // Starts hidden. updateEmptyState later decides between the grid and this view.
        findViewById(R.id.data_not_found).setVisibility(View.GONE);

        //toolbar
        findViewById(R.id.img_back)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        layoutManager = new GridLayoutManager(this, 2);
        photoList = findViewById(R.id.rc_photo_created);
        photoList.setLayoutManager(layoutManager);

        // able to configure adapter
        files = loadFiles();
        setupAdapter();
    }

    public final ArrayList<File> loadFiles() {
        ArrayList<File> filePathArrays = new ArrayList<>();
        // The app_folder string is appended to the storage path as-is, with no separator added, so
        // its own text decides where the folder sits.
        File root = new File(
            Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder)
        );
        // read files
        File[] files = root.listFiles();
        // listFiles returns null when the folder is missing or cannot be read. The list then stays
        // empty, and updateEmptyState shows the "data not found" view.
        if(files != null) {
            for (File file : files) {
                filePathArrays.add(file);
            }
        }
        // sorting files by last modified
        Collections.sort(
            filePathArrays,
            new LastModifiedComparator()
        );
        // The scan request is broadcast on every load, even when the folder is empty or missing.
        sendBroadcast(
            new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(root)
            )
        );
        return filePathArrays;
    }

    public final void updateEmptyState() {
        if(files.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
            findViewById(R.id.data_not_found).setVisibility(View.GONE);
        }
        else {
            photoList.setVisibility(View.GONE);
            findViewById(R.id.data_not_found).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter on each call, so the grid drops its scroll position. The empty state
     * is then matched to the new list.
     */
    public final void setupAdapter() {
        adapter = new CreatedPhotoAdapter(
            this, files,
            new PhotoClickListener() {

            });
        photoList.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Handed to CreatedPhotoAdapter, which opens the tapped image from this activity.
     */
    public class PhotoClickListener implements OnPhotoClickListener {
        /**
         * Gives holders of this listener a direct reference to the enclosing activity.
         */
        public final CollectionActivity activity = CollectionActivity.this;
    }

}// end of class
