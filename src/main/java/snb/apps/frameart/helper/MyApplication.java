/*
 * Application singleton that owns the shared Volley queue and the interstitial cycle. `onCreate`
 * stores the instance, runs the ads setup, sets a request configuration and loads the first ad.
 * Activities send requests through `addToRequestQueue` and call `showInterstitial`. That method
 * keeps at least 60 seconds after the last dismissal and loads an ad when none is ready.
 * `InterstitialFullScreenCallback` clears `interstitialAd` after each full-screen event and
 * reloads after a dismissal.
 */
package snb.apps.frameart.helper;

import a3.d_2;
import a3.j_2;
import a3.m;

import android.app.Activity;
import android.app.Application;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import c4.b_2;

import d1.e_2;

import e4.hr;
import e4.ir;
import e4.jr;
import e4.kr;
import e4.q10;
import e4.qs;
import e4.t10;
import e4.uo;
import e4.v90;

import i3.g1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import snb.apps.frameart.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {
    /**
     * Set in `onCreate`. `getInstance` returns null before the application has been created.
     */
    public static MyApplication instance;
    public static synchronized MyApplication getInstance() {
        return instance;
    }
    public RequestQueue requestQueue;
    public j3.a_2 interstitialAd;
    public long lastInterstitialTime = 0;
    public boolean interstitialRetried = false;
    public long lastShowAttempt = 0;

    public final <T> void addToRequestQueue(Request<T> req, String tag) {
        TextUtils.isEmpty(tag);
        // Replaces any policy on the request: the first attempt gets 5000 ms, then one retry whose
        // timeout grows by the multiplier to 10000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        if (requestQueue == null) {
            // Created lazily from the application context, so the queue does not hold on to any
            // activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        requestQueue.add(req);
    }

    public final void loadInterstitial() {
        d_2.a_2 builder = new d_2.a_2();
        d_2 adRequest = new d_2(builder);
        // The ad unit id comes from the `admob_interstitial` string resource, and the result
        // arrives in the anonymous callback below.
        j3.a_2.a(
                this,
                getString(R.string.admob_interstitial),
                adRequest,
                new e_2() {
                    @Override
                    public final void b(j_2 paramLoadAdError) {
                        Log.d("MyApplication", "onAdFailedToLoad: ");
                        interstitialAd = null;
                        // Reloads at most once per run of failures. The flag is cleared only after
                        // `showInterstitial` shows an ad, so after a second failure the next load
                        // waits for `showInterstitial`.
                        if (!interstitialRetried) {
                            loadInterstitial();
                            interstitialRetried = true;
                        }
                    }

                    @Override
                    public final void c(Object obj) {
                        j3.a_2 ad = (j3.a_2) obj;
                        interstitialAd = ad;
                        Log.d("MyApplication", "onAdLoaded: ");
                        // Attaching the callback here sends the shown ad's events to
                        // `InterstitialFullScreenCallback`.
                        ad.b(new InterstitialFullScreenCallback(MyApplication.this));
                    }
                });
    }

    public final void showInterstitial(Activity ctx) {
        lastShowAttempt = System.currentTimeMillis();
        // For example, after a dismissal at time t, a call at t+30000 returns early and one at
        // t+60000 goes on. `lastInterstitialTime` starts at 0, so the first call passes.
        if (lastShowAttempt - lastInterstitialTime < 60000) return;
        Log.d("MyApplication", "showInter: " + lastShowAttempt + " - " + lastInterstitialTime);
        if (interstitialAd != null) {
            interstitialAd.d(ctx);
            interstitialRetried = false;
        } else {
            Log.d("MyApplication", "showInter: inter don't show");
            loadInterstitial();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so that code run later in this method can already use `getInstance`.
        instance = this;

        // Initialize the Mobile Ads SDK.
        kr mobileAdsSettings = kr.b();
        AdsInitListener initListener = new AdsInitListener();
        // If `d` is already set, the listener is only queued. If `e` is set, only `a()` runs.
        // Otherwise `d` is set, the listener queued and the setup below runs.
        synchronized (mobileAdsSettings.b)
        {
            if (mobileAdsSettings.d)
            {
                kr.b().a.add(initListener);
            }
            else if (mobileAdsSettings.e)
            {
                mobileAdsSettings.a();
            }
            else
            {
                mobileAdsSettings.d = true;
                kr.b().a.add(initListener);

                try
                {
                    if (q10.b == null) {
                        q10.b = new q10();
                    }

                    q10.b.a(this, null);
                    mobileAdsSettings.d(this);
                    mobileAdsSettings.c.F0(new jr(mobileAdsSettings));
                    mobileAdsSettings.c.i1(new t10());
                    mobileAdsSettings.c.i();
                    mobileAdsSettings.c.a1(null, new b_2<>(null));

                    qs.c(this);
                    // The notice is logged, `g` replaced and `ir` posted with the listener only
                    // when both checks pass.
                    if (!uo.d.c.a(qs.n3) && !mobileAdsSettings.c().endsWith("0")) {
                        g1_2.g("Google Mobile Ads SDK initialization " +
                                "functionality unavailable for this session. Ad " +
                                "requests can be made at any time.");
                        mobileAdsSettings.g = new hr(mobileAdsSettings, 0);
                        v90.b.post(new ir(mobileAdsSettings, initListener));
                    }
                } catch (RemoteException e) {
                    // The failure is only logged. Startup goes on to the request configuration and
                    // the first ad load.
                    g1_2.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // Register the test device for ads.
        String id = "YOUR_TEST_DEVICE_ID";
        List<String> asList = Arrays.asList(id);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        if (asList != null) {
            arrayList.addAll(asList);
        }
        m requestConfiguration = new m(arrayList);
        kr b = kr.b();
        // Written under the same lock object that guards the setup block above.
        synchronized (b.b) {
            b.f = requestConfiguration;
        }
        // Loading at startup gives the first `showInterstitial` call a chance to find an ad ready.
        loadInterstitial();
    }
}
