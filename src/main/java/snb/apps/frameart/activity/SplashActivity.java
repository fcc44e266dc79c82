/*
 * Runs the launch screen: it goes fullscreen, installs the crash handler, records the screen width
 * and fetches the category list. `loadCategories` is the single entry point for that request and
 * is reused by every retry action. A successful reply stores the decoded categories in `AppConfig`
 * and replaces this screen with `MainActivity`. Server errors, parse errors and network errors
 * each show an indefinite snackbar whose RETRY action calls `loadCategories` again.
 */
package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import common.AppConfig;
import common.QueryEncoder;

import java.util.Objects;

import me.ibrahimsn.lib.CirclesLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

import handler.CrashHandler;

/**
 * Fields are public so the retry listeners and request callbacks can reach them.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {

    public CirclesLoadingView loadingView;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;

    @Override
    @SuppressLint("HardwareIds")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before `setContentView`, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The default handler covers uncaught exceptions on any thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                "3942340qwjas023rflaslasdlas", MODE_PRIVATE).edit();
        editor.apply();

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        loadingView = findViewById(R.id.progressBar);
        // Hidden at first. `loadCategories` makes it visible while a request is in flight.
        loadingView.setVisibility(View.INVISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in the static `AppConfig` so other screens can read it without measuring again.
        AppConfig.screenWidth = displayMetrics.widthPixels;
        loadCategories();

        Intent i = getIntent();
        i.getAction();
        i.getData();
    }

    /**
     * Shows the spinner and queues the request. Every path in the callbacks hides the spinner
     * again, so repeated retries never leave it stuck on.
     */
    public final void loadCategories() {
        loadingView.setVisibility(View.VISIBLE);
        LoadKategoryRequest request = new LoadKategoryRequest(
                o -> {
                    String response = (String) o;
                    loadingView.setVisibility(View.INVISIBLE);
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        String message = obj.getString("message");
                        if (!error) {
                            // Categories are stored statically before `MainActivity` starts, so
                            // they are in place when it opens.
                            AppConfig.kategories = new JSONArray(
                                    QueryEncoder.decode(obj.getString("kategory")));
                            startActivity(new Intent(
                                    SplashActivity.this,
                                    MainActivity.class));
                            // `finish` removes the splash screen from the back stack, so Back from
                            // `MainActivity` does not return here.
                            finish();
                        } else {
                            snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction("RETRY", new SplashServerErrorRetryListener(this));
                            snackbar.show();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        loadingView.setVisibility(View.INVISIBLE);
                        // `requireNonNull` throws if the `JSONException` has no message.
                        snackbar = Snackbar.make(coordinatorLayout, Objects.requireNonNull(ex.getMessage()), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("RETRY", new SplashParseErrorRetryListener(this));
                        snackbar.show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    loadingView.setVisibility(View.INVISIBLE);
                    // Volley errors can have a null message, so the error's class name is shown in
                    // that case.
                    snackbar = Snackbar.make(coordinatorLayout, Objects.toString(error.getMessage(), error.getClass().getSimpleName()), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("RETRY", t -> loadCategories());
                    snackbar.show();
                });
        // The tag is passed along with the request, which is queued with the application's shared
        // retry policy.
        MyApplication.getInstance().addToRequestQueue(request, "load_kategory");
    }
}
