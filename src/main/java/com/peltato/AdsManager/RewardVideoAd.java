/*
 * Gates card actions behind a Facebook rewarded video. Callers get the lazily created singleton
 * and call showCardRewardedVideo or editCardRewardedVideo. When show_ads is "1", a popup asks the
 * user to watch, and its positive button picks a flow by matching the message against string
 * resources. loadAddForShowCard starts the intent once the video is watched or fails to load,
 * while loadAddForEditCard calls the onVideoCompleteListener in those cases. Both flows load a
 * fresh ad, show it from onAdLoaded through showRewardVideo, and read the shared isVideoComplete
 * flag to tell a finished video from one closed early, which only shows a toast of the alert text.
 */
package com.peltato.AdsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.peltato.R;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;

public class RewardVideoAd {

    private static RewardVideoAd instance;
    /**
     * Each load method replaces this field, and showRewardVideo shows whichever ad was set last.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by the completion callback and cleared only when a completed video is closed. Both flows
     * share it, so the close handler of whichever ad closes next reads the value.
     */
    private boolean isVideoComplete = false;
    private final static String TAG = "RewardVideoAd";
    Dialog dialog;
    /**
     * Runs after an edit-style video is watched to the end or fails to load.
     */
    public interface onVideoCompleteListener {

        void onVideoComplete();
    }

    public static RewardVideoAd getInstance() {
        if (instance == null) {
            instance = new RewardVideoAd();
        }
        return instance;
    }

    /**
     * equals is called on show_ads, so it must be non-null. Any value other than "1" falls back to
     * the every-third-call interstitial in IntrestrialAdsManager. The popup receives a null
     * listener, which loadAddForShowCard never uses.
     */
    public void showCardRewardedVideo(final Activity activity, final Intent intent, final String messsage, String show_ads) {
        if (show_ads.equals("1"))
            watchRewardVideoPopup(activity, intent, messsage, null);
        else {
            IntrestrialAdsManager.getInstance().loadAdd(activity,intent);
        }

    }

    /**
     * When show_ads is not "1", nothing happens and the listener is never called. The intent
     * argument is not used, since null is passed to the popup.
     */
    public void editCardRewardedVideo(final Activity activity, final Intent intent, final String messsage, final onVideoCompleteListener videoCompleteListener, String show_ads) {
        if (show_ads.equals("1"))
            watchRewardVideoPopup(activity, null, messsage, videoCompleteListener);

    }


    /**
     * Does nothing until a load method has created an ad. When an ad exists, it hides the loader
     * before showing the video.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardedVideoAd != null) {
            Loader.hide(activity);
            rewardedVideoAd.show();
        }
    }

    private void goNextActivity(Activity activity, Intent intent) {
        if (intent != null)
            activity.startActivity(intent);
    }

    private void watchRewardVideoPopup(final Activity activity, final Intent intent, final String messsage, final onVideoCompleteListener videoCompleteListener) {
        Constants.openPopupDialog(activity, R.layout.popup_watch_reward_video, messsage, new Constants.dialogButtonClickListener() {

            @Override
            public void onPositiveClick() {
                // The message is compared as text with string resources, so only these exact
                // strings select a named flow, and any other message falls to the download branch.
                // Example: a message equal to the edit_card string runs the edit flow, with
                // edit_card_alert as the toast shown if the video is closed early.
                if (messsage.equals(activity.getResources().getString(R.string.show_card))) {
                    loadAddForShowCard(activity, intent, activity.getResources().getString(R.string.show_card_alert));
                } else if (messsage.equals(activity.getResources().getString(R.string.edit_card))) {
                    loadAddForEditCard(activity, intent, activity.getResources().getString(R.string.edit_card_alert), videoCompleteListener);
                } else if (messsage.equals(activity.getResources().getString(R.string.share_card))) {
                    loadAddForEditCard(activity, intent, activity.getResources().getString(R.string.share_card_alert), videoCompleteListener);
                } else if (messsage.equals(activity.getResources().getString(R.string.show_similar_card))) {
                    loadAddForEditCard(activity, intent, activity.getResources().getString(R.string.show_similar_card_alert), videoCompleteListener);
                } else {
                    loadAddForEditCard(activity, intent, activity.getResources().getString(R.string.download_card_alert), videoCompleteListener);
                }

            }
        });
    }

    /**
     * Here messsage is the alert text shown on an early close, not the popup text.
     */
    private void loadAddForShowCard(final Activity activity, final Intent intent, final String messsage) {
        dialog=  Constants.showProgressDialog(activity);
        Loader.show(activity);


        rewardedVideoAd = new RewardedVideoAd(activity, activity.getResources().getString(R.string.fb_reward_video_ads));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {

                Loader.hide(activity);
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                // A failed load still navigates, so the user reaches the intent when no ad is
                // available.
                goNextActivity(activity, intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showRewardVideo(activity);
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                isVideoComplete = true;
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Example: the user watches to the end, onRewardedVideoCompleted sets the flag,
                // and closing starts the intent and clears the flag. Closing before the end leaves
                // the flag false, so only the toast appears and no navigation happens.
                if (isVideoComplete) {
                    goNextActivity(activity, intent);
                    isVideoComplete = false;
                } else {
                    Toast.makeText(activity, messsage + "", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Only attaches the listener and starts loading; the video is shown from onAdLoaded.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    private void loadAddForEditCard(final Activity activity, final Intent intent, final String messsage, final onVideoCompleteListener videoCompleteListener) {
        dialog=  Constants.showProgressDialog(activity);
        Loader.show(activity);
        rewardedVideoAd = new RewardedVideoAd(activity, activity.getResources().getString(R.string.fb_reward_video_ads));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Loader.hide(activity);
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                // A load failure is treated as completion, so the listener runs although no video
                // was watched.
                videoCompleteListener.onVideoComplete();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showRewardVideo(activity);
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                isVideoComplete = true;
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Same completed-versus-early-close check as the show flow, but on success it runs
                // the caller's listener instead of starting an activity.
                if (isVideoComplete) {
                    videoCompleteListener.onVideoComplete();
                    isVideoComplete = false;
                } else {
                    Toast.makeText(activity, messsage + "", Toast.LENGTH_SHORT).show();
                }
            }
        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }
}
