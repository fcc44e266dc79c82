/*
 * Shares one image through an ACTION_SEND intent wrapped in a chooser.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShareUtil {
    /**
     * Offers the image to the apps that take one, in a chooser.
     */
    public static void shareImage(Activity activity, Uri imageUri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, imageUri);
        // This grants the chosen app read access to the URI, which a content URI needs for the
        // receiver to open the stream.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is always shown, so no default target app is remembered.
        activity.startActivity(Intent.createChooser(send, "Share image"));
    }
}
