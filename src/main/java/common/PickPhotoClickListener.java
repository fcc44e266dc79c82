/*
 * A click starts a GET_CONTENT picker for any image type, and the chosen item is delivered to the
 * activity's onActivityResult.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery to pick an image; the result comes back under request code 3.
 */
public final class PickPhotoClickListener implements View.OnClickListener {
    public final Activity activity;

    public PickPhotoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Code 3 must match what the receiving activity checks. The editor tests show that a
        // result under any other code leaves the photo unset.
        activity.startActivityForResult(intent, 3);
    }
}
