/*
 * Called by the carousel for each page it shows. It loads the banner of the category at that
 * position into the page's ImageView.
 */
package listener;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.CarouselView;

import java.util.List;

import snb.apps.frameart.activity.MainActivity;

import model.Kategory;

/**
 * Fills each carousel page with the banner of the category at that position.
 */
public final class CarouselImageListener implements CarouselView.ImageListener {
    public final MainActivity activity;
    public final List<Kategory> kategories;

    public CarouselImageListener(MainActivity activity, List<Kategory> kategories) {
        this.activity = activity;
        this.kategories = kategories;
    }

    @Override
    public final void setImage(int position, ImageView imageView) {
        // CENTER_CROP fills the whole page and trims what overflows, instead of leaving empty
        // bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously and is bound to the activity's lifecycle, so the image can
        // appear after setImage returns.
        Glide.with(activity).load(kategories.get(position).bannerUrl).into(imageView);
    }
}
