/*
 * Handles taps on the home carousel. The tapped position selects a Kategory from the list shared
 * with CarouselImageListener, and its id, name and banner URL are passed as extras to
 * CategoryActivity.
 */
package listener;

import android.content.Intent;

import com.synnapps.carouselview.CarouselView;

import java.util.List;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.CategoryActivity;
import snb.apps.frameart.activity.MainActivity;

import model.Kategory;

/**
 * A tap on a carousel page opens that category, with the extras CategoryActivity reads.
 */
public final class CarouselClickListener implements CarouselView.ImageClickListener {
    public final MainActivity activity;
    public final List<Kategory> kategories;

    public CarouselClickListener(MainActivity activity, List<Kategory> kategories) {
        this.activity = activity;
        this.kategories = kategories;
    }

    @Override
    public final void onClick(int position) {
        // The tapped page opens the category whose banner it shows only when this list and the
        // image listener's list hold the same entries in the same order. A position outside the
        // list throws.
        Kategory kategory = kategories.get(position);
        Intent i = new Intent(activity, CategoryActivity.class);
        // These keys are the extras CategoryActivity reads, so renaming one here must be matched
        // there.
        i.putExtra("kategory_id", kategory.id);
        i.putExtra("kategory_name", kategory.name);
        i.putExtra("banner_url", kategory.bannerUrl);
        activity.startActivity(i);
        // The same enter/exit animation pair is used by the other home-screen navigations in this
        // document.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
