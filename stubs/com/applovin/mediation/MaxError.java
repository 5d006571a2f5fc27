/*
 * Stand-in for an AppLovin MAX error (ad service, not rebuilt here).
 */
package com.applovin.mediation;

public interface MaxError {
}
