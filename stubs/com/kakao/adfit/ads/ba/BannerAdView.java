/*
 * Stand-in for the AdFit banner view (ad service, not rebuilt here): an empty view that reports a
 * load to its listener while it is neither paused nor destroyed. No network.
 */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {
    private String clientId;
    private AdListener listener;
    private boolean paused;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null && !paused && !destroyed) {
            listener.onAdLoaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
