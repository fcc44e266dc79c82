/*
 * Full-screen viewer for one saved image, opened with the image's absolute path in the "uriImage"
 * extra. onCreate shows the image and wires three buttons. Back finishes with a slide animation,
 * and share hands the parsed Uri to ShareUtil. Delete asks for confirmation in a dialog.
 * Confirming deletes the file at that path, shows a toast with the outcome and finishes, setting
 * RESULT_OK only when the file was really removed.
 */
package snb.apps.frameart.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import common.BaseActivity;

import handler.CrashHandler;

import snb.apps.frameart.R;
import snb.apps.frameart.myview.TouchImageView;

import util.ShareUtil;

public class ZalratroCreatedActivity extends BaseActivity {
    public ImageView backButton;
    public Uri imageUri;
    public TouchImageView createdImage;
    public ImageView deleteButton;
    public ImageView shareButton;

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window's features are fixed once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zalratro_created);
        // This replaces the default handler for every thread in the process, not only for this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        showAdBanner(findViewById(R.id.ad_banner));
        this.backButton = findViewById(R.id.img_back);
        this.deleteButton = findViewById(R.id.img_delete);
        this.shareButton = findViewById(R.id.img_share);
        this.createdImage = findViewById(R.id.iv_create_image);
        // The activity needs the "uriImage" extra to show anything; the delete button reads the
        // same extra again instead of using this Uri.
        this.imageUri = Uri.parse(getIntent().getStringExtra("uriImage"));
        this.createdImage.setImageURI(this.imageUri);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ZalratroCreatedActivity.this.onBackPressed();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareUtil.shareImage(ZalratroCreatedActivity.this, ZalratroCreatedActivity.this.imageUri);
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final Dialog dialog = new Dialog(ZalratroCreatedActivity.this);
                // Tapping outside the dialog or pressing back closes it with nothing deleted, the
                // same as the no button.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_delete);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView btnYes = dialog.findViewById(R.id.btn_yes);
                dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dialog.dismiss();
                        // Deleting by the raw extra string works because the extra is a
                        // file-system path. File.delete returns false rather than throwing when
                        // the file is absent, which leads to the failure toast.
                        boolean deleted = new File(ZalratroCreatedActivity.this.getIntent().getStringExtra("uriImage")).delete();
                        Toast.makeText(ZalratroCreatedActivity.this, ZalratroCreatedActivity.this.getString(deleted ? R.string.txt_file_delete_successfully : R.string.txt_file_delete_failed), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Setting a result is how the caller learns a file was removed. The back
                        // path and a failed delete finish without one.
                        if (deleted) ZalratroCreatedActivity.this.setResult(RESULT_OK, intent);
                        // The activity closes after either outcome, so after a failed delete the
                        // caller gets the default cancelled result.
                        ZalratroCreatedActivity.this.finish();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                dialog.show();
            }
        });
    }
}
