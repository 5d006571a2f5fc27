package com.kakao.adfit.exposure

import android.graphics.Rect
import android.view.View

/**
 * Measures the share of a view's area that is visible on screen, from 0 to 1.
 */
internal object ExposureCalculator {

    fun calculate(view: View, minRatio: Float): Float {
        return calculate(view, 0, 0, minRatio)
    }

    /**
     * 0 when the view is not shown, is narrower than minWidth or lower than minHeight, or when
     * its visible share is under minRatio.
     */
    fun calculate(view: View, minWidth: Int, minHeight: Int, minRatio: Float): Float {
        if (!view.isShown) {
            return 0f
        }
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0 || width < minWidth || height < minHeight) {
            return 0f
        }
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) {
            return 0f
        }
        val ratio = (visible.width().toFloat() * visible.height() / (width.toFloat() * height))
            .coerceIn(0f, 1f)
        return if (ratio < minRatio) 0f else ratio
    }
}
