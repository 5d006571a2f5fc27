/*
 * Converts dp to pixels by screen density, rounding: 10 dp at 1.5 gives 15.
 */
package com.kakao.adfit.exposure

import android.content.Context

internal object DensityUtils {

    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(dp * context.resources.displayMetrics.density)
    }
}
