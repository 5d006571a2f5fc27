/*
 * Stand-in for the AdFit banner listener (ad service, not rebuilt here).
 */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
