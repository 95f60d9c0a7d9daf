/*
 * Posts one ExpiryTask per token to the handler with a 90-minute delay, storing it by token so
 * cancel can remove that same Runnable.
 */
package app.schedule

import android.os.Handler
import app.category.CoroutineScope
import app.runner.RunnableScheduler
import app.task.ExpiryTask
import app.work.Token
import java.util.concurrent.TimeUnit

/**
 * Schedules timeout tasks via [RunnableScheduler].
 */
class TimeoutScheduler(
    val runnableScheduler: RunnableScheduler,
    val dispatcher: CoroutineScope
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    /**
     * Read and written only under lock.
     */
    val pendingTasks = mutableMapOf<Token, Runnable>()

    fun cancel(token: Token) {
        val runnable = synchronized(lock) { pendingTasks.remove(token) }
        runnable?.let { (runnableScheduler.handler as Handler).removeCallbacks(it) }
    }

    fun schedule(token: Token) {
        val task = ExpiryTask(this, 13, token)
        // A repeated token replaces the stored task, so cancel then removes only the newest one.
        synchronized(lock) { pendingTasks[token] = task }
        (runnableScheduler.handler as Handler).postDelayed(task, timeoutMillis)
    }
}
