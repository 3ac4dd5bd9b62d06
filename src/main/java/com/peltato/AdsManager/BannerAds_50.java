/*
 * Builds a Facebook Audience Network banner of 50dp height, adds it as this layout's child and
 * requests an ad, using the banner placement id from string resources. Its listener sets the
 * banner to GONE when loading fails, and the other callbacks do nothing.
 */
package com.peltato.AdsManager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.peltato.R;

public class BannerAds_50 extends LinearLayout {
    /**
     * This banner's ad view; the error listener hides it.
     */
    private AdView fbadView;

    public BannerAds_50(Context context) {
        super(context);
    }

    /**
     * Only this two-argument constructor, the one used when the view is inflated from XML, creates
     * and loads the banner. The other constructors leave the layout empty until faceBookBannerAdd
     * is called.
     */
    public BannerAds_50(final Context context, AttributeSet attrs) {
        super(context, attrs);
        faceBookBannerAdd(context);

    }

    public BannerAds_50(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerAds_50(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call builds a new AdView and appends it to the layout. Calling it again on the same
     * layout adds a second banner, and fbadView then points to the newest one.
     */
    public void faceBookBannerAdd(final Context context) {
        fbadView = new AdView(context, context.getResources().getString(R.string.fb_banner_ads_id), AdSize.BANNER_HEIGHT_50);
        fbadView.setVisibility(VISIBLE);
        addView(fbadView);
        fbadView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                fbadView.setVisibility(GONE);
                Log.d("ads===", "error");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        // Request an ad
        fbadView.loadAd();
    }
}
