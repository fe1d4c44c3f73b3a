/*
 * Loads shruti reference data and lesson media for practice sessions, checking local storage first
 * and falling back to a remote metadata service keyed by the signed-in Firebase user. Remote
 * shruti results are written to the local database and the in-memory cache, so later reads go
 * through LocalStorageImpl. The tonic option builder depends on that shruti map and may rebuild
 * the shruti table and refetch when a requested key is absent. Media lookup uses the same pattern:
 * cache hit first, otherwise fetch lesson metadata, save it, then query the saved rows.
 */
package com.sydalin.garrotec.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataRequest
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataRequest
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.PracticeRepository
import com.sydalin.garrotec.legacy.data.DynamoDBUtils
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.Utils
import timber.log.Timber

/**
 * The injected activeCourseRepository is held but not read by any method here.
 */
class PracticeRepositoryImpl(val activeCourseRepository: ActiveCourseRepository) : PracticeRepository {

    /**
     * Any exception is logged and turned into null, including the one thrown when there is no
     * signed-in user or the response has no shruti details.
     */
    override suspend fun fetchShrutiFromRemote(): List<Shruti>? {
        try {
            val uid = FirebaseAuth.getInstance().currentUser!!.uid
            val shrutiMetadataRequest = ShrutiMetadataRequest(uid)
            val shrutiMetadataService = DynamoDBApiImpl.createMetadataService()
            val shruti = shrutiMetadataService.getShrutiMetadata(shrutiMetadataRequest).data
            return ShrutiMetadataNetworkMapper().toShrutis(shruti?.shrutiDetails!!)
        } catch (ex: Exception) {
            Timber.e("fetchShrutiFromRemote Exception=> $ex")
        }
        return null
    }

    /**
     * Returns the local list when it is non-empty; otherwise fetches remotely and stores the
     * result in both the database and the cache. A null remote result is returned as null.
     */
    override suspend fun fetchShrutiList() : List<Shruti>?{
        var shrutiList: List<Shruti>? = LocalStorageImpl.getShrutiList(null)
        if (shrutiList == null || shrutiList.size == 0) {
            shrutiList = fetchShrutiFromRemote()
            if (shrutiList != null) {
                LocalStorageImpl.getInstance().insertShruti(shrutiList, null)
                LocalStorageImpl.addShrutiToCache(shrutiList)
            }
        }
        // Sorted ascending by frequency, so 261.6 Hz comes before 293.7 Hz regardless of storage
        // order.
        if ((shrutiList != null) && (shrutiList.size != 0)) {
            shrutiList = shrutiList.sortedWith(compareBy<Shruti> { it.freqHz })
        }
        return shrutiList
    }

    /**
     * Always calls the remote service, but the returned map comes from the local cache, so it is
     * empty rather than null when nothing is cached.
     */
    override suspend fun fetchAndUpdatedShrutiMap(): Map<String, Shruti> {
        val shrutiMap: Map<String, Shruti>
        val shrutiList = fetchShrutiFromRemote()
        if (shrutiList != null) {
            LocalStorageImpl.getInstance().insertShruti(shrutiList, null)
            LocalStorageImpl.addShrutiToCache(shrutiList)
        }
        LocalStorageImpl.addShrutiToCache(shrutiList)
        shrutiMap = LocalStorageImpl.getShrutiMap() ?: emptyMap()
        return shrutiMap
    }
    /**
     * Returns shruti ids for the lesson's tonic options, optionally widened with matching shrutis
     * up to three octaves above and below, sorted by frequency.
     */
    override suspend fun popluateShrutiOptionsWithOctaves(lessonTonicOptions: List<String>?): List<String> {
        var shrutiKeys: MutableList<String>
        // The remote fetch is used only when the local cache has no map at all.
        var shrutiMap = LocalStorageImpl.getShrutiMap() ?: fetchAndUpdatedShrutiMap()
        if (lessonTonicOptions != null) {
            for (key in lessonTonicOptions) {
                // The table reset and refetch run once for each requested key that is missing, and
                // shrutiMap is replaced each time.
                if (shrutiMap[key] == null) {
                    // A requested shruti is missing: recreate the shruti table and fetch it again
                    val database = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
                    database.beginTransaction()
                    try {
                        database.execSQL("DROP TABLE IF EXISTS shruti")
                        AppExecutors.getInstance().ioExecutor.execute { }
                    } finally {
                        database.setTransactionSuccessful()
                        database.endTransaction()
                    }
                    Timber.d("Dropping of tables finished")
                    val database1 = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
                    database1.beginTransaction()
                    try {
                        // The recreated schema has to match the columns that insertShruti writes,
                        // or the refetch that follows cannot repopulate the table.
                        database1.execSQL("CREATE TABLE shruti(shruti_id TEXT PRIMARY KEY,name TEXT,freq_hz REAL NOT NULL,label TEXT,s3_audio_file_key TEXT,has_nornelin_file BOOLEAN NOT NULL DEFAULT 0,audio_file_url TEXT)")
                        AppExecutors.getInstance().ioExecutor.execute { }
                    } finally {
                        database1.setTransactionSuccessful()
                        database1.endTransaction()
                    }
                    Timber.d("Dropping of tables finished")
                    shrutiMap = fetchAndUpdatedShrutiMap()
                }
            }
        }
        val options: MutableList<Shruti?> = ArrayList()
        val shrutiKey = shrutiMap!!.keys
        // Octave expansion applies only when octaveMode is 1 or 2; any other value keeps just the
        // lesson's own options. A null lessonTonicOptions throws at the !! in either branch.
        if (GarrotecApplication.octaveMode != 1 && GarrotecApplication.octaveMode != 2) {
            for (lessonTonicOption in lessonTonicOptions!!) {
                options.add(shrutiMap[lessonTonicOption])
            }
            // Options missing from the map stay as null entries through the sort and are dropped
            // when the ids are collected below.
            options.sortWith(compareBy<Shruti?> { it?.freqHz })
            shrutiKeys = ArrayList()
            for (lessonTonicOption in options) {
                if (lessonTonicOption != null) shrutiKeys.add(lessonTonicOption.id)
            }
            Timber.d(
                "LESSON_PRE_LOAD_TIME :=> popluateShrutiOptionsWithOctaves onResult_2: %s",
                System.currentTimeMillis()
            )
        } else {
            // Holds the six octave-shifted frequencies for the current option, ordered from three
            // octaves down to three octaves up.
            val octaves = DoubleArray(6)
            for (lessonTonicOption in lessonTonicOptions!!) {
                Timber.d("Looking for a shruti with id: $lessonTonicOption")
                if (shrutiMap[lessonTonicOption] != null) {
                    // For a 240 Hz shruti the targets are 30, 60, 120, 480, 960 and 1920 Hz.
                    octaves[0] = shrutiMap[lessonTonicOption]?.freqHz!! / 8 // 3 octave down
                    octaves[1] = shrutiMap[lessonTonicOption]?.freqHz!! / 4 // 2 octave down
                    octaves[2] = shrutiMap[lessonTonicOption]?.freqHz!! / 2 // 1 octave down
                    octaves[3] = shrutiMap[lessonTonicOption]?.freqHz!! * 2.0 // 1 octave up
                    octaves[4] = shrutiMap[lessonTonicOption]?.freqHz!! * 4.0 // 2 octave up
                    octaves[5] = shrutiMap[lessonTonicOption]?.freqHz!! * 8.0 // 3 octave up
                }
                for (i in 0..5) {
                    for (key in shrutiKey) {
                        // A key matches when its frequency is within 0.5 Hz of the target, and
                        // only the first matching key in map iteration order is added for each
                        // target.
                        if (Math.abs(octaves[i] - shrutiMap[key]?.freqHz!!) < 0.5) {
                            Timber.d("SHRUTI_ISSUE :=> add keys: %s", shrutiMap[key])
                            options.add(shrutiMap[key])
                            break
                        }
                    }
                }
            }
            // The lesson's own options are added after the octave matches, so the id list is built
            // from both sets before sorting.
            for (lessonTonicOption in lessonTonicOptions) {
                Timber.d(
                    "SHRUTI_ISSUE :=> add lessonTonicOptions: %s : %s",
                    lessonTonicOption,
                    shrutiMap[lessonTonicOption]
                )
                options.add(shrutiMap[lessonTonicOption])
            }
            options.sortWith(compareBy<Shruti?> { it?.freqHz })
            shrutiKeys = ArrayList()
            for (lessonTonicOption in options) {
                if (lessonTonicOption != null) {
                    shrutiKeys.add(lessonTonicOption.id)
                }
            }
            Timber.d(
                "LESSON_PRE_LOAD_TIME :=> popluateShrutiOptionsWithOctaves: %s",
                System.currentTimeMillis()
            )
        }
        // The ids are passed through Utils.replaceDupString and returned as a new mutable list.
        return Utils.replaceDupString(ArrayList(shrutiKeys)).toMutableList()
    }
    /**
     * Returns the media for this lesson and shruti, using the cache first and otherwise loading
     * lesson metadata from the remote service.
     */
    override suspend fun fetchMedia(lessonId: String, moduleId: String, shruti: String, isCustomContent: Boolean): Media? {

        val nornelin: Media? = LocalStorageImpl.getMedia(lessonId, shruti)
        Timber.d("CACHE media found $nornelin")
        if (nornelin != null) {
            return nornelin
        }

        try {
            val uid = FirebaseAuth.getInstance().currentUser!!.uid
            val lessonMetadataRequest = LessonMetadataRequest(lessonId, moduleId, uid, isCustomContent)
            val lessonMetadataService = DynamoDBApiImpl.createMetadataService()

            val lessonMetadata = lessonMetadataService.getLessonMetadata(lessonMetadataRequest)?.data
            val mediaList = lessonMetadata?.mediaDetails

            if (mediaList != null) {
                // The fetched media is saved before the lookup below, because that lookup reads
                // from local storage rather than from the response.
                LocalStorageImpl.saveMediaList(DynamoDBUtils.toMediaList(mediaList))

                // update the nornelin as the earlier one was null
                val nornelinIds: MutableList<String> = ArrayList()
                var loadMedia: Media? = null
                mediaList.forEach {
                    nornelinIds.add(it.parseId)
                }
                // Ids are tried in the order the response lists them, and the first stored row
                // matching both the shruti and that id is returned.
                for (i in nornelinIds.indices) {
                    // Single quotes are doubled so that a value containing an apostrophe stays
                    // inside its SQL string literal.
                    val query = "shruti='" + shruti.replace("'", "''") + "' AND media_id='" + nornelinIds[i].replace("'", "''") + "'"
                    val matchingMedia = LocalStorageImpl.getMediaList(query)
                    if ((matchingMedia != null) && (matchingMedia.size != 0)) {
                        loadMedia = matchingMedia[0]
                        break
                    }
                }
                Timber.d("Test321@ fetchMedia loadMedia : $loadMedia ")
                return loadMedia
            }
            // nornelin is null here, so a response without media details yields null.
            return nornelin
        } catch (ex: Exception) {
            Timber.e("fetchMedia Exception=> $ex")
            // Any failure, including a missing signed-in user, is logged and yields null, because
            // nornelin is null once the cache lookup has missed.
            return nornelin
        }
    }

}
