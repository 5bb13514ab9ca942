package host

import android.os.Handler
import android.os.Looper
import com.dorbebex.videoplayer.utils.ScheduleTasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

/**
 * The device's clock under Robolectric: the main looper's, which a test advances. Handlers,
 * CountDownTimers, animations and the system player's playback all follow it; a
 * ScheduledExecutorService keeps wall time, which no test can advance.
 */
object Clock {
    /**
     * The app's ScheduleTasks on the device's clock (`@Config(shadows = [...])`): the same schedule
     * as its executor (the first run one period after setTimerTask, then one every period, until
     * cancelTimerTask or the next setTimerTask), kept by the main looper, so the task runs on the
     * main thread when the test advances the clock past it.
     */
    @Implements(ScheduleTasks::class)
    class ScheduledTasksOnTheDeviceClock {
        private val handler = Handler(Looper.getMainLooper())
        private var task: Runnable? = null

        @Implementation
        fun setTimerTask(runnable: Runnable, period: Long) {
            cancelTimerTask()
            task = object : Runnable {
                override fun run() {
                    handler.postDelayed(this, period)
                    runnable.run()
                }
            }.also { handler.postDelayed(it, period) }
        }

        @Implementation
        fun cancelTimerTask() {
            task?.let { handler.removeCallbacks(it) }
            task = null
        }
    }

    /** Lets [duration] pass: whatever falls due meanwhile runs, in order, on the main looper. */
    fun advance(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }
}
