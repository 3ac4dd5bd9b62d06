/*
 * Fills one list or grid ad slot, held in a CustomNativeAdsLayoutBinding, by chaining two
 * asynchronous loads. loadAdmobNativeAddForGrid empties the slot and starts an AdMob request. On
 * success that request calls showAdmobAd; on failure it calls loadFacebookNativeAd, whose listener
 * either calls showFacebookAd or hides the card and tells the caller. The isGrid flag picks the
 * grid or list variant of every container and card at each step. The class keeps no state of its
 * own; the binding's views are all the steps share.
 */
package com.peltato.AdsManager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.peltato.R;
import com.peltato.databinding.CusomAdmobNativeAdBannerGridBinding;
import com.peltato.databinding.CustomFbNativeAdLayoutBinding;
import com.peltato.databinding.CustomFbNativeAdLayoutGridBinding;
import com.peltato.databinding.CustomNativeAdsLayoutBinding;

import java.util.Arrays;

/**
 * Fills one ad slot of a list or grid: an AdMob native ad first, the Facebook native ad when
 * AdMob has none. The slot's card (llGrid for a grid, llCard for a list) shows once an ad is in
 * it, and is hidden when neither loads.
 */
public class NativeBannerAd {

    /**
     * Called only from the Facebook error callback, so it fires only after AdMob and then Facebook
     * have both failed; an ad from either network never triggers it.
     */
    public interface onAdFailedListener {

        void onAdsLoadFailed();
    }

    /**
     * Same load with no listener, so when both networks fail the card is hidden and nobody is
     * told.
     */
    public static void loadAdmobNativeAdd(Activity activity, boolean isGrid, CustomNativeAdsLayoutBinding binding) {
        loadAdmobNativeAddForGrid(activity, isGrid, binding, null);
    }

    /**
     * The listener, when given, is told after both networks have failed.
     */
    public static void loadAdmobNativeAddForGrid(final Activity activity, final boolean isGrid, final CustomNativeAdsLayoutBinding binding, final onAdFailedListener listener) {
        // Holders are recycled, so an ad of an earlier bind is cleared first; the Facebook
        // container, a child of the AdMob one, is kept.
        LinearLayout container = isGrid ? binding.llNativeGrid : binding.llNative;
        NativeAdLayout fbContainer = isGrid ? binding.fbNativeAdContainerGrid : binding.fbNativeAdContainer;
        fbContainer.removeAllViews();
        container.removeAllViews();
        // Re-adding it after the clear makes the Facebook container the first child, so an AdMob
        // view appended later sits after it.
        container.addView(fbContainer);
        // A new loader and request are built on every call, with the unit id read from string
        // resources, so nothing is reused between binds.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native_ads_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        showAdmobAd(activity, isGrid, binding, unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Any error code leads to the Facebook fallback; the code itself is never
                        // inspected.
                        loadFacebookNativeAd(activity, isGrid, binding, listener);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Inflates the AdMob layout with no parent and fills headline, button and icon. It then
     * registers those views and the media view with the ad view and appends the ad view to the
     * container.
     */
    private static void showAdmobAd(Activity activity, boolean isGrid, CustomNativeAdsLayoutBinding binding, UnifiedNativeAd nativeAd) {
        CusomAdmobNativeAdBannerGridBinding adBinding = CusomAdmobNativeAdBannerGridBinding.inflate(activity.getLayoutInflater());
        UnifiedNativeAdView adView = adBinding.getRoot();
        adBinding.adHeadline.setText(nativeAd.getHeadline());
        adBinding.adCallToAction.setText(nativeAd.getCallToAction());
        // With no icon, the image view keeps whatever the layout gives it but is still registered
        // as the icon view.
        if (nativeAd.getIcon() != null) {
            adBinding.adAppIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setHeadlineView(adBinding.adHeadline);
        adView.setCallToActionView(adBinding.adCallToAction);
        adView.setIconView(adBinding.adAppIcon);
        adView.setMediaView(adBinding.adMedia);
        // Set last, after every asset view is registered, so the ad view knows which child shows
        // which asset.
        adView.setNativeAd(nativeAd);
        (isGrid ? binding.llNativeGrid : binding.llNative).addView(adView);
        (isGrid ? binding.llGrid : binding.llCard).setVisibility(View.VISIBLE);
    }

    /**
     * The listener is called back after loadAd below; the final nativeAd is captured so that
     * onAdLoaded shows that instance instead of casting its Ad parameter.
     */
    private static void loadFacebookNativeAd(final Activity activity, final boolean isGrid, final CustomNativeAdsLayoutBinding binding, final onAdFailedListener listener) {
        final NativeAd nativeAd = new NativeAd(activity, activity.getString(R.string.fb_native_ads_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                (isGrid ? binding.llGrid : binding.llCard).setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAdsLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showFacebookAd(activity, isGrid, binding, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private static void showFacebookAd(Activity activity, boolean isGrid, CustomNativeAdsLayoutBinding binding, NativeAd nativeAd) {
        // The Facebook container inside the AdMob container; it was emptied when this load began,
        // so it holds only the ad inflated below.
        NativeAdLayout adLayout = isGrid ? binding.fbNativeAdContainerGrid : binding.fbNativeAdContainer;
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout adView, adChoicesContainer;
        TextView title;
        Button callToAction;
        MediaView icon, media;
        if (isGrid) {
            // Inflated straight into adLayout with attachToParent true, so no addView follows.
            CustomFbNativeAdLayoutGridBinding ad = CustomFbNativeAdLayoutGridBinding.inflate(inflater, adLayout, true);
            adView = ad.adUnit;
            adChoicesContainer = ad.adChoicesContainer;
            title = ad.nativeAdTitle;
            callToAction = ad.nativeAdCallToAction;
            icon = ad.nativeAdIcon;
            media = ad.nativeAdMedia;
        } else {
            // The list layout also has body, social context and sponsored label views, which the
            // grid layout lacks, so only this branch fills them.
            CustomFbNativeAdLayoutBinding ad = CustomFbNativeAdLayoutBinding.inflate(inflater, adLayout, true);
            ad.nativeAdBody.setText(nativeAd.getAdBodyText());
            ad.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            ad.nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            adView = ad.adUnit;
            adChoicesContainer = ad.adChoicesContainer;
            title = ad.nativeAdTitle;
            callToAction = ad.nativeAdCallToAction;
            icon = ad.nativeAdIcon;
            media = ad.nativeAdMedia;
        }
        title.setText(nativeAd.getAdvertiserName());
        callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the card's layout stays the same when an ad has
        // no call to action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, adLayout));
        // Only the title and the button are passed as clickable views; media and icon go in as the
        // ad's media and icon views.
        nativeAd.registerViewForInteraction(adView, media, icon, Arrays.<View>asList(title, callToAction));
        (isGrid ? binding.llGrid : binding.llCard).setVisibility(View.VISIBLE);
    }
}
