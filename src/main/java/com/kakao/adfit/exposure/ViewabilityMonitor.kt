/*
 * Measures how much of a view is visible and pushes the ratio to subscribers on the main thread.
 * This happens only while the monitor is active and has at least one subscriber. Activation, or
 * the first subscription to an active monitor, starts a loop that measures, delivers the ratio to
 * each live subscriber and reposts itself after delayMs. Deactivation, or losing the last
 * subscriber, sends a final 0 to the remaining subscribers and clears the pending posts.
 */
package com.kakao.adfit.exposure

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArrayList

internal class ViewabilityMonitor(
    private val name: String,
    private val targetView: View,
    private val startRatio: Float = 0.5f,
    private val minRatio: Float = ExposureTracker.getDefaultRatio(targetView.context),
    private val delayMs: Long = 500L,
) {

    // Subscribe

    private class Subscription(
        private val parent: ViewabilityMonitor,
        private val downStream: (Float) -> Unit,
    ) : Disposable {

        private var disposed = false

        val isDisposed: Boolean
            get() = disposed

        /**
         * A second dispose returns early, so the parent removes the subscription only once.
         */
        override fun dispose() {
            if (isDisposed) {
                return
            }
            disposed = true
            parent.removeSubscription(this)
        }

        @MainThread
        fun onRatioChanged(ratio: Float) {
            if (isDisposed) {
                return
            }
            downStream(ratio)
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    fun subscribe(onNext: (Float) -> Unit): Disposable {
        return Subscription(
            parent = this@ViewabilityMonitor,
            downStream = onNext
        ).also {
            addSubscription(it)
        }
    }

    @MainThread
    fun setActive(value: Boolean) {
        // Repeating the current value does nothing. A real change resets lastRatio, so the next
        // measurement is logged again.
        if (active == value) {
            return
        }
        active = value
        lastRatio = -1f
        if (subscribers.isNotEmpty()) {
            when {
                active -> dispatchRatio()
                else -> stopDispatching()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // private
    // ---------------------------------------------------------------------------------------------

    private val subscribers = CopyOnWriteArrayList<Subscription>()

    private var active = false
    private var lastRatio = -1f

    @MainThread
    private fun addSubscription(subscription: Subscription) {
        // subscribers에 subscription이 아직 추가되지 않았는지 확인 필요
        if (active && subscribers.isEmpty()) {
            lastRatio = -1f
            @Suppress("LiftReturnOrAssignment")
            handler.post {
                if (active && subscribers.isNotEmpty()) {
                    dispatchRatio()
                }
            }
        }
        subscribers.add(subscription)
    }

    @MainThread
    private fun removeSubscription(subscription: Subscription) {
        if (subscribers.isEmpty()) {
            return
        }
        subscribers.remove(subscription)
        // Stopping while inactive also sends 0 to the remaining subscribers. The removed one has
        // already marked itself disposed.
        if (!active || subscribers.isEmpty()) {
            stopDispatching()
        }
    }

    @MainThread
    private fun dispatchRatio() {

        val ratio = measureRatio()
        if (lastRatio != ratio) {
            lastRatio = ratio
            if (ratio > 0f) {
                AdLogger.d(
                    "$name is exposed: ratio = ${
                        String.format(
                            "%.2f%%",
                            ratio * 100
                        )
                    }"
                )
            } else {
                AdLogger.d("$name is not exposed")
            }
        }

        // Each tick delivers the ratio even when it is unchanged; only the logging is limited to
        // changes.
        for (subscriber in subscribers) {
            subscriber.onRatioChanged(ratio)
        }

        if (active && subscribers.isNotEmpty()) {
            handler.postDelayed(
                {
                    dispatchRatio()
                }, delayMs
            )
        }
    }

    @MainThread
    private fun stopDispatching() {
        for (subscriber in subscribers) {
            subscriber.onRatioChanged(0f)
        }
        // Clears every pending post on this handler, which ends the loop.
        handler.removeCallbacksAndMessages(null)
    }

    private fun measureRatio(): Float {

        // A screen that is off and locked counts as not visible. A screen that is off but unlocked
        // falls through to the focus check.
        if (!ScreenState.isInteractive(targetView.context)) {
            if (ScreenState.isKeyguardLocked(targetView.context)) {
                return 0f
            }
        }

        if (!targetView.hasWindowFocus()) {
            return 0f
        }

        return ExposureCalculator.calculate(targetView, minRatio)
    }

}
