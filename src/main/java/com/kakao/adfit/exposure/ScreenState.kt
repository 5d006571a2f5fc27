/*
 * Reads from system services whether the screen is interactive and whether the keyguard is locked,
 * with a fixed answer when a service is absent.
 */
package com.kakao.adfit.exposure

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

/**
 * The screen's state as the power and keyguard services report it.
 */
internal object ScreenState {

    fun isInteractive(context: Context): Boolean {
        // Without a PowerManager the screen counts as interactive.
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return true
        return power.isInteractive
    }

    fun isKeyguardLocked(context: Context): Boolean {
        // Without a KeyguardManager the screen counts as unlocked.
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            ?: return false
        return keyguard.isKeyguardLocked
    }
}
