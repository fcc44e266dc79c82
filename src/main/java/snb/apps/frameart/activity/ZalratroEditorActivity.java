/*
 * Editor that combines a picked photo with a downloaded frame and saves the result as a JPEG; the
 * photo sits in movImage, which has a MoveTouchListener, and both images sit inside pixLayout.
 * When started with "zalratro_id", onCreate downloads the frame bitmap from "zalratro_url" while a
 * loading layout covers the images. A picked image arrives in onActivityResult and sets
 * imagePicked, which makes back ask before discarding. saveZalratro shows the save overlay and
 * queues a SaveBonzeRequest. SaveBitmapTask renders pixLayout to a bitmap, writes it to shared
 * storage, opens ResultActivity with the saved Uri and finishes.
 */
package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import common.BackClickListener;
import common.BaseActivity;
import common.PickPhotoClickListener;
import common.SaveBonzeRequest;
import common.SaveClickListener;
import common.SaveErrorListener;

import handler.CrashHandler;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

import util.BitmapUtil;
import util.MoveTouchListener;

public class ZalratroEditorActivity extends BaseActivity {
    /**
     * Fallback for getIntExtra. Because onCreate checks hasExtra first, it is returned only when
     * "zalratro_id" is present but does not hold an int.
     */
    public static final int DEFAULT_INT = 0;
    public int zalratroId;
    public String zalratroUrl;
    public RelativeLayout zalratroLayout;
    public CoordinatorLayout coordinatorLayout;
    public ImageView frameImage;
    /**
     * Set only by onActivityResult after a picked bitmap has been decoded; onBackPressed uses it
     * to decide whether to confirm before leaving.
     */
    public boolean imagePicked = false;
    public ImageView movImage;
    /**
     * SaveBitmapTask draws this container into the output bitmap, so whatever it shows at save
     * time is what gets saved.
     */
    public RelativeLayout pixLayout;
    public Button pickPhotoButton;
    public RelativeLayout saveLoadingLayout;
    public Button saveButton;
    /**
     * Written only by the save path for versions before Android 10. That path deletes the file
     * with this name before writing a new one, so repeated saves from one editor keep only the
     * latest file there.
     */
    public String savedFileName;
    /**
     * Set by SaveBitmapTask and read by its onPostExecute to tell ResultActivity which image to
     * show.
     */
    public Uri savedUri;
    public Snackbar snackbar;
    public ImageView backButton;
    public RelativeLayout loadingLayout;

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplicationContext()).showInterstitial(this);
        // Like the fullscreen flags, this must precede setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zalratro_editor);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getResources();
        float density = Resources.getSystem().getDisplayMetrics().density;
        getResources();
        float density2 = Resources.getSystem().getDisplayMetrics().density;
        Log.d("Width", "Wdith : " + width + " Height : " + height);
        this.coordinatorLayout = findViewById(R.id.coordinator_layout);
        this.saveLoadingLayout = findViewById(R.id.save_loading_layout);
        this.zalratroLayout = findViewById(R.id.zalratro_layout);
        this.backButton = findViewById(R.id.img_back);
        this.pixLayout = findViewById(R.id.layout_pix);
        this.saveButton = findViewById(R.id.save_button);
        this.movImage = findViewById(R.id.img_mov);
        this.frameImage = findViewById(R.id.main_frame);
        this.pickPhotoButton = findViewById(R.id.pick_photo);
        this.loadingLayout = findViewById(R.id.loading_layout);
        // saveZalratro reverses these two visibilities when a save starts.
        this.saveLoadingLayout.setVisibility(View.GONE);
        this.zalratroLayout.setVisibility(View.VISIBLE);
        showAdBanner(findViewById(R.id.ad_banner));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.movImage.setOnTouchListener(new MoveTouchListener());
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.pickPhotoButton.setOnClickListener(new PickPhotoClickListener(this));
        // Without the "zalratro_id" extra, no frame is downloaded and the images keep the visibility
        // the layout gives them.
        if (getIntent() != null && getIntent().hasExtra("zalratro_id")) {
            this.zalratroId = getIntent().getIntExtra("zalratro_id", DEFAULT_INT);
            this.zalratroUrl = getIntent().getStringExtra("zalratro_url");
            getIntent().getStringExtra("file_name");
            // Until the frame arrives, the spinner shows and both images are INVISIBLE. INVISIBLE
            // keeps their layout space, so pixLayout does not change size when they appear.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.movImage.setVisibility(View.INVISIBLE);
            this.frameImage.setVisibility(View.INVISIBLE);
            // asBitmap makes Glide decode into a Bitmap, which the custom target then sets on
            // frameImage itself.
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(this.zalratroUrl);
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public final void onLoadCleared(Drawable drawable) {
                }

                @Override
                public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ZalratroEditorActivity.this.loadingLayout.setVisibility(View.GONE);
                    ZalratroEditorActivity.this.frameImage.setImageBitmap(resource);
                    ZalratroEditorActivity.this.movImage.setVisibility(View.VISIBLE);
                    ZalratroEditorActivity.this.frameImage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Swaps the editor for the save overlay, then queues a SaveBonzeRequest tagged "save_zalratro".
     * The same zalratroId goes to both the request and its error listener.
     */
    public static void saveZalratro(ZalratroEditorActivity editor, int zalratroId) {
        // Nothing in this class turns the overlay back off, so the editor stays hidden from here
        // on.
        editor.saveLoadingLayout.setVisibility(View.VISIBLE);
        editor.zalratroLayout.setVisibility(View.GONE);
        MyApplication.getInstance().addToRequestQueue(new SaveBonzeRequest(editor, new ZalratroEditorResponseListener(editor), new SaveErrorListener(editor, zalratroId), zalratroId), "save_zalratro");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3 that has data is handled. A cancel, another
        // request code or a null intent leaves the current image and imagePicked unchanged.
        if (requestCode != 3 || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            // imagePicked is set only after getBitmap has succeeded. On an IOException the error
            // is printed and both the flag and the image stay as they were.
            this.imagePicked = true;
            this.movImage.setImageBitmap(myBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // With no picked photo there is nothing to lose, so back leaves at once with the reverse
        // slide animation.
        if (this.imagePicked) {
            final Dialog dialog = new Dialog(this);
            // Cancelling the dialog by tapping outside it or pressing back keeps the editor open,
            // as "no" does.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_discard);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView btnYes = dialog.findViewById(R.id.btn_yes);
            TextView btnNo = dialog.findViewById(R.id.btn_no);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                    ((MyApplication) ZalratroEditorActivity.this.getApplicationContext()).showInterstitial(ZalratroEditorActivity.this);
                    ZalratroEditorActivity.this.finish();
                    ZalratroEditorActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                }
            });
            dialog.show();
            return;
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @SuppressLint({"StaticFieldLeak"})
    public final class SaveBitmapTask extends AsyncTask {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object obj) {
            // The editor finishes in both cases; on success ResultActivity is started first so it
            // takes the editor's place.
            Exception exception = (Exception) obj;
            super.onPostExecute(exception);
            if (exception == null) {
                Uri uri = ZalratroEditorActivity.this.savedUri;
                Intent intent = new Intent(ZalratroEditorActivity.this, ResultActivity.class);
                // The Uri travels as a string under "uriImage", the same key name that
                // ZalratroCreatedActivity reads.
                intent.putExtra("uriImage", uri.toString());
                ZalratroEditorActivity.this.startActivity(intent);
                ZalratroEditorActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                Toast.makeText(ZalratroEditorActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
            }
            ZalratroEditorActivity.this.finish();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Exception e = null;
            // The bitmap matches pixLayout's current size at 4 bytes per pixel: a 1080 by 1080
            // layout needs 1080 × 1080 × 4 = 4,665,600 bytes before compression. A layout with
            // zero width or height is rejected by createBitmap with an exception.
            Bitmap createBitmap = Bitmap.createBitmap(ZalratroEditorActivity.this.pixLayout.getWidth(), ZalratroEditorActivity.this.pixLayout.getHeight(), Bitmap.Config.ARGB_8888);
            ZalratroEditorActivity.this.pixLayout.draw(new Canvas(createBitmap));
            // The name is the app_file string, then the current time in milliseconds, then ".jpg",
            // so saves made in different milliseconds never share a name.
            String photoPath = ZalratroEditorActivity.this.getString(R.string.app_file) + System.currentTimeMillis() + ".jpg";
            try {
                // Android 10 and later save through MediaStore, older versions write the file directly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = ZalratroEditorActivity.this.getContentResolver();
                    ContentValues values = new ContentValues();
                    // These are MediaStore column names for the display name, the MIME type and
                    // the folder inside shared storage. The folder here is Pictures followed by
                    // app_folder2.
                    values.put("_display_name", photoPath);
                    values.put("mime_type", "image/jpeg");
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.DIRECTORY_PICTURES);
                    sb.append(File.separator);
                    sb.append(ZalratroEditorActivity.this.getString(R.string.app_folder2));
                    values.put("relative_path", sb.toString());
                    // insert returns null when the row cannot be created. requireNonNull then
                    // throws, and the catch passes that exception to onPostExecute, which shows it
                    // in a toast.
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Objects.requireNonNull(imageUri);
                    FileOutputStream outputStream = (FileOutputStream) resolver.openOutputStream(imageUri);
                    // The bitmap goes through BitmapUtil.prepare and is compressed at 100, the
                    // highest JPEG quality.
                    BitmapUtil.prepare(createBitmap).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    Objects.requireNonNull(outputStream);
                    outputStream.close();
                    ZalratroEditorActivity.this.savedUri = imageUri;
                    MediaScannerConnection.scanFile(ZalratroEditorActivity.this, new String[]{imageUri.getPath()}, new String[]{"image/jpeg"}, null);
                } else {
                    // Before Android 10 the file goes into the app_folder directory on external
                    // storage. The directory and its parents are created if they are missing.
                    File dir = new File(Environment.getExternalStorageDirectory().toString() + ZalratroEditorActivity.this.getString(R.string.app_folder));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, photoPath);
                    // replace the previously saved file, if any
                    if (ZalratroEditorActivity.this.savedFileName != null) {
                        File f = new File(dir, ZalratroEditorActivity.this.savedFileName);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    ZalratroEditorActivity.this.savedFileName = photoPath;
                    FileOutputStream fos = new FileOutputStream(file);
                    BitmapUtil.prepare(createBitmap).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    String path = file.getAbsolutePath();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("datetaken", System.currentTimeMillis());
                    contentValues.put("mime_type", "image/jpeg");
                    // "_data" points the media row at the file just written, and "datetaken"
                    // records the current time in milliseconds.
                    contentValues.put("_data", path);
                    Uri insert = ZalratroEditorActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // If this insert fails, savedUri keeps its earlier value.
                    if (insert != null) {
                        ZalratroEditorActivity.this.savedUri = insert;
                    }
                    // The scan lets the system media index pick up the new file at its path.
                    MediaScannerConnection.scanFile(ZalratroEditorActivity.this, new String[]{path}, new String[]{"image/jpeg"}, null);
                }
                // Returning null tells onPostExecute the save succeeded.
                return e;
            } catch (Exception e2) {
                e = e2;
                return e;
            }
        }
    }
}
