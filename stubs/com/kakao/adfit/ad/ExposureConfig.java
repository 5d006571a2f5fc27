/*
 * Stand-in for the AdFit SDK's exposure settings (ad service, not rebuilt here): how long, in
 * milliseconds, and at what visible share an ad must stay on screen to count as viewable.
 */
package com.kakao.adfit.ad;

public class ExposureConfig {
    private final Integer duration;
    private final Float ratio;

    public ExposureConfig(Integer duration, Float ratio) {
        this.duration = duration;
        this.ratio = ratio;
    }

    public Integer getDuration() {
        return duration;
    }

    public Float getRatio() {
        return ratio;
    }
}
