/*
 * Starts the memo app: on creation it initializes the ad SDK, stores the application context in a
 * static field and builds notification channels from the saved importance setting. setLanguage
 * moves both the given context's resources and the application context's resources to one language
 * from a fixed table. setupNotificationChannels keeps a run counter in the default shared
 * preferences, so each call deletes the previous channels and creates ones with new ids. It then
 * asks BarMemoListActivity to recount enabled memos if that class's static context has been set.
 */
package wan.util.barmemo;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * <pre>
 *  BarMemo Application
 * </pre>
 */
public class BarMemoApplication extends Application {
    /**
     * Set in onCreate to the application context; null before then.
     */
    static Context appContext = null;
    /**
     * Assigned only on API 26 or newer inside setupNotificationChannels, so it stays null on older
     * devices.
     */
    static NotificationManager notificationManager = null;
    /**
     * The app name followed by the run counter; rebuilt on each setupNotificationChannels call.
     */
    static String channelId = null;
    static String fallbackChannelId = null;

    /**
     * mLang indexes the lang table, so callers must pass 0 to 17: 0 keeps the system locale and
     * the others pick a fixed language code.
     */
    public static void setLanguage(Context context, int mLang) {
        Resources res = context.getResources();
        Configuration systemConfig = res.getSystem().getConfiguration();
        String sysLocale = systemConfig.locale.toString();
        String[] lang = { "", "en", "ko", "zh_CN", "zh_TW", "ja", "de", "es", "fr", "it", "pl", "pt", "vi", "tr", "ru", "ar", "th", "in" };
        // Slot 0 is filled with the system locale string, so choosing 0 follows the device's own
        // language.
        lang[0] = sysLocale;
        Locale appLocale;
        // Codes with an underscore split into language and country, so zh_TW becomes Locale("zh",
        // "TW"); other codes become a language-only Locale.
        if (lang[mLang].contains("_")) {
            String[] split = lang[mLang].split("_");
            appLocale = new Locale(split[0], split[1]);
        } else {
            appLocale = new Locale(lang[mLang]);
        }
        // Both the passed context and the application context are updated, so strings loaded
        // through either one use the new locale.
        Locale.setDefault(appLocale);
        Configuration appConfig = context.getResources().getConfiguration();
        appConfig.locale = appLocale;
        context.getResources().updateConfiguration(appConfig, context.getResources().getDisplayMetrics() );
        appConfig = context.getApplicationContext().getResources().getConfiguration();
        appConfig.locale = appLocale;
        context.getApplicationContext().getResources().updateConfiguration(appConfig, context.getApplicationContext().getResources().getDisplayMetrics() );
    }

    public static void setupNotificationChannels(Context context, int importance) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // On first launch run reads 0, so the first ids end in 0 and the stored counter becomes 1.
        int run = pref.getInt("run", 0);
        // These ids are built from the stored counter, so they name the channels from the previous
        // call, which are deleted below.
        channelId = context.getString(R.string.str_app_name) + run;
        fallbackChannelId = context.getString(R.string.str_app_name) + run;
        // Channel ids carry a run counter that wraps below 16777215.
        run = ((run + 1) > 0) ? ((run + 1) % 16777215) : 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("run", run);
        // commit writes synchronously, so the advanced counter is saved before the channels are
        // rebuilt.
        editor.commit();

        // Notification channels exist only from API 26 (O); older devices skip straight to the
        // recount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(channelId) != null) {
                notificationManager.deleteNotificationChannel(channelId);
            }
            if (notificationManager.getNotificationChannel(channelId) != null) {
                notificationManager.deleteNotificationChannel(fallbackChannelId);
            }
            // The ids are rebuilt from the advanced counter, so a stored 4 deletes channels ending
            // in 4 and creates ones ending in 5.
            channelId = context.getString(R.string.str_app_name) + run;
            fallbackChannelId = context.getString(R.string.str_app_name) + run;
            // Index 0 is high importance, 1 is default and 2 is low; the saved preference selects
            // the index.
            int[] android_importance = { NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_LOW };
            // An importance outside 0 to 2 falls back to index 0, which is high importance.
            if(importance < 0 || importance >= 3){
                importance = 0;
            }
            // The channel id is also used as the channel's user-visible name.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId, android_importance[importance]);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel fallbackChannel = new NotificationChannel(fallbackChannelId,
                    fallbackChannelId, android_importance[importance]);
            notificationManager.createNotificationChannel(fallbackChannel);
        }
        if (BarMemoListActivity.appContext != null) {
            BarMemoListActivity.countEnabled();
        }
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lwan/util/barmemo/BarMemoApplication;->onCreate()V");
        // The DexBridge hook runs before super.onCreate, ahead of all other app setup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration
                        .builder( "YOUR_APPLOVIN_SDK_KEY")
                        .setMediationProvider( "max" )
                        .build();
        final AppLovinSdk sdkInstance = AppLovinSdk.getInstance( this );
        // Completion is reported to InitializationListener, whose callback is empty, so nothing
        // waits on it.
        sdkInstance.initialize( initConfig, new InitializationListener(this) );
        // The context is stored before the channel setup below, so the static field is already set
        // when the channels are built.
        appContext = getApplicationContext();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Importance is stored as a string preference; the default "2" selects low importance.
        int importance = Integer.parseInt(pref.getString("key_barmemo_importance", "2"));
        setupNotificationChannels(appContext, importance);
    }
}
