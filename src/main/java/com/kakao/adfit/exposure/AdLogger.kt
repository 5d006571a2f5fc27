/*
 * Writes debug messages to the Android log under the tag AdFit.
 */
package com.kakao.adfit.exposure

import android.util.Log

internal object AdLogger {

    fun d(message: String) {
        Log.d("AdFit", message)
    }
}
