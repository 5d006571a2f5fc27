/*
 * Callback for SDK initialization that holds the application; onSdkInitialized is empty, so
 * completion triggers no further work.
 */
package wan.util.barmemo;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class InitializationListener implements AppLovinSdk.SdkInitializationListener {
	
	final BarMemoApplication application;
	
	InitializationListener(BarMemoApplication application) {
		this.application = application;
	}
	
	@Override
	public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
	}
}
