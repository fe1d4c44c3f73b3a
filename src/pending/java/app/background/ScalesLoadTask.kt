/*
 * Runs one of five jobs on a worker, picked by kind. Each public constructor fixes kind and parks
 * its arguments in generic fields, which run casts back. Kind 0 maps a quiz type to a column and
 * queues a kind 2 task, which queries local practice data. Kinds 1 and 4 convert a DynamoDB scan
 * to Scale objects and report those of one tradition. They then queue the full list for caching on
 * the IO executor. Kind 3 waits for a Firestore user before setting up the client.
 */
package app.background

import android.content.Context
import android.database.DatabaseUtils
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ComponentProvider
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.remote.FirebaseClientGrpcMetadataProvider
import com.google.android.gms.tasks.TaskCompletionSource
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.PractiseDataRepository
import com.sydalin.garrotec.legacy.dynamodb.model.ScaleDynamoDB
import com.sydalin.garrotec.legacy.internal.Scale
import app.data.callbacks.ScalesCacheCallback
import app.dispatch.TaskDispatcher
import app.dispatch2.DispatchRunnable
import timber.log.Timber
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Field names do not describe their contents in every kind; in kind 4, for example, storage holds
 * the exception and provider holds the callback.
 */
class ScalesLoadTask private constructor(
    private val kind: Int,
    private val storage: Any?,
    private val traditionId: Any?,
    private val context: Any?,
    private val provider: Any?,
    private val callback: Any?,
) : Runnable {

    /**
     * Kind 3: awaits the user task, then sets up the Firestore client.
     */
    constructor(
        storage: FirestoreClient,
        traditionId: TaskCompletionSource<User>,
        context: Context,
        provider: ComponentProvider,
        callback: FirebaseClientGrpcMetadataProvider,
    ) : this(3, storage, traditionId, context, provider, callback)

    /**
     * Kind 2: here traditionId is the column name, context the id and provider the lesson type
     * used in the query.
     */
    constructor(
        storage: LocalStorageImpl,
        callback: PractiseDataRepository.PSDsDataCallback,
        traditionId: String,
        context: String?,
        provider: String,
    ) : this(2, storage, traditionId, context, provider, callback)

    /**
     * Kind 1: context is the scan error, or null on success.
     */
    constructor(
        storage: LocalStorageImpl,
        context: Exception?,
        provider: PaginatedScanList<ScaleDynamoDB>?,
        traditionId: String,
        callback: CourseDataRepository.LoadScalesCallback,
    ) : this(1, storage, traditionId, context, provider, callback)

    /**
     * Kind 0: context is the id that the queued kind 2 task will look up.
     */
    constructor(
        storage: LocalStorageImpl,
        traditionId: String,
        provider: ExecutorService,
        callback: PractiseDataRepository.PSDsDataCallback,
        context: String?,
    ) : this(0, storage, traditionId, context, provider, callback)

    /**
     * Kind 4: like kind 1, but also handles an empty or null scan and caches through
     * ScalesCacheCallback.
     */
    constructor(
        storage: Exception?,
        context: PaginatedScanList<ScaleDynamoDB>?,
        traditionId: String,
        provider: CourseDataRepository.LoadScalesCallback,
        callback: AppDataRepositoryImpl,
    ) : this(4, storage, traditionId, context, provider, callback)

    override fun run() {
        val contextValue = context
        val storageValue = storage
        val callbackValue = callback
        val providerValue = provider
        val traditionIdValue = traditionId
        when (kind) {
            0 -> {
                val localStorage = storageValue as LocalStorageImpl
                val quizType = traditionIdValue as String
                val isLesson = quizType == "quizLesson"
                val compatibilityExecutor = providerValue as ExecutorService
                val psdsDataCallback = callbackValue as PractiseDataRepository.PSDsDataCallback
                // Example: "quizLesson" gives lesson_id and "quizModule" gives module_id. Any
                // other type is passed to a DispatchRunnable with the callback, and no query runs.
                val column = if (isLesson) "lesson_id"
                else {
                    if (quizType != "quizModule") {
                        compatibilityExecutor.execute(DispatchRunnable(3, psdsDataCallback, quizType))
                        return
                    } else "module_id"
                }
                // This matches the kind 2 constructor, so the column, the id and the quiz type
                // become that task's traditionId, context and provider.
                compatibilityExecutor.execute(
                    ScalesLoadTask(localStorage, psdsDataCallback, column, contextValue as String?, quizType)
                )
            }

            1 -> {
                val localStorage = storageValue as LocalStorageImpl
                val loadScalesCallback = callbackValue as CourseDataRepository.LoadScalesCallback
                val exception = contextValue as Exception?
                if (exception == null) {
                    // The whole scan is converted; only the filter below narrows it to the
                    // requested tradition.
                    val scales =
                        ScaleDynamoDB.convertDynamoDBListToInternal(providerValue as PaginatedScanList<ScaleDynamoDB>)
                    val arrayList = ArrayList<Scale>()
                    for (scale in scales) {
                        if (scale.traditionId == traditionIdValue) {
                            arrayList.add(scale)
                        }
                    }
                    // The callback sees only the matching scales, while the full converted list is
                    // what goes to the IO executor afterwards.
                    loadScalesCallback.onScalesLoaded(null, arrayList)
                    val localStorageRunnable = TaskDispatcher(localStorage, 1)
                    val executors = AppExecutors.getInstance()
                    val runnable = DispatchRunnable(2, scales, localStorageRunnable)
                    executors.ioExecutor.execute(runnable)
                } else {
                    val str2 = "Exception in getting the scales: %s"
                    // toString on a null message yields the text "null", so this log call always
                    // gets an argument.
                    Timber.d(str2, exception.localizedMessage.toString())
                    loadScalesCallback.onScalesLoaded(exception, null)
                }
            }

            2 -> {
                val column = traditionIdValue
                val id = contextValue
                val lessonType = providerValue
                // sqlEscapeString quotes and escapes the values, but the column is inserted as is.
                // A null id becomes the quoted text 'null'.
                val idLiteral = DatabaseUtils.sqlEscapeString("$id")
                val lessonTypeLiteral = DatabaseUtils.sqlEscapeString("$lessonType")
                // Example: column module_id, id m1 and type quizModule give module_id='m1' AND
                // lesson_type='quizModule'.
                val list = LocalStorageImpl.getPsds("$column=$idLiteral AND lesson_type=$lessonTypeLiteral", null)
                (callbackValue as PractiseDataRepository.PSDsDataCallback).onPsdsLoaded(null, list)
            }

            3 -> {
                val source = traditionIdValue as TaskCompletionSource<*>
                val context = contextValue as Context
                val componentProvider = providerValue as ComponentProvider
                val metadataProvider = callbackValue as FirebaseClientGrpcMetadataProvider
                val firestoreClient = storageValue as FirestoreClient
                try {
                    // Tasks.await blocks the calling thread until the task finishes and may not be
                    // called on the main thread.
                    val user = Tasks.await(source.task) as User
                    firestoreClient.a(context, user, componentProvider, metadataProvider)
                } catch (interruptedException: InterruptedException) {
                    throw RuntimeException(interruptedException)
                } catch (executionException: ExecutionException) {
                    throw RuntimeException(executionException)
                }
            }

            else -> {
                val traditionIdString = traditionIdValue as String
                val loadScalesCallback = providerValue as CourseDataRepository.LoadScalesCallback
                val appDataRepositoryImpl = callbackValue as AppDataRepositoryImpl
                val exception = storageValue as Exception?
                if (exception == null) {
                    val scanList = contextValue as PaginatedScanList<ScaleDynamoDB>?
                    if (!(scanList == null || scanList.isEmpty())) {
                        val scales =
                            ScaleDynamoDB.convertDynamoDBListToInternal(scanList)
                        val arrayList = ArrayList<Scale>()
                        for (scale in scales) {
                            if (scale.traditionId == traditionIdString) {
                                arrayList.add(scale)
                            }
                        }
                        loadScalesCallback.onScalesLoaded(null, arrayList)
                        val cacheCallback = ScalesCacheCallback(appDataRepositoryImpl, 2)
                        val executor = AppExecutors.getInstance().ioExecutor
                        val taskRunK = DispatchRunnable(2, scales, cacheCallback)
                        executor.execute(taskRunK)
                        // Returning here keeps the success path from also reaching the error
                        // report below.
                        return
                    }
                }
                val str6 = "Exception in getting the scales: %s"
                val localizedMessage = exception?.localizedMessage
                // The message is logged only when present. The callback is still told about the
                // exception; with none, an empty scan is an empty list, as in kind 1.
                if (localizedMessage != null) {
                    Timber.d(str6, localizedMessage)
                }
                loadScalesCallback.onScalesLoaded(exception, if (exception == null) ArrayList() else null)
            }
        }
    }
}
