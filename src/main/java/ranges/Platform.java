/*
 * Holds the single process-wide platform support instance, fixed to AndroidPlatform when the class
 * loads.
 */
package ranges;

import platform.AndroidPlatform;

public abstract class Platform {

    public static final PlatformSupport PLATFORM = new AndroidPlatform();
}
