/*
 * Shows saved image files as a grid of square thumbnails and sends a tap on one to
 * ZalratroCreatedActivity. The constructor keeps the caller's file list, an inflater and the click
 * listener. onCreateViewHolder inflates item_photo_created, and onBindViewHolder loads the file at
 * the bound position through Glide. Each holder looks up the file at its current adapter position
 * when tapped. The launching activity is taken from the listener, so the listener passed in must
 * be a CollectionActivity.PhotoClickListener.
 */
package app.zalratro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import listener.OnPhotoClickListener;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.ZalratroCreatedActivity;
import snb.apps.frameart.activity.CollectionActivity;
import snb.apps.frameart.myview.SquareImageView;

/**
 * Grid of image files the app has already saved. Tapping one opens ZalratroCreatedActivity for that
 * file.
 */
public final class CreatedPhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list is kept by reference, so the item count and click lookups follow whatever
     * that list holds; the adapter itself never changes it.
     */
    public ArrayList<File> files;
    public LayoutInflater inflater;
    public OnPhotoClickListener listener;

    public final class CreatedPhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SquareImageView image;

        public CreatedPhotoHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_photos);
            // The whole row, not only the image, receives the tap.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (CreatedPhotoAdapter.this.listener != null) {
                // getAdapterPosition is read at click time, so after insertions or removals the
                // tap still maps to the file this row now shows.
                String absolutePath = CreatedPhotoAdapter.this.files.get(getAdapterPosition()).getAbsolutePath();
                // The launch goes through the listener's activity rather than the adapter's
                // context, so the result for request code 1 comes back to that activity.
                CollectionActivity.PhotoClickListener clickListener = (CollectionActivity.PhotoClickListener) CreatedPhotoAdapter.this.listener;
                Intent intent = new Intent(clickListener.activity, ZalratroCreatedActivity.class);
                // The extra holds a plain absolute path, not a URI string. ZalratroCreatedActivity
                // both parses it as a Uri and opens it as a File.
                intent.putExtra("uriImage", absolutePath);
                // Request code 1 lets the host recognise the return from ZalratroCreatedActivity,
                // which sets a result only after a delete.
                clickListener.activity.startActivityForResult(intent, 1);
                clickListener.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }

    public CreatedPhotoAdapter(Context context, ArrayList<File> arrayList, OnPhotoClickListener photoClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = photoClickListener;
        this.files = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CreatedPhotoHolder(this.inflater.inflate(R.layout.item_photo_created, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CreatedPhotoHolder createdPhotoHolder = (CreatedPhotoHolder) holder;
        RequestManager requestManager = Glide.with(this.context);
        // Uri.fromFile gives Glide a file URI for the local image, and Glide.with(context) ties
        // the load to that context's lifecycle.
        Uri uri = Uri.fromFile(this.files.get(i));
        Objects.requireNonNull(requestManager);
        requestManager.load(uri).into(createdPhotoHolder.image);
    }
}
