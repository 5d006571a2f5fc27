/*
 * Polls a view on the main dispatcher until it has stayed visible enough for long enough. It fires
 * onExposed when the view becomes visible and onViewable once the view counts as viewable. The
 * Builder gathers the name, view, config, minimum sizes and callbacks, and the constructor
 * resolves defaults from it. startTracking runs a loop that resets the shared tracking fields and
 * calls checkExposure every checkIntervalMs until it returns true. cancel stops that loop and
 * clears the job, so a later start begins afresh.
 */
package com.kakao.adfit.exposure

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.annotation.AnyThread
import com.kakao.adfit.ad.ExposureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.math.max

class ExposureTracker private constructor(builder: Builder) {

    private val viewName = builder.name
    private val view = builder.targetView

    /**
     * A missing config or duration gives 1000 ms, and a negative duration becomes 0.
     */
    private val viewableDurationMs =
        builder.exposureConfig?.duration?.toLong()?.coerceAtLeast(0) ?: 1000L

    private val exposureRatio = builder.exposureConfig?.ratio
        ?.clamp()
        ?: 0.5f

    private val minWidth = builder.minWidth
    private val minHeight = builder.minHeight
    private val minRatio = builder.minRatio.clamp()

    private val onExposed = builder.onExposed
    private val onViewable = builder.onViewable

    /**
     * For example, 1000 ms gives max(200, 500) = 500 ms between samples, and 5000 ms gives 1000
     * ms.
     */
    private val checkIntervalMs = max(viewableDurationMs / 5, 500L)

    private var job: ExposureJob? = null

    private var exposedSinceMs = -1L
    private var lastRatio = -1f

    /**
     * Returns true only after the ratio has stayed at or above exposureRatio across samples
     * spanning viewableDurationMs. The first qualifying sample only records the start, so even a 0
     * ms duration needs two samples. With 1000 ms and 500 ms spacing, the start is recorded at t0,
     * the sample at 500 ms is too early and the one at 1000 ms fires onViewable.
     */
    private fun checkExposure(): Boolean {

        // Losing window focus resets both fields, so onExposed fires again and the timer restarts
        // when focus returns.
        if (!view.hasWindowFocus()) {
            exposedSinceMs = -1L
            lastRatio = -1f
            return false
        }

        val ratio = ExposureCalculator.calculate(view, minWidth, minHeight, minRatio)

        val previousRatio = lastRatio
        if (lastRatio != ratio) {
            lastRatio = ratio
            if (ratio > 0f) {
                AdLogger.d(
                    "$viewName is exposed: ratio = ${
                        String.format(
                            Locale.getDefault(),
                            "%.2f%%",
                            ratio * 100
                        )
                    }"
                )
            } else {
                AdLogger.d("$viewName is not exposed")
            }
        }

        // Fires on every change from not visible or unknown (-1) to visible, not once per run.
        if (previousRatio <= 0f && ratio > 0f) {
            onExposed()
        }

        // Falling below the threshold restarts the timer, so the visible time must be unbroken.
        if (ratio < exposureRatio) {
            exposedSinceMs = -1L
            return false
        }

        val now = SystemClock.elapsedRealtime()
        if (exposedSinceMs <= 0) {
            exposedSinceMs = now
            return false
        }

        if (now - exposedSinceMs < viewableDurationMs) {
            return false
        }

        onViewable()

        return true
    }

    /** 포그라운드에서 모니터링 하는 동안의 노출 상태를 체크합니다. */
    @AnyThread
    fun startTracking() {

        if (job?.isActive == true) {
            return
        }

        job?.cancel()
        job = ExposureJob.launch(SupervisorJob() + Dispatchers.Main) {
            if (!isActive) {
                return@launch
            }
            exposedSinceMs = -1L
            lastRatio = -1f
            // 뷰어블 조건을 만족할 때까지 주기적으로 체크합니다.
            while (isActive && !checkExposure()) {
                delay(checkIntervalMs)
            }
            complete()
        }
    }

    @AnyThread
    fun cancel() {
        job?.cancel()
        job = null
    }

    class Builder(val name: String, val targetView: View) {

        var exposureConfig: ExposureConfig? = null

        var minWidth = DensityUtils.dpToPx(targetView.context, 200)
        var minHeight = DensityUtils.dpToPx(targetView.context, 50)

        val minRatio = ExposureTracker.getDefaultRatio(targetView.context)

        /**
         * Both callbacks must be assigned before build(), because the constructor reads them and
         * an unassigned lateinit throws.
         */
        lateinit var onExposed: () -> Unit
        lateinit var onViewable: () -> Unit

        fun build() = ExposureTracker(this)
    }

    companion object {
        /**
         * Keeps values in 0..1, maps anything at or below 0 to 0 and everything else, NaN
         * included, to 1; for example, 1.5 becomes 1.
         */
        private fun Float.clamp(): Float {
            return when (this) {
                in 0f..1f -> this
                else -> when {
                    this <= 0 -> 0f
                    else -> 1f
                }
            }
        }

        @Suppress("SameParameterValue")
        private fun isSupported(context: Context): Boolean {
            return false
        }

        @AnyThread
        fun getDefaultRatio(context: Context): Float {
            // Because isSupported returns false, the default ratio is 0.0f.
            return if (isSupported(context)) {
                0.72f
            } else {
                0.0f
            }
        }

    }

}
