/*
 * Stand-in for the AppLovin SDK's configuration result (ad service, not rebuilt here).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
