/*
 * Reacts to the three full-screen events of a shown interstitial. Each one clears
 * `owner.interstitialAd`, so a used ad is never shown twice.
 */
package snb.apps.frameart.helper;

import a3.i_2;

import android.util.Log;

public final class InterstitialFullScreenCallback extends i_2 {
    public final MyApplication owner;
    public InterstitialFullScreenCallback(MyApplication owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        Log.d("MyApplication", "onAdDismissedFullScreenContent: ");
        owner.interstitialAd = null;
        // The dismissal time starts the 60000 ms gap that `showInterstitial` checks, and the
        // reload prepares the next ad.
        owner.lastInterstitialTime = System.currentTimeMillis();
        owner.loadInterstitial();
    }

    @Override
    public final void b() {
        Log.d("MyApplication", "onAdFailedToShowFullScreenContent: ");
        // The other two events do not reload. The next load happens when `showInterstitial` finds
        // no ad.
        owner.interstitialAd = null;
    }

    @Override
    public final void c() {
        Log.d("MyApplication", "onAdShowedFullScreenContent: ");
        owner.interstitialAd = null;
    }
}
