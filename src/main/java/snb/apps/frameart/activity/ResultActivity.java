/*
 * Shows a saved image, whose URI string arrives in the "uriImage" extra, with a bounce animation
 * and a snackbar that confirms the save. It asks for an interstitial, loads a banner ad and wires
 * three toolbar buttons: back, share through ShareUtil, and open CollectionActivity while closing
 * this screen. Back presses and the home menu item both end in onBackPressed, which finishes with
 * the slide-out animation.
 */
package snb.apps.frameart.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import common.BaseActivity;
import listener.GotItClickListener;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

import util.ShareUtil;

public class ResultActivity
extends BaseActivity {

    public CoordinatorLayout coordinatorLayout;
    public Uri imageUri;
    public ImageView resultImage;
    public Snackbar snackbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplicationContext()).showInterstitial(this);

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        Thread.setDefaultUncaughtExceptionHandler(new handler.CrashHandler(this));

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        resultImage = findViewById(R.id.img_create);

        String uriString = getIntent().getStringExtra("uriImage");
        // The extra must be present, because Uri.parse does not accept null.
        imageUri = Uri.parse(uriString);

        // Show and Load Ad banner
        RelativeLayout adArea = findViewById(R.id.ad_banner);
        showAdBanner(adArea);

        // load image
        com.bumptech.glide.Glide.with(this)
            .asBitmap()
            .load(imageUri)
            .into(resultImage);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        BounceInterpolator interpolator = new BounceInterpolator();
        // Set in code, so this interpolator replaces any interpolator the bounce resource
        // declares.
        myAnim.setInterpolator(interpolator);
        resultImage.startAnimation(myAnim);

        //set up snackbar
        String msg = "Congratulations, Your zalratro saved succesfully";
        Snackbar bar = Snackbar
            .make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        bar.setAction("Got it", new GotItClickListener(this));
        // Kept in a public field so that code outside this class can reach the snackbar.
        snackbar = bar;
        bar.show();

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareImage(ResultActivity.this, imageUri);
            }
        });
        findViewById(R.id.img_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultActivity.this, CollectionActivity.class));
                // Finishing here means that Back from the collection does not return to this
                // screen.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through onBackPressed, which finishes the activity. The superclass
        // handler still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}// end of class
