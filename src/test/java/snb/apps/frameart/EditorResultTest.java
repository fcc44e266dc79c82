/*
 * Robolectric tests for the frame editor and the result screen against the local server. They
 * cover loading the frame, picking a photo under request code 3, dragging it, saving a JPEG
 * through MediaStore and the server's save count, the failure snackbar with RETRY, the discard
 * dialog, and the result screen's share and collection buttons.
 */
package snb.apps.frameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import snb.apps.frameart.activity.CollectionActivity;
import snb.apps.frameart.activity.ResultActivity;
import snb.apps.frameart.activity.ZalratroEditorActivity;

public class EditorResultTest extends WithServer {
    Intent editor(int zalratroId) {
        // The frame image is the server's balloons PNG, and the frame id decides what the server
        // answers on save.
        return intent(ZalratroEditorActivity.class).putExtra("zalratro_id", zalratroId)
                .putExtra("zalratro_url", server.baseUrl + "/images/frame-balloons.png").putExtra("file_name", "balloons.png");
    }

    static Intent picked() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The picker result's data is a file Uri pointing to a freshly written image in the cache
        // directory.
        return new Intent().setData(Uri.fromFile(photo(new File(cache, "photo.png"))));
    }

    @Test
    public void editorSavesThePhotoInTheFrameAsAJpeg() throws Exception {
        ZalratroEditorActivity e = start(ZalratroEditorActivity.class, editor(101));
        // The frame becomes visible only after its image loads, and by then the loading layout
        // must be gone.
        waitFor(() -> e.frameImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, e.loadingLayout.getVisibility());
        assertNotNull(e.frameImage.getDrawable());

        e.pickPhotoButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        // assertSame shows that the picker intent is also the next recorded start, so nothing else
        // was started in between.
        assertSame(pick.intent, next());
        assertTrue(e.imagePicked);
        assertNotNull(e.movImage.getDrawable());

        float x = e.movImage.getX();
        e.movImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        e.movImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 10, 0));
        // A 30-px horizontal drag, from 10 to 40, must move the photo's x by exactly 30.
        assertEquals("the photo follows a drag", x + 30, e.movImage.getX(), 0.01);

        // the host's MediaStore numbers a test's first insert 1 and hands its stream through the resolver
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // The resolver writes the saved image into this cache file, so the test can decode it
        // afterwards.
        shadowOf(e.getContentResolver()).registerOutputStream(row, new FileOutputStream(jpeg));
        e.saveButton.performClick();
        // The saving layout shows at once, before the server answers.
        assertEquals(View.VISIBLE, e.saveLoadingLayout.getVisibility());
        waitFor(e::isFinishing);
        // The result screen receives the MediaStore row's Uri as a string, and the server must
        // have counted one save for frame 101.
        assertEquals(row.toString(), opened(ResultActivity.class).getStringExtra("uriImage"));
        assertEquals(1, server.saveCount(101));

        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        // The JPEG has the pixel layout's size, so it captures the on-screen composition.
        assertEquals(e.pixLayout.getWidth(), saved.getWidth());
        assertEquals(e.pixLayout.getHeight(), saved.getHeight());
        int border = saved.getPixel(3, 3);
        // At (3,3) lies the frame's border, and at least one channel below 200 rules out plain
        // white.
        assertTrue("the frame", Color.red(border) < 200 || Color.green(border) < 200 || Color.blue(border) < 200);
        // the host's gallery gives a blank photo, so the frame's see-through middle shows the ground
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue("white, not black", Color.red(middle) > 240 && Color.green(middle) > 240 && Color.blue(middle) > 240);
    }

    @Test
    public void editorBranches() throws Exception {
        ZalratroEditorActivity e = start(ZalratroEditorActivity.class, editor(999));
        // A RESULT_OK reply under code 2 must be ignored, because only code 3 is the picker's.
        e.onActivityResult(2, Activity.RESULT_OK, picked());
        assertFalse("only request 3 sets the photo", e.imagePicked);
        assertNull(e.movImage.getDrawable());

        e.saveButton.performClick();
        waitFor(() -> e.snackbar != null);
        // The server does not know frame 999 and answers with this message. The editor shows the
        // frame again and hides the saving layout.
        assertEquals("Unknown frame", text(e.snackbar));
        assertEquals(View.VISIBLE, e.zalratroLayout.getVisibility());
        assertEquals(View.GONE, e.saveLoadingLayout.getVisibility());
        clickAction(e.snackbar);
        waitFor(() -> !e.snackbar.isShownOrQueued());

        // With an empty reply body and the fixed answer stopped, the save fails and a snackbar
        // must appear while the frame stays visible.
        answerAlways("");
        fixed.stop(0);
        e.snackbar = null;
        e.saveButton.performClick();
        waitFor(() -> e.snackbar != null);
        assertEquals(View.VISIBLE, e.zalratroLayout.getVisibility());
        // Restoring the working server lets RETRY reach it. RETRY shows the saving layout at once,
        // and the server again answers that frame 999 is unknown.
        AppConfig.serverUrl = server.apiUrl();
        clickAction(e.snackbar);
        assertEquals("RETRY saves again", View.VISIBLE, e.saveLoadingLayout.getVisibility());
        waitFor(() -> "Unknown frame".equals(text(e.snackbar)));

        e.onActivityResult(3, Activity.RESULT_OK, picked());
        assertTrue(e.imagePicked);
        // Once a photo is picked, back asks before discarding: no closes the dialog and keeps the
        // editor, and yes finishes it.
        e.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        discard.findViewById(R.id.btn_no).performClick();
        assertFalse(discard.isShowing());
        assertFalse(e.isFinishing());
        e.backButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(e.isFinishing());

        // An editor started without extras or a photo leaves on back with no dialog.
        ZalratroEditorActivity empty = start(ZalratroEditorActivity.class, intent(ZalratroEditorActivity.class));
        empty.backButton.performClick();
        assertTrue("without a photo back leaves at once", empty.isFinishing());
    }

    @Test
    public void resultShowsTheImageSharesAndOpensTheCollection() throws Exception {
        Uri image = picked().getData();
        ResultActivity r = start(ResultActivity.class, intent(ResultActivity.class).putExtra("uriImage", image.toString()));
        // The result image starts with an animation whose interpolator is a BounceInterpolator.
        assertTrue(shadowOf(r.resultImage).getAnimations().get(0).getInterpolator() instanceof android.view.animation.BounceInterpolator);
        waitFor(() -> r.resultImage.getDrawable() != null);
        // A snackbar shows once the image has loaded, and its action must dismiss it.
        assertTrue(r.snackbar.isShownOrQueued());
        clickAction(r.snackbar);
        waitFor(() -> !r.snackbar.isShownOrQueued());

        r.findViewById(R.id.img_share).performClick();
        // Share goes through a chooser wrapping ACTION_SEND, with the same Uri the screen was
        // given as its stream.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));

        r.findViewById(R.id.img_collection).performClick();
        opened(CollectionActivity.class);
        // Opening the collection also finishes the result screen.
        assertTrue(r.isFinishing());

        // A second instance checks that back alone finishes the screen.
        ResultActivity again = start(ResultActivity.class, intent(ResultActivity.class).putExtra("uriImage", image.toString()));
        again.findViewById(R.id.img_back).performClick();
        assertTrue(again.isFinishing());
    }
}
