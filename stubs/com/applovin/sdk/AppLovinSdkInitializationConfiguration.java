/*
 * Stand-in for the AppLovin SDK's initialization settings (ad service, not rebuilt here).
 */
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {

    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
