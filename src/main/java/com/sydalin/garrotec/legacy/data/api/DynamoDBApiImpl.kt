/*
 * Reads course content for the legacy data layer from DynamoDB tables and shruti metadata from an
 * HTTP service. Each fetch hands its work to the app's network executor, or to a new thread for
 * shrutis, and reports back through the matching DynamoDBApi callback as either a result or an
 * exception. The DynamoDB client and mapper are created once and kept on the application object,
 * so every instance of this class shares them. Table names get a prefix that depends on the
 * build's package name. Remote config supplies the timeout, the endpoint, the retry count and the
 * base URL.
 */
package com.sydalin.garrotec.legacy.data.api

import com.amazonaws.AmazonClientException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.http.UrlHttpClient
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression
import com.amazonaws.regions.Region
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.metadata.MetadataService
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataRequest
import com.sydalin.garrotec.legacy.dynamodb.model.Lesson
import com.sydalin.garrotec.legacy.dynamodb.model.Level
import com.sydalin.garrotec.legacy.dynamodb.model.Media
import com.sydalin.garrotec.legacy.dynamodb.model.Module
import com.sydalin.garrotec.legacy.dynamodb.model.QuizDynamoDb
import com.sydalin.garrotec.legacy.dynamodb.model.ScaleDynamoDB
import com.sydalin.garrotec.legacy.dynamodb.model.Tradition
import com.sydalin.garrotec.legacy.utils.HttpUtils
import java.util.concurrent.Executor
import timber.log.Timber
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Use the companion's instance instead of the constructor, because init reads remote config and
 * the application singleton on every construction.
 */
class DynamoDBApiImpl : DynamoDBApi {

    /**
     * Taken from the application object, so it is the same mapper the application already holds,
     * or the one this init just built.
     */
    val mapper: DynamoDBMapper

    /**
     * Read once in init, so a later change to api_retry_count reaches only new instances, not the
     * shared one.
     */
    val retryCount: Long

    val tablePrefix: String

    companion object {

        private var cachedInstance: DynamoDBApiImpl? = null

        private val instanceLock = Object()

        /**
         * Lazily creates one shared instance; the inner null check stops a second construction
         * when two threads race past the outer check.
         */
        val instance: DynamoDBApiImpl
            get() {
                if (cachedInstance == null) {
                    synchronized(instanceLock) {
                        if (cachedInstance == null) {
                            cachedInstance = DynamoDBApiImpl()
                        }
                    }
                }
                return cachedInstance!!
            }


        /**
         * Builds a new OkHttp client and Retrofit service on every call, so each shruti attempt
         * picks up the current course_base_url. Retrofit rejects a base URL that is not valid, and
         * inside retryRequest that failure counts as a failed attempt.
         */
        fun createMetadataService(): MetadataService {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // At level NONE the interceptor logs nothing.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            val httpClient =
                OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
            val courseBaseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            val builder = Retrofit.Builder()
                .baseUrl(courseBaseUrl)
            // Runs on the builder before build(), so whatever HttpUtils changes is part of the
            // client passed to Retrofit.
            HttpUtils.configureHttpClient(httpClient)
            builder
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
            return builder.build().create(MetadataService::class.java)
        }
    }

    init {
        val application = GarrotecApplication.instance

        // The mapper is built only once per application; later constructions skip straight to
        // reusing it.
        if (application!!.dynamoDBMapper == null) {
            val mapper = DynamoDBMapper.builder()
            // An existing client is reused as is, so its region and endpoint stay as first set.
            if (application.dynamoDBClient == null) {
                // This configuration (with the remote timeout) is only used by the credentials provider
                val dynamoDBClientConfig = ClientConfiguration()
                // The remote value is a Long and is narrowed to the Int the configuration takes.
                dynamoDBClientConfig.connectionTimeout =
                    RemoteConfigRepoImpl.getInstance().getLong("timeout_dynamodb").toInt()
                val region = Regions.AP_SOUTH_1
                // A set "aws_endpoint_url" takes the identity and the DynamoDB requests.
                val endpoint = RemoteConfigRepoImpl.getInstance().getString("aws_endpoint_url")
                val identityClient = AmazonCognitoIdentityClient(AnonymousAWSCredentials(), dynamoDBClientConfig)
                identityClient.setRegion(Region.getRegion(region))
                // An empty value keeps the default regional endpoint; otherwise the identity calls
                // go to the given URL.
                if (endpoint.isNotEmpty()) identityClient.setEndpoint(endpoint)
                val awsCredentialsProvider =
                    CognitoCachingCredentialsProvider(
                        application.applicationContext,
                        null, "YOUR_COGNITO_IDENTITY_POOL_ID",
                        null, null, identityClient, null
                    )
                // Has no custom timeout, so DynamoDB requests use the SDK defaults rather than
                // timeout_dynamodb.
                val httpClientConfig = ClientConfiguration()
                val client =
                    AmazonDynamoDBClient(
                        awsCredentialsProvider,
                        httpClientConfig,
                        UrlHttpClient(httpClientConfig)
                    )
                // The client is stored before its region and endpoint are set; these calls change
                // the same object, so the stored client gets them too.
                application.dynamoDBClient = client
                client.setRegion(RegionUtils.getRegion(region.getName()))
                if (endpoint.isNotEmpty()) client.setEndpoint(endpoint)
            }

            val amazonDb = application.dynamoDBClient!!
            mapper.dynamoDBClient(amazonDb)
            application.dynamoDBMapper = mapper.dynamoDBMapperConfig(DynamoDBMapperConfig.DEFAULT).build()
        }
        this.mapper = application.dynamoDBMapper!!

        // Bounds the attempts in retryRequest; see the check there for how the count is compared.
        this.retryCount = RemoteConfigRepoImpl.getInstance().getLong("api_retry_count")

        // Release builds use the production tables, every other build the dev tables
        this.tablePrefix =
            if (GarrotecApplication.instance!!.packageName == "com.sydalin.garrotec") {
                "garrotec_"
            } else {
                "garrotec_dev_"
            }
    }

    /**
     * Tables carry the build's prefix; scales live in the prefixed scales table.
     */
    private val prefixedConfig: DynamoDBMapperConfig
        get() = DynamoDBMapperConfig(DynamoDBMapperConfig.TableNameOverride.withTableNamePrefix(tablePrefix))

    /**
     * Replaces the model's table name completely, giving "garrotec_scales" or
     * "garrotec_dev_scales".
     */
    private val scalesConfig: DynamoDBMapperConfig
        get() = DynamoDBMapperConfig(DynamoDBMapperConfig.TableNameOverride(tablePrefix + "scales"))

    /**
     * Callbacks of the methods using this run on the network executor's thread; only fetchQuiz
     * passes its result on to another executor.
     */
    private fun network(task: () -> Unit) = AppExecutors.getInstance().networkExecutor.execute(task)

    /**
     * Copying into an ArrayList walks the mapper's paginated scan, so every page is read from the
     * table before the list is returned.
     */
    private fun <T> scanAll(type: Class<T>, config: DynamoDBMapperConfig = prefixedConfig): MutableList<T> =
        ArrayList(mapper.scan(type, DynamoDBScanExpression(), config))

    override fun fetchLevels(appVersionCode: Int, callback: DynamoDBApi.LevelsDataCallback) = network {
        try {
            val levels = scanAll(Level::class.java).filter {
                // A maxAppVersion of 0 means there is no upper bound. With min 10 and max 0,
                // version 12 passes; with min 10 and max 11, version 12 is dropped.
                it.minAppVersion <= appVersionCode && (it.maxAppVersion == 0 || appVersionCode <= it.maxAppVersion)
            }
            callback.onLevelsFetched(ArrayList(levels), null)
        } catch (e: AmazonClientException) {
            callback.onLevelsFetched(null, e)
        }
    }

    override fun fetchModules(callback: DynamoDBApi.ModulesDataCallback) = network {
        try {
            callback.onModulesFetched(scanAll(Module::class.java), null)
        } catch (e: AmazonClientException) {
            callback.onModulesFetched(null, e)
        }
    }

    override fun fetchLessons(callback: DynamoDBApi.LessonDataCallback) = network {
        try {
            callback.onLessonDataLoaded(scanAll(Lesson::class.java), null)
        } catch (e: AmazonClientException) {
            callback.onLessonDataLoaded(null, e)
        }
    }

    /**
     * Every media of the lesson levelId (its hash key); lessonId, the shruti, is picked by the
     * caller from the stored list.
     */
    override fun fetchMedias(levelId: String?, lessonId: String?, callback: DynamoDBApi.MediasDataCallback) = network {
        try {
            val key = Media()
            key.parentUID = levelId
            // The key object carries only the hash key, so the query returns every media stored
            // under that parentUID.
            val query = DynamoDBQueryExpression<Media>().withHashKeyValues(key)
            callback.onMediasFetched(ArrayList(mapper.query(Media::class.java, query, prefixedConfig)), null)
        } catch (e: AmazonClientException) {
            callback.onMediasFetched(null, e)
        }
    }

    /**
     * Shrutis come from the content metadata service; a failed attempt is retried up to
     * api_retry_count times before the callback hears of it.
     */
    override fun fetchShrutis(callback: DynamoDBApi.ShrutiDataCallback, lastUpdated: Long) = retryRequest(callback, 0)

    override fun fetchTraditions(callback: DynamoDBApi.TraditionsDataCallback) = network {
        try {
            callback.onTraditionDataLoaded(scanAll(Tradition::class.java), null)
        } catch (e: AmazonClientException) {
            callback.onTraditionDataLoaded(null, e)
        }
    }

    /**
     * Every tradition's scales updated after lastUpdated (0 for all): the repository picks the
     * caller's tradition and stores them all, as one scales hash covers every tradition.
     */
    override fun fetchScales(traditionId: String?, lastUpdated: Long, callback: DynamoDBApi.ScalesDataCallback) = network {
        try {
            // The comparison uses >=, so a scale whose time equals lastUpdated is sent again, and
            // a lastUpdated of 0 keeps every scale with a non-negative time.
            val scales = scanAll(ScaleDynamoDB::class.java, scalesConfig).filter { it.lastUpdatedTime >= lastUpdated }
            callback.onScalesFetched(scales, null)
        } catch (e: AmazonClientException) {
            callback.onScalesFetched(null, e)
        }
    }

    override fun getScales(userId: String, lastUpdated: Long, callback: DynamoDBApi.GetScalesCallback) = network {
        try {
            val scales: MutableList<ScaleDynamoDB?> =
                ArrayList(scanAll(ScaleDynamoDB::class.java, scalesConfig).filter { it.lastUpdatedTime >= lastUpdated })
            callback.onScalesResult(scales, null)
        } catch (e: AmazonClientException) {
            // The error path passes an empty list rather than null, unlike fetchScales.
            callback.onScalesResult(ArrayList(), e)
        }
    }

    override fun fetchQuiz(quizId: String?, callback: DynamoDBApi.QuizDataCallback, executor: Executor) = network {
        try {
            // The load is by hash key only, and the mapper returns null when no item matches, so
            // the callback can get a null quiz together with a null error.
            val quiz = mapper.load(QuizDynamoDb::class.java, quizId, prefixedConfig)
            executor.execute { callback.onQuizFetched(quiz, null) }
        } catch (e: AmazonClientException) {
            executor.execute { callback.onQuizFetched(null, e) }
        }
    }

    fun retryRequest(callback: DynamoDBApi.ShrutiDataCallback, numberOfRetries: Int) {
        // Retries proceed while the count is at most retryCount: with 3, counts 0 to 3 run and 4
        // reports the failure.
        if (numberOfRetries > retryCount) {
            // On final failure the callback gets an empty list and a new exception; the cause of
            // the last attempt is only logged.
            callback.onShrutisResult(ArrayList(), AmazonClientException("some  error occurred"))
            return
        }
        // Each attempt runs on its own new thread, carrying the count and this instance.
        val task = Thread {
            try {
                // A missing user, a null body or null nested data all throw here, and each of
                // these counts as a failed attempt, just like a network error.
                val user = FirebaseAuth.getInstance().currentUser!!
                val response = createMetadataService().getShrutiMetadataCall(ShrutiMetadataRequest(user.uid)).execute().body()
                val shrutis = ShrutiMetadataNetworkMapper().toShrutis(response!!.data!!.shrutiDetails!!)
                callback.onShrutisResult(shrutis, null)
            } catch (e: Exception) {
                Timber.d("Shruti metadata attempt $numberOfRetries failed: $e")
                // The next attempt is started straight from the failing thread with no delay, so
                // each failure leads to one more new thread until the limit is passed.
                retryRequest(callback, numberOfRetries + 1)
            }
        }
        task.start()
    }
}
