/*
 * Stand-in for an AppLovin MAX ad (ad service, not rebuilt here).
 */
package com.applovin.mediation;

public interface MaxAd {
}
