/*
 * Handles a click on one ZalratroAdapter row. It carries the item's id, frame URL and file name,
 * captured at bind time. On a click it starts ZalratroEditorActivity from the adapter's
 * CategoryActivity with those values as extras, using the enter and exit animations.
 */
package app.zalratro;

import android.content.Intent;
import android.view.View;

import snb.apps.frameart.R;
import snb.apps.frameart.activity.ZalratroEditorActivity;

public final class ZalratroClickListener implements View.OnClickListener {
    public final ZalratroAdapter adapter;
    public final int zalratroId;
    public final String zalratroUrl;
    public final String fileName;

    public ZalratroClickListener(ZalratroAdapter zalratroAdapter, int zalratroId, String zalratroUrl, String fileName) {
        this.adapter = zalratroAdapter;
        this.zalratroId = zalratroId;
        this.zalratroUrl = zalratroUrl;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ZalratroEditorActivity.class);
        // These key names must match the ones ZalratroEditorActivity reads, and it loads the frame
        // only when "zalratro_id" is present.
        intent.putExtra("zalratro_id", this.zalratroId);
        intent.putExtra("zalratro_url", this.zalratroUrl);
        intent.putExtra("file_name", this.fileName);
        // The adapter's activity field is read at click time, not when the listener was created.
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
