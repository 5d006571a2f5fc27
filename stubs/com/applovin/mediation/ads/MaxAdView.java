/*
 * Stand-in for the AppLovin MAX banner view (ad service, not rebuilt here): an empty view made
 * with the context of the SDK instance for an ad unit; loadAd reports a load to the listener until
 * the view is destroyed. No network.
 */
package com.applovin.mediation.ads;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View {
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId) {
        this(adUnitId, MaxAdFormat.BANNER);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format) {
        super(AppLovinSdk.getContext());
        this.format = format;
    }

    public MaxAdFormat getAdFormat() {
        return format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(new MaxAd() {
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
