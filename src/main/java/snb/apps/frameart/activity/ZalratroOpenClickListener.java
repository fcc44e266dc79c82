/*
 * Starts the editor for one tapped thumbnail, passing its id, URL and file name.
 */
package snb.apps.frameart.activity;

import android.content.Intent;
import android.view.View;

import snb.apps.frameart.R;

/**
 * Opens ZalratroEditorActivity for one thumbnail. The extra keys must match the ones the editor
 * reads.
 */
public final class ZalratroOpenClickListener implements View.OnClickListener {
    public final int zalratroId;
    public final String zalratroUrl, fileName;
    public final MainActivity.ThumbAdapter adapter;

    public ZalratroOpenClickListener(MainActivity.ThumbAdapter adapter, int zalratroId, String zalratroUrl, String fileName) {
        this.adapter = adapter;
        this.zalratroId = zalratroId;
        this.zalratroUrl = zalratroUrl;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        // The activity comes from the thumbnail adapter, so any list row can launch the editor
        // without its own `Context`.
        Intent i = new Intent(adapter.activity, ZalratroEditorActivity.class);
        i.putExtra("zalratro_id", zalratroId);
        i.putExtra("zalratro_url", zalratroUrl);
        i.putExtra("file_name", fileName);
        adapter.activity.startActivity(i);
        // Placed right after `startActivity` so this transition uses the app's enter and exit
        // animations.
        adapter.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
