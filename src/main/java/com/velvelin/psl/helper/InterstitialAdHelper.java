/*
 * Loads an interstitial ad and shows it as soon as it finishes loading. Callers chain
 * with(activity), createInterstitialAd() and loadInterstitial(). The load listener then calls the
 * private showInterstitial, which shows the ad or, if none is ready, builds and loads a fresh one.
 * The builder keeps the current ad in mInterstitialAd.
 */
package com.velvelin.psl.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velvelin.psl.R;

public class InterstitialAdHelper {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        Activity context;
        private InterstitialAd mInterstitialAd;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder createInterstitialAd() {
            this.mInterstitialAd = newInterstitialAd();
            return this;
        }

        /**
         * Needs createInterstitialAd to have run first, because mInterstitialAd is used here
         * without a null check.
         */
        public Builder loadInterstitial() {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
            return this;
        }

        private Builder showInterstitial() {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                createInterstitialAd();
                loadInterstitial();
            }
            return this;
        }

        /**
         * Sets the field itself as well as returning it, and takes the ad unit id from a string
         * resource.
         */
        private InterstitialAd newInterstitialAd() {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdClosed() {

                }

                // Failed loads and closes do nothing here, so a load that fails is not retried.
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
            return mInterstitialAd;
        }
    }

}
