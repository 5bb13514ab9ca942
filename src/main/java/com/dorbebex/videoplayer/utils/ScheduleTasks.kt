package com.dorbebex.videoplayer.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ScheduleTasks {
    private var mScheduledExecutorService: ScheduledExecutorService? = null

    /**
     * Set the timed task, and cancel it if it exists
     * @param runnable executes a task
     * @param period Cycle execution time, in milliseconds
     */
    fun setTimerTask(runnable: Runnable, period: Long) {
        // Shuts down any previous executor first, interrupting its running task, so each instance
        // keeps only one timer.
        if (mScheduledExecutorService != null) {
            cancelTimerTask()
        }
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        // The first run waits one full period, and runs never overlap on the single thread.
        mScheduledExecutorService?.scheduleAtFixedRate(
            runnable, period, period, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Cancel timed tasks
     */
    fun cancelTimerTask() {
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = null
    }
}
