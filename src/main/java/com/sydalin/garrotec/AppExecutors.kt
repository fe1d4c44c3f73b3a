package com.sydalin.garrotec

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * AppExecutors is a singleton class that manages multiple executors for different types of tasks.
 * It ensures that these executors are only created once and can be reused throughout the app.
 *
 * @property ioExecutor Fixed pool of five threads.
 * @property computeExecutor Fixed pool of three threads.
 * @property mainExecutor Executor for running tasks on the main thread.
 * @property networkExecutor Fixed pool of five threads.
 * @property singleExecutor Executor for single-thread operations.
 */
class AppExecutors(
    val ioExecutor: ExecutorService,
    val computeExecutor: ExecutorService,
    val mainExecutor: Executor,
    val networkExecutor: ExecutorService,
    val singleExecutor: ExecutorService
) {
    /**
     * MainThreadExecutor is a nested class that runs tasks on the main (UI) thread.
     * It uses a [Handler] attached to the main [Looper].
     */
    class MainThreadExecutor : Executor {
        /**
         * Bound to the main Looper, so every posted command runs on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Always queues the command, even when the caller is already on the main thread, so it
            // never runs inline.
            mainHandler.post(command)
        }
    }

    fun diskIO(): ExecutorService = ioExecutor

    fun networkIO(): ExecutorService = networkExecutor

    fun mainThread(): Executor = mainExecutor

    /** Repository callbacks are handed to the main thread, where their callers touch views. */
    fun callbackExecutor(): Executor = mainExecutor

    companion object {
        // Singleton instance
        private var instance: AppExecutors? = null
        private val LOCK = Any()

        /**
         * Get the singleton instance of AppExecutors.
         */
        @JvmStatic
        fun getInstance(): AppExecutors {
            // Holding the lock for the check and the assignment means concurrent first calls
            // create only one set of thread pools.
            synchronized(LOCK) {
                if (instance == null) {
                    instance = AppExecutors(
                        ioExecutor = Executors.newFixedThreadPool(5),
                        computeExecutor = Executors.newFixedThreadPool(3),
                        mainExecutor = MainThreadExecutor(),
                        networkExecutor = Executors.newFixedThreadPool(5),
                        singleExecutor = Executors.newFixedThreadPool(1)
                    )
                }
            }
            // By this point instance was set inside the lock, so the cast cannot see null.
            return instance as AppExecutors
        }
    }
}
