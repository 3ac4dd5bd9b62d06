/*
 * Shows a Facebook full-screen interstitial on every third navigation request and otherwise starts
 * the next activity at once. Callers reach the static instance through getInstance and call
 * loadAdd, which decrements a shared static counter. When the counter reaches zero, loadAdd shows
 * a progress dialog and the loader, resets the counter to 3 and calls loadFacebookInterstitial.
 * That method's listener shows the ad as soon as it loads and hides the loader once the ad is
 * displayed. It starts the pending intent either when the ad is dismissed or when loading or
 * showing fails.
 */
package com.peltato.AdsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peltato.R;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;

public class IntrestrialAdsManager extends Activity {

    /**
     * Created with new at class load rather than started by the system. It is used to reach
     * loadAdd and loadFacebookInterstitial.
     */
    private static IntrestrialAdsManager myObj = new IntrestrialAdsManager();
    /**
     * Countdown shared by every caller on every screen. Starting from 3, the 3rd, 6th and 9th
     * calls to loadAdd show an ad.
     */
    public static int counter = 3;
    private Dialog dialog;
    public static InterstitialAd mInterstitialAd;
    /**
     * Replaced on each loadFacebookInterstitial call. The listener checks this field rather than
     * its ad parameter.
     */
    private static com.facebook.ads.InterstitialAd mInterstitialFbAd;
    public static AdRequest adRequest;

    public static IntrestrialAdsManager getInstance() {
        return myObj;

    }

    /**
     * The intent may be null, in which case nothing is started after the ad closes or fails.
     */
    public void loadFacebookInterstitial(final Activity parentactivity, final Intent intent) {
        // Instantiate an InterstitialAd object.
        mInterstitialFbAd = new com.facebook.ads.InterstitialAd(parentactivity, parentactivity.getResources().getString(R.string.fb_interstial_ads_id));
        // Set listeners for the Interstitial Ad
        mInterstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Loader.hide(parentactivity);

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (intent != null)
                    parentactivity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Loader.hide(parentactivity);
                if (intent != null)
                    parentactivity.startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (mInterstitialFbAd != null && mInterstitialFbAd.isAdLoaded() && !mInterstitialFbAd.isAdInvalidated()) {
                    try {

                        mInterstitialFbAd.show();
                    } catch (Throwable throwable) {
                        // A failure while showing is routed through onError, so the loader is
                        // still hidden and the user still moves on to the intent.
                        onError(ad, AdError.INTERNAL_ERROR);
                    }
                }
                Log.d("Adloaded====", "true");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        mInterstitialFbAd.loadAd();
    }

    public void loadAdd(final Activity parentactivity, final Intent intent) {

        // Trace from 3: the first call makes it 2 and starts the intent directly, the second makes
        // it 1 and does the same, and the third makes it 0 and takes the ad branch.
        --counter;
        if (counter == 0) {
            dialog = Constants.showProgressDialog(parentactivity);
            Loader.show(parentactivity);
            // The reset happens before the ad loads, so calls made while the ad is loading already
            // count toward the next cycle.
            counter = 3;
            loadFacebookInterstitial(parentactivity, intent);
        } else {
            if (intent != null)
                parentactivity.startActivity(intent);
        }
    }
}
