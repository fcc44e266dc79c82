/*
 * Opens `CategoryActivity` for one tapped category, passing its id, name and banner URL as intent
 * extras.
 */
package snb.apps.frameart.activity;

import android.content.Intent;
import android.view.View;

import snb.apps.frameart.R;

public final class CategoryOpenClickListener implements View.OnClickListener {
    public final String bannerUrl, kategoryName;
    public final int kategoryId;
    public final MainActivity.KategoryAdapter adapter;

    public CategoryOpenClickListener(MainActivity.KategoryAdapter adapter, int kategoryId,
                                     String kategoryName, String bannerUrl) {
        this.adapter = adapter;
        this.kategoryId = kategoryId;
        this.kategoryName = kategoryName;
        this.bannerUrl = bannerUrl;
    }

    @Override
    public final void onClick(View view) {
        // The adapter supplies the activity, so the listener needs no `Context` of its own.
        Intent i = new Intent(adapter.activity, CategoryActivity.class);
        i.putExtra("kategory_id", kategoryId);
        i.putExtra("kategory_name", kategoryName);
        i.putExtra("banner_url", bannerUrl);
        adapter.activity.startActivity(i);
        // Called right after `startActivity`, so the enter and exit animations apply to this
        // transition.
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
