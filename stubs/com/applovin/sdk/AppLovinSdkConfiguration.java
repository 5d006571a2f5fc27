/*
 * Stand-in for the AppLovin SDK's configuration result (ad service, not rebuilt here).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }
}
