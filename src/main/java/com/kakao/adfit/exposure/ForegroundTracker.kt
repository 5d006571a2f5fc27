/*
 * Records each activity's lifecycle stage for the whole process, so callers can ask whether any
 * activity, or a given one, is started or resumed. register installs a single callbacks object on
 * the Application, and an atomic flag keeps repeated calls from registering it twice. The
 * callbacks update a list of per-activity states under a lock that the query methods also take.
 * Entries hold activities weakly, so a collected activity stops counting even before a destroy
 * event prunes it.
 */
package com.kakao.adfit.exposure

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

object ForegroundTracker {

    private var initialized = AtomicBoolean(false)

    private val callbacks: LifecycleCallbacks = LifecycleCallbacks()

    fun ensureRegistered(context: Context) {
        if (!initialized.get()) {
            register(context.applicationContext as Application)
        }
    }

    fun register(application: Application) {
        // compareAndSet lets only the first caller register, even when two threads pass the check
        // in ensureRegistered together.
        if (initialized.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(callbacks)
        }
    }

    val isResumed: Boolean
        get() = callbacks.hasResumed()

    val isStarted: Boolean
        get() = callbacks.hasStarted()

    fun isActivityStarted(activity: Activity): Boolean {
        return callbacks.isActivityStarted(activity)
    }

    private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        @Transient
        private val lock = Any()
        /**
         * Holds at most one entry per activity. An activity already running before registration
         * gets its entry at its next lifecycle event.
         */
        private var states = ArrayList<ActivityState>()

        fun hasResumed(): Boolean {
            synchronized(lock) {
                return states.any { it.isResumedState() }
            }
        }

        fun hasStarted(): Boolean {
            synchronized(lock) {
                return states.any { it.isStartedState() }
            }
        }

        fun isActivityStarted(activity: Activity): Boolean {
            synchronized(lock) {
                // An activity with no entry counts as not started.
                return states.find { it.activity == activity }?.isStartedState() ?: false
            }
        }

        @Suppress("SameParameterValue")
        private fun updateState(
            activity: Activity,
            event: String,
            action: () -> Unit
        ) {
            // Holding the lock that the readers also take means a query never sees the list
            // partway through a change.
            synchronized(lock) {
                action()
            }
        }

        private fun removeDeadActivities() {
            // Called only from inside updateState, so the caller already holds the lock.
            states.removeAll { !it.isAlive() }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.applicationContext?.let { context ->
                AppInitializer.initialize(context)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            updateState(activity, "destroyed") {
                val index = states.indexOfFirst { it.activity == activity }
                if (index >= 0) {
                    // The removed entry is marked -1, and entries whose activity was garbage
                    // collected are swept out as well.
                    states.removeAt(index).setState(-1)
                }
                removeDeadActivities()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            updateState(activity, "paused") {
                states.find { it.activity == activity }?.apply {
                    // A paused activity is still started, so it drops to 2 and not lower.
                    setState(2)
                } ?: states.add(ActivityState(activity, 2))
            }
        }

        override fun onActivityResumed(activity: Activity) {
            updateState(activity, "resumed") {
                states.find { it.activity == activity }?.apply {
                    setState(3)
                } ?: states.add(ActivityState(activity, 3))
            }
        }

        override fun onActivityStarted(activity: Activity) {
            updateState(activity, "started") {
                states.find { it.activity == activity }?.apply {
                    setState(2)
                } ?: states.add(ActivityState(activity, 2))
            }
        }

        override fun onActivityStopped(activity: Activity) {
            updateState(activity, "stopped") {
                states.find { it.activity == activity }?.apply {
                    setState(1)
                } ?: states.add(ActivityState(activity, 1))
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

    }

    // state
    // 1 : stopped
    // 2 : started
    // 3 : resumed
    // -1 : destroyed
    private class ActivityState(
        activity: Activity,
        private var state: Int
    ) {

        private val activityRef = WeakReference(activity)

        val activity: Activity?
            get() = activityRef.get()

        fun isAlive(): Boolean {
            return activityRef.get() != null
        }

        fun isResumedState(): Boolean {
            // The numbers are ordered so the >= checks nest: resumed (3) also counts as started,
            // while stopped (1) and destroyed (-1) count as neither.
            return isAlive() && state >= 3
        }

        fun isStartedState(): Boolean {
            return isAlive() && state >= 2
        }

        fun setState(newState: Int) {
            state = newState
        }

    }

}
