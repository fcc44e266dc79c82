/*
 * Fills CategoryActivity's list with one row per ZalratroItem. onCreateViewHolder always builds a
 * ZalratroViewHolder from item_zalratro_row. onBindViewHolder sets the item's title, loads its
 * thumbnail URL through Glide with center cropping, and attaches a fresh ZalratroClickListener
 * carrying the item's id, url and fileName. That listener reads the activity field to launch the
 * editor, so the activity given here is also the one that starts ZalratroEditorActivity.
 */
package app.zalratro;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;
import java.util.Objects;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.CategoryActivity;

import model.ZalratroItem;

/**
 * Lists zalratro items for CategoryActivity. Each row shows a title and a thumbnail, and opens the
 * editor for that item when clicked.
 */
public final class ZalratroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CategoryActivity activity;
    /**
     * Held by reference, and getItemCount and binding read it directly, so it must not be null.
     */
    public List<ZalratroItem> items;

    public static final class ZalratroViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView thumbnail;
        public TextView title;

        public ZalratroViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.zalratro_layout);
            this.thumbnail = view.findViewById(R.id.zalratro_thumbnail);
            this.title = view.findViewById(R.id.zalratro_title);
        }
    }

    public static final class EmptyZalratroHolder extends RecyclerView.ViewHolder {
        protected EmptyZalratroHolder() {
            super(null);
        }
    }

    public ZalratroAdapter(CategoryActivity categoryActivity, List<ZalratroItem> list) {
        this.activity = categoryActivity;
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row inflates its own item_zalratro_row without attaching it to the parent, because
        // RecyclerView attaches the row itself.
        return new ZalratroViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zalratro_row, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ZalratroViewHolder) {
            ZalratroViewHolder viewHolder = (ZalratroViewHolder) holder;
            // Any exception while binding is caught and printed, so a failing row keeps whatever
            // it showed before and the rest of the list still binds.
            try {
                ZalratroItem item = this.items.get(i);
                int id = item.id;
                String title = item.title;
                String thumbnailUrl = item.thumbUrl;
                String zalratroUrl = item.url;
                String fileName = item.fileName;
                viewHolder.title.setText(title);
                // Glide.with(activity) ties the thumbnail load to the activity's lifecycle, and
                // centerCrop fills the ImageView by cropping the image's overflowing side.
                RequestBuilder<Drawable> options = Glide.with(this.activity).load(thumbnailUrl);
                Objects.requireNonNull(options);
                options.centerCrop().into(viewHolder.thumbnail);
                // A new listener is attached on every bind, so a recycled row opens the item it
                // now shows rather than the one it first showed.
                viewHolder.layout.setOnClickListener(new ZalratroClickListener(this, id, zalratroUrl, fileName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof EmptyZalratroHolder) {
            // an empty holder has nothing to bind
        }
    }
}
