/*
 * Bundles four untyped arguments with a task code and, when run, dispatches on the code to one of
 * four jobs: loading scales through a ScalesFetchTask on the given executor, handing an event to a
 * registered transport backend, cancelling and rescheduling work, or writing a notification row to
 * the notifications_log table. Each job casts the slots it needs to fixed types and reports its
 * result through the callback it was given, so callers must pass arguments whose types match the
 * chosen code.
 */
package app.background

import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import app.callbacks.SaveResultListener
import app.dispatch.CallbackRunnable
import app.scheduling.EventCriticalSection
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.NotificationInternal
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase
import com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao
import com.sydalin.garrotec.ui.Utils
import java.util.concurrent.ExecutorService
import org.json.JSONObject
import timber.log.Timber

class BackgroundTask : Runnable {


    /**
     * Selects the branch in run: 0, 1 and 2 have their own jobs, and every other value, including
     * the 3 set by the four-argument constructor, runs the notification save.
     */
    val taskType: Int

    /**
     * Untyped slots read by run; each branch casts them with as, so a slot holding the wrong type
     * fails with ClassCastException when the task runs, not when it is built.
     */
    val param1: Any?
    val param2: Any?
    val param3: Any?
    val param4: Any?

    // region -------------------------------------------------- Constructors

    constructor(appDataRepositoryImpl: AppDataRepositoryImpl,
                eventInternal: NotificationInternal,
                executorService: ExecutorService,
                saveListener: SaveResultListener
    ) {

        // Code 3 falls through to the else branch in run, which reads the notification, executor
        // and listener from param2, param3 and param4.
        taskType = 3
        this.param1 = appDataRepositoryImpl
        this.param2 = eventInternal
        this.param3 = executorService
        this.param4 = saveListener
    }

    /**
     * The second argument is stored in param3 and the third in param2, so for code 2 callers pass
     * the scheduler list, the WorkGenerationalId, the Configuration and the WorkDatabase in that
     * order.
     */
    constructor(param1: Any?,
                param3: Any?,
                param2: Any?,
                param4: Any?,
                taskType: Int
    ) {
        this.taskType = taskType
        this.param1 = param1
        this.param3 = param3
        this.param2 = param2
        this.param4 = param4
    }

    // endregion

    override fun run() {
        when (taskType) {
            // Loads the scales for the installed app version
            0 -> {
                val executor: ExecutorService = param3 as ExecutorService
                val lastUpdatedTimestamp: String = param2 as String
                val loadScalesCallback: CourseDataRepository.LoadScalesCallback = param4 as CourseDataRepository.LoadScalesCallback
                val localStorage: LocalStorageImpl = param1 as LocalStorageImpl

                val scalesDao: ScalesDao = MyRoomDatabase.getInstance(GarrotecApplication.instance).scalesDao()
                try {
                    // The installed version code goes to ScalesFetchTask; if the package lookup
                    // fails, the executor gets a CallbackRunnable built from the same callback
                    // instead, so the callback still has work queued for it.
                    val versionCode = GarrotecApplication.instance.packageManager
                        .getPackageInfo(GarrotecApplication.instance.packageName, 0).versionCode
                    executor.execute(ScalesFetchTask(localStorage, scalesDao, lastUpdatedTimestamp, versionCode, loadScalesCallback, executor))
                } catch (e: PackageManager.NameNotFoundException) {
                    Timber.d("Error in getting the app version: $e")
                    executor.execute(CallbackRunnable(loadScalesCallback, 5))
                }
            }
            // Hands an event to its transport backend
            1 -> {
                val transportContext: TransportContext = param3 as TransportContext
                val scheduleCallback: TransportScheduleCallback = param2 as TransportScheduleCallback
                val event: EventInternal = param4 as EventInternal
                val scheduler: DefaultScheduler = param1 as DefaultScheduler

                try {
                    // Backends are looked up by the context's backend name; an unregistered name
                    // is reported to the callback as an IllegalArgumentException rather than
                    // thrown.
                    val backend: TransportBackend? = scheduler.backendRegistry.get(transportContext.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.backendName + "' is not registered"
                        DefaultScheduler.LOGGER.warning(message)
                        scheduleCallback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent: EventInternal = backend.decorate(event)
                        // The backend decorates the event before it is passed to
                        // EventCriticalSection under the scheduler's guard; onSchedule(null) is
                        // called only after the critical section returns, and an exception from
                        // lookup, decoration or the critical section goes to the callback instead.
                        scheduler.guard.runCriticalSection(EventCriticalSection(scheduler, transportContext, decoratedEvent, 0))
                        scheduleCallback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    DefaultScheduler.LOGGER.warning("Error scheduling event " + e.message)
                    scheduleCallback.onSchedule(e)
                }
            }
            // Cancels the work on every scheduler, then schedules again
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val schedulers: List<Scheduler> = param1 as List<Scheduler>
                // Every scheduler cancels the work spec before scheduling runs; with an empty list
                // nothing is cancelled, but Schedulers.schedule is still called.
                for (scheduler in schedulers) {
                    scheduler.cancel((param3 as WorkGenerationalId).workSpecId)
                }
                Schedulers.schedule(param2 as Configuration, param4 as WorkDatabase, schedulers)
            }
            // Saves a notification to the inbox log
            else -> {
                val eventInternal: NotificationInternal = param2 as NotificationInternal
                val saveListener: SaveResultListener = param4 as SaveResultListener
                val saveCallBack: LocalStorage.SaveCallback = a_2(26, param3 as ExecutorService, saveListener)

                val writableDatabase = GarrotecApplication.instance.getDatabaseHelper().writableDatabase
                var saved = false
                var error: SQLException? = null
                writableDatabase.beginTransaction()
                try {
                    val values = ContentValues()
                    values.put("_id", eventInternal.id)
                    values.put("_count", 0)
                    values.put("is_opened", false)
                    values.put("category", eventInternal.category)
                    values.put("text", eventInternal.text)
                    values.put("time_stamp", eventInternal.timeStamp)
                    values.put("title", null as String?)
                    val dataPayload: Bundle? = eventInternal.dataPayload
                    if (dataPayload != null) {
                        val json: JSONObject? = Utils.bundleToJson(dataPayload)
                        if (json != null) {
                            values.put("data_payload", json.toString())
                        }
                    }
                    // With CONFLICT_IGNORE, insert returns -1 instead of failing on a conflict
                    // such as an existing _id, and the row is then overwritten by _id, so a
                    // repeated notification is reset to _count 0 and is_opened false.
                    if (writableDatabase.insertWithOnConflict("notifications_log", null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
                        Timber.d("Already exists ... updating the notification ..")
                        writableDatabase.update("notifications_log", values, "_id = ?", arrayOf(eventInternal.id))
                    } else {
                        Timber.d("Inserted a new notification ..")
                    }
                    // Reached only when no SQLException was thrown above; on such an exception
                    // saved stays false and error holds it.
                    saved = true
                } catch (e: SQLException) {
                    error = e
                } finally {
                    writableDatabase.setTransactionSuccessful()
                    writableDatabase.endTransaction()
                    // The listener gets the result after the transaction ends, whether or not the
                    // write failed; an exception other than SQLException still reaches this call
                    // with saved false and error null before it propagates.
                    saveCallBack.onSaveComplete(saved, error)
                }
            }
        }
    }
}
