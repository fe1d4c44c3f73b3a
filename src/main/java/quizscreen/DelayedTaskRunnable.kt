/*
 * Runs a step chosen by taskId: ids 0 and 2 wait a second and then post id 1 to the main executor,
 * id 3 opens the Room database, and other ids return at once.
 */
package quizscreen

import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase
import timber.log.Timber

class DelayedTaskRunnable(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            1 -> {}
            0, 2 -> {
                try {
                    // The sleep blocks whichever thread runs this; an interrupt is only logged and
                    // the follow-up is still posted.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    Timber.d("Interrupted wait on thread on end of animation ..")
                }
                val executors = AppExecutors.getInstance()
                executors.mainExecutor.execute(DelayedTaskRunnable(1))
            }
            4 -> {}
            3 -> {
                // The !! throws if the application instance has not been set yet.
                MyRoomDatabase.getDatabase(GarrotecApplication.instance!!)
                Timber.d("@Migration: 1 clearing table")
            }
            else -> {
            }
        }
    }
}
