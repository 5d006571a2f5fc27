package com.kakao.adfit.exposure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * One run of a suspending block on a coroutine context. The block ends it with complete(), other
 * callers with cancel(); either way the job is no longer active afterwards.
 */
internal class ExposureJob private constructor(context: CoroutineContext) {

    private val scope = CoroutineScope(context)
    private lateinit var child: Job

    @Volatile
    private var finished = false

    val isActive: Boolean
        get() = !finished && child.isActive

    fun complete() {
        finished = true
    }

    fun cancel() {
        finished = true
        scope.cancel()
    }

    companion object {
        fun launch(context: CoroutineContext, block: suspend ExposureJob.() -> Unit): ExposureJob {
            val job = ExposureJob(context)
            job.child = job.scope.launch(start = CoroutineStart.LAZY) { job.block() }
            job.child.start()
            return job
        }
    }
}
