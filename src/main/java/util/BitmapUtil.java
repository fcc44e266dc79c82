/*
 * Helpers for flattening a bitmap before it is written as a JPEG.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public final class BitmapUtil {
    /**
     * The bitmap drawn over a white ground, since a JPEG keeps no transparency.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        // The copy has the source's size and an alpha channel. The source bitmap is only read.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White is painted first, then the source is drawn over it with normal alpha blending, so
        // transparent pixels come out white rather than black in a JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        return result;
    }
}
