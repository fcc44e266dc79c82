/*
 * A base activity that gives its subclasses one helper, which places a BannerPlaceholder view
 * inside a layout the caller supplies.
 */
package common;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import a3.BannerPlaceholder;

public class BaseActivity extends AppCompatActivity {
    /**
     * Puts the ad banner into the given area.
     */
    public final void showAdBanner(RelativeLayout area) {
        // The banner is full width with wrap-content height. Each call adds a new view, so
        // repeated calls add more banners.
        area.addView(new BannerPlaceholder(this), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
