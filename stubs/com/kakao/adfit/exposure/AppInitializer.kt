/*
 * Stand-in for the AdFit SDK's own start-up (ad service, not rebuilt here): it only remembers that
 * it ran, once per process.
 */
package com.kakao.adfit.exposure

import android.content.Context

internal object AppInitializer {

    @Volatile
    var initialized = false
        private set

    fun initialize(context: Context) {
        initialized = true
    }
}
