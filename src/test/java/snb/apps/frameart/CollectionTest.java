/*
 * Robolectric tests for the saved-images collection and the single-image screen. They cover
 * ordering, the empty state, opening an image for result, delete with a yes/no dialog, reloading
 * after the viewer returns, panning and sharing. Files are written under Pictures/FrameArt in
 * external storage, and their modification times decide the expected order, newest first.
 */
package snb.apps.frameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import snb.apps.frameart.activity.CollectionActivity;
import snb.apps.frameart.activity.ZalratroCreatedActivity;

public class CollectionTest extends WithServer {
    static File saved(String name, long modified) throws Exception {
        // The timestamp is set after the file is written, because writing would otherwise leave
        // the current time on it.
        File file = photo(new File(Environment.getExternalStorageDirectory() + "/Pictures/FrameArt", name));
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void collectionListsNewestFirstAndReloadsAfterADelete() throws Exception {
        // 1 000 000 and 2 000 000 ms since the epoch, so frame_2 is the newer file and must come
        // first.
        File old = saved("frame_1.jpg", 1_000_000L), recent = saved("frame_2.jpg", 2_000_000L);
        CollectionActivity c = start(CollectionActivity.class, intent(CollectionActivity.class));
        assertEquals(Arrays.asList(recent, old), c.files);
        assertEquals(View.GONE, c.findViewById(R.id.data_not_found).getVisibility());
        // Rows appear only after a layout pass, so the test waits for both before clicking the
        // first.
        waitFor(() -> c.photoList.getChildCount() == 2);

        c.photoList.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(c).getNextStartedActivityForResult();
        // The collection opens the viewer for result with code 1 and passes the file's absolute
        // path under uriImage, so the viewer's result can come back to it.
        assertEquals(1, open.requestCode);
        assertEquals(recent.getAbsolutePath(), open.intent.getStringExtra("uriImage"));

        ZalratroCreatedActivity z = start(ZalratroCreatedActivity.class, open.intent);
        assertNotNull(z.createdImage.getDrawable());
        z.deleteButton.performClick();
        // No must keep both the file and the screen; the second attempt answers yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue("no keeps the file", recent.exists());
        assertFalse(z.isFinishing());
        z.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(recent.exists());
        // Yes deletes the file, shows this toast and finishes the viewer.
        assertEquals("File deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(z.isFinishing());

        // The viewer's result is handed back to the collection, which must drop the deleted file
        // from files and from the adapter.
        shadowOf(c).receiveResult(open.intent, shadowOf(z).getResultCode(), shadowOf(z).getResultIntent());
        assertEquals(Arrays.asList(old), c.files);
        assertEquals(1, c.photoList.getAdapter().getItemCount());
        c.findViewById(R.id.img_back).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void anEmptyCollectionSaysSoUntilAPhotoIsSaved() throws Exception {
        ActivityController<CollectionActivity> screen =
                Robolectric.buildActivity(CollectionActivity.class, intent(CollectionActivity.class)).setup();
        CollectionActivity c = screen.get();
        assertEquals(View.VISIBLE, c.findViewById(R.id.data_not_found).getVisibility());
        assertEquals(View.GONE, c.photoList.getVisibility());

        saved("frame_4.jpg", 1_000_000L);
        // A pause followed by a resume makes the screen read storage again, so the new file
        // replaces the empty view with the list.
        screen.pause().resume();
        assertEquals(View.VISIBLE, c.photoList.getVisibility());
        assertEquals(1, c.photoList.getAdapter().getItemCount());
    }

    @Test
    public void savedImagePansAndShares() throws Exception {
        File file = saved("frame_3.jpg", 1_000_000L);
        ZalratroCreatedActivity z = start(ZalratroCreatedActivity.class,
                intent(ZalratroCreatedActivity.class).putExtra("uriImage", file.getAbsolutePath()));
        // A drag from (10,10) to (30,50) must move the image matrix's translation by (20,40), the
        // finger's travel.
        z.createdImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        z.createdImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 50, 0));
        float[] values = new float[9];
        z.createdImage.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01);

        z.shareButton.performClick();
        // next() returns the chooser, whose EXTRA_INTENT is the send intent carrying the file path
        // parsed as a Uri.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        z.backButton.performClick();
        assertTrue(z.isFinishing());
        // Back ends the viewer with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(z).getResultCode());
    }
}
