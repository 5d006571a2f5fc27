/*
 * Chooses the default random source by Android API level: PlatformRandom on level 34 or newer,
 * otherwise whatever the base platform returns. The SDK level is read once by reflection inside a
 * nested holder class, which the JVM initializes on first use, so a runtime without
 * android.os.Build just gets null.
 */
package platform;

import platformbase.BasePlatform;
import platformrandom.PlatformRandom;
import random.RandomSource;

public class AndroidPlatform extends BasePlatform {

    private static final class SdkVersion {

        // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    value = (Integer) obj;
                } else {
                    value = null;
                }
            } catch (Throwable e) {
                value = null;
            }
            // Zero or negative readings count as unknown, the same as a failed lookup.
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }
    }

    private final boolean isAtLeastSdk(int version) {
        Integer num = SdkVersion.sdkInt;
        // An unknown level counts as new enough, so on a runtime without Android this check always
        // returns true.
        return num == null || num.intValue() >= version;
    }

    @Override
    public RandomSource defaultRandom() {
        return isAtLeastSdk(34) ? new PlatformRandom() : super.defaultRandom();
    }
}
