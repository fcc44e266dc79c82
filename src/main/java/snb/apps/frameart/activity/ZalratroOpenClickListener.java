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
    public final MainActivity.ThumbAdapter holder;

    public ZalratroOpenClickListener(MainActivity.ThumbAdapter holder, int zalratroId, String zalratroUrl, String fileName) {
        this.holder = holder;
        this.zalratroId = zalratroId;
        this.zalratroUrl = zalratroUrl;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View paramView) {
        Intent i = new Intent(holder.activity, ZalratroEditorActivity.class);
        i.putExtra("zalratro_id", zalratroId);
        i.putExtra("zalratro_url", zalratroUrl);
        i.putExtra("file_name", fileName);
        holder.activity.startActivity(i);
        // This must follow startActivity directly for the custom enter and exit animations to
        // apply.
        holder.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
