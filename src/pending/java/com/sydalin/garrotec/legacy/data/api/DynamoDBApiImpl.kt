package com.sydalin.garrotec.legacy.data.api

import com.amazonaws.AmazonClientException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.http.UrlHttpClient
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepositoryImplGetAllShrutisCallback
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.metadata.MetadataService
import com.sydalin.garrotec.legacy.utils.HttpUtils
import app.dispatch3.RunnableDispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DynamoDBApiImpl {

    val mapper: DynamoDBMapper

    val retryCount: Long

    val tablePrefix: String

    companion object {

        private var cachedInstance: DynamoDBApiImpl? = null

        private val instanceLock = Object()

        val instance: DynamoDBApiImpl
            get() {
                // The first check skips the lock once the instance exists; the second, inside the
                // lock, stops two racing threads from each building one.
                if (cachedInstance == null) {
                    synchronized(instanceLock) {
                        if (cachedInstance == null) {
                            cachedInstance = DynamoDBApiImpl()
                        }
                    }
                }
                return cachedInstance!!
            }


        fun createMetadataService(): MetadataService {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpClient =
                OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
            // Retrofit rejects a base URL whose path does not end in '/', so the remote value must
            // keep that form.
            val courseBaseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            val builder = Retrofit.Builder()
                .baseUrl(courseBaseUrl)
            // This runs before build(), so its settings reach the client Retrofit uses.
            HttpUtils.configureHttpClient(httpClient)
            builder
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
            return builder.build().create(MetadataService::class.java)
        }
    }

    init {
        val application = GarrotecApplication.instance

        // The mapper and client live on the application, so they are built once per process and
        // shared by every instance.
        if (application!!.dynamoDbMapper == null) {
            val mapper = DynamoDBMapper.builder()
            if (application.dynamoDbClient == null) {
                // This configuration (with the remote timeout) is only used by the credentials provider
                val dynamoDBClientConfig = ClientConfiguration()
                dynamoDBClientConfig.connectionTimeout =
                    RemoteConfigRepoImpl.getInstance().getLong("timeout_dynamodb").toInt()
                val region = Regions.AP_SOUTH_1
                val awsCredentialsProvider =
                    CognitoCachingCredentialsProvider(
                        application.applicationContext,
                        "YOUR_COGNITO_IDENTITY_POOL_ID",
                        region,
                        dynamoDBClientConfig
                    )
                // Default settings for the DynamoDB requests themselves, shared by the client and
                // its HTTP transport.
                val httpClientConfig = ClientConfiguration()
                val client =
                    AmazonDynamoDBClient(
                        awsCredentialsProvider,
                        httpClientConfig,
                        UrlHttpClient(httpClientConfig)
                    )
                application.dynamoDbClient = client
                client.setRegion(RegionUtils.getRegion(region.getName()))
            }

            val amazonDb = application.dynamoDbClient!!
            mapper.dynamoDBClient(amazonDb)
            val dynamoDBMapperConfig1 = DynamoDBMapperConfig.DEFAULT
            application.dynamoDbMapper = mapper.dynamoDBMapperConfig(dynamoDBMapperConfig1).build()
        }
        this.mapper = application.dynamoDbMapper!!

        // Read once here; remote config changes after construction are not picked up.
        this.retryCount = RemoteConfigRepoImpl.getInstance().getLong("api_retry_count")

        // Release builds use the production tables, every other build the dev tables
        this.tablePrefix =
            if (GarrotecApplication.instance!!.packageName == "com.sydalin.garrotec") {
                "garrotec_"
            } else {
                "garrotec_dev_"
            }
    }

    fun retryRequest(callback: AppDataRepositoryImplGetAllShrutisCallback, numberOfRetries: Int) {
        // Retries proceed while the count is at most retryCount: with 3, counts 0 to 3 run and 4
        // returns.
        if (numberOfRetries > retryCount) {
            AmazonClientException("some  error occurred")
            return
        }
        // Each retry runs on its own new thread, carrying the count and this instance.
        val task = Thread(RunnableDispatcher(numberOfRetries, callback, this))
        task.start()
    }
}
