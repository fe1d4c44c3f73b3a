/*
 * Keeps the state behind the bites screens and publishes it through LiveData. It holds three
 * lists: a paged feed in sortedSavedBites, a paged per-artist list in artist_bites, and a saved
 * list read from the repository. The feed and artist lists live in the companion object, so every
 * instance of this view model shares them and they outlast onCleared. The sync methods patch like
 * and save fields in place in both lists, so every holder of those objects sees the change. Most
 * repository calls run on Dispatchers.Main in a private scope that onCleared cancels, while the
 * feed is collected in viewModelScope.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.firestore.Source
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.bites.GetMusicBiteFromArtistResponse
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.BytesRepository
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.ui.features.bites.BitesFragment
import com.sydalin.garrotec.ui.features.bites.PagerAdapter
import com.sydalin.garrotec.ui.features.bites.VideoData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest

import timber.log.Timber

class BytesViewModel(private val bytesRepository: BytesRepository,sharePrefHelper: SharedPreferenceHelper) : ViewModel() {

    /**
     * Process-wide repository, used here only to read and write the user's tutorial flags.
     */
    val appDataRepository :AppDataRepository = AppDataRepositoryImpl.getInstance()
    private val bitesLiveData = MutableLiveData<List<VideoData>>()
    private val artistResponseLiveData = MutableLiveData<GetMusicBiteFromArtistResponse>()
    private val savedBitesLiveData = MutableLiveData<List<VideoData>>()
    private val updateBiteStatusLiveData = MutableLiveData<Resource<String>>()
    private val submitRatingLiveData = MutableLiveData<Resource<String>>()
    private val currentBitesLiveData = MutableLiveData<List<VideoData>>()
    /**
     * SupervisorJob lets one failing launch end without cancelling its siblings; it has no
     * dispatcher, so each launch below passes Dispatchers.Main itself.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Set from the last feed page's endOfPage flag; while true, getVideoData does nothing unless
     * asked for the first page.
     */
    private var endReached = false
    /**
     * Guards getVideoData against starting a second collection while one is in flight.
     */
    private var loadingVideos = false
    companion object {
        /**
         * Feed list filled page by page in arrival order; after the last page it ends with the
         * no-more sentinel.
         */
        val sortedSavedBites=ArrayList<VideoData>()
        /**
         * Set from the artist response's isEndOfPage; once true, loadBitesFromArtist republishes
         * artist_bites without calling the repository.
         */
        private var isBitesLoaded:Boolean=false

        /**
         * Page number from the last artist response, passed as the page for the next
         * getBitesFromArtist request.
         */
        private var viewPortionBites=0
        val artist_bites=java.util.ArrayList<VideoData>()
        /**
         * Holds the latest emission of getVideoList in emission order; only the published copy is
         * sorted.
         */
        val saved_bites=java.util.ArrayList<VideoData>()

        fun isBitesLoadedNow(): Boolean {
            return isBitesLoaded
        }

        fun setBitesLoadedNow(isBitesLoaded: Boolean) {
            this.isBitesLoaded = isBitesLoaded
        }

        fun getViewPortionNow(): Int {
            return viewPortionBites
        }
        fun getSortedSavedBitesNow(): MutableList<VideoData> {
            return sortedSavedBites
        }
        fun setViewPortionNow(position: Int) {
            this.viewPortionBites = position
        }
    }
    /**
     * Invoked by saveMusicBite once for each emission of its repository flow.
     */
    interface BiteSavedCallBack{
        fun onBiteSaved()
    }


    /**
     * Wraps the failure's message in a new Exception; nothing is recorded when crashlytics is
     * null.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        GarrotecApplication.crashlytics?.recordException(Exception("bytes loading error: ${throwable.localizedMessage}"))
    }

    override fun onCleared() {
        // Cancels every launch made in scope, so pending repository calls stop with the screen.
        scope.cancel()
        super.onCleared()
    }

    val savedBitesLive: LiveData<List<VideoData>>
        get() = savedBitesLiveData

    /**
     * Copies like state from bite onto every entry with the same videoId in both shared lists. It
     * also queues insertVideo through updateSavedItem; that write runs later, on the main
     * dispatcher.
     */
    fun syncLike(bite:VideoData){
        BitesFragment.setBitesChanged(true)
        updateSavedItem(bite)
        Timber.d("syncLike :=> %s",artist_bites.size.toString())
        artist_bites.forEachIndexed{index, it ->
            Timber.d("syncLike :=> forEachIndexed: %s",it.isLikedByUser.toString())
            if(bite.videoId==it.videoId){
                Timber.d("syncLike :=> forEachIndexed if before: %s",artist_bites[index].isLikedByUser.toString())
                artist_bites[index].isLikedByUser = bite.isLikedByUser
                artist_bites[index].likeCount = bite.likeCount
                artist_bites[index].likeText = bite.likeText
                Timber.d("syncLike :=> forEachIndexed if post: %s",artist_bites[index].isLikedByUser.toString())
            }
        }
        sortedSavedBites.forEachIndexed{index, it ->
            Timber.d("syncLike :=> forEachIndexed: %s",it.isLikedByUser.toString())
            if(bite.videoId==it.videoId){
                Timber.d("syncLike :=> forEachIndexed if before: %s",sortedSavedBites[index].isLikedByUser.toString())
                sortedSavedBites[index].isLikedByUser = bite.isLikedByUser
                sortedSavedBites[index].likeCount = bite.likeCount
                sortedSavedBites[index].likeText = bite.likeText
                Timber.d("syncLike :=> forEachIndexed if post: %s",sortedSavedBites[index].isLikedByUser.toString())
            }
        }
    }

    /**
     * Unlike syncLike, copies only isSavedByUser and makes no repository call.
     */
    fun syncSave(bite:VideoData){
        BitesFragment.setBitesChanged(true)
        Timber.d("syncSave :=> %s",artist_bites.size.toString())
        artist_bites.forEachIndexed{index, it ->
            Timber.d("syncSave :=> forEachIndexed: %s",it.isSavedByUser.toString())
            if(bite.videoId==it.videoId){
                Timber.d("syncSave :=> forEachIndexed if before: %s",artist_bites[index].isSavedByUser.toString())
                artist_bites[index].isSavedByUser = bite.isSavedByUser
                Timber.d("syncSave :=> forEachIndexed if post: %s",artist_bites[index].isSavedByUser.toString())
            }
        }
        sortedSavedBites.forEachIndexed{index, it ->
            Timber.d("syncLike :=> forEachIndexed: %s",it.isSavedByUser.toString())
            if(bite.videoId==it.videoId){
                Timber.d("syncLike :=> forEachIndexed if before: %s",sortedSavedBites[index].isSavedByUser.toString())
                sortedSavedBites[index].isSavedByUser = bite.isSavedByUser
                Timber.d("syncLike :=> forEachIndexed if post: %s",sortedSavedBites[index].isSavedByUser.toString())
            }
        }
    }

    fun getBitesLiveData(): LiveData<List<VideoData>> {
        return bitesLiveData
    }

    val artistResponseLive: LiveData<GetMusicBiteFromArtistResponse>
        get() = artistResponseLiveData

    /**
     * Builds a fresh end-of-feed marker with id "no_more_Bites" and fixed placeholder fields on
     * each call.
     */
    private fun createNoMoreBite(): VideoData {
        return VideoData("no_more_Bites",null,null,
            null,"","",null,null,"",
            false,null,null,null,0,false,null,false)
    }

    /**
     * Asking for the first page clears endReached, so a refresh always runs unless a load is
     * already in flight.
     */
    fun getVideoData(isFirstPage:Boolean){
        if(isFirstPage)
            endReached=false
        if(loadingVideos || endReached)
            return
        loadingVideos=true
        // Example: page one has 5 items with endOfPage false, so the list holds 5. Page two has 3
        // items with endOfPage true, giving 5 + 3 + sentinel = 9. Any later call that is not for
        // the first page then returns at once.
        bytesRepository.observeBites(isFirstPage).mapLatest { it ->
            val list = it.videoData
            Timber.d("Bites check: getVideoData ")
            if(isFirstPage)
                getSortedSavedBitesNow().let { videoDatas ->
                    videoDatas.clear()
                }
            // remove matches by equals against a new marker, so dropping the old sentinel depends
            // on VideoData's equality.
            getSortedSavedBitesNow().remove(createNoMoreBite())
            endReached=it.endOfPage
            if(list != null) {
                // An empty page is also treated as the end and gets the sentinel.
                if(list.isEmpty() || endReached)
                    (list as MutableList<VideoData>).add(createNoMoreBite())
            }
            if(list != null) {
                sortedSavedBites.addAll(list)
                // Posts the same list instance each time, so observers receive the shared list
                // rather than a copy.
                sortedSavedBites.let { videoDatas ->
                    currentBitesLiveData.value = videoDatas
                }
            }
            // Reset after each emission so the next page can be requested.
            loadingVideos=false
        }.catch {
            // Clears the in-flight flag on failure, otherwise every later call would return early.
            loadingVideos=false
        }.launchIn(viewModelScope)

    }


    /**
     * Appends the next artist page to artist_bites and posts the whole list. On success it also
     * posts the raw response.
     */
    fun loadBitesFromArtist(artistData: VideoData) {
        scope.launch(Dispatchers.Main + exceptionHandler) {

            // Cached path: all pages were already loaded, so the full list is posted again.
            if(isBitesLoadedNow()){
                bitesLiveData.value = artist_bites
                return@launch
            }
            val job = bytesRepository.getBitesFromArtist(artistData, getViewPortionNow())
            job.collect {
                when (it) {
                    is DataState.Success -> {
                        it.data.videos?.let { videos ->
                            // ids are taken once, before any new bite is added
                            val videoIds = artist_bites.map { data -> data.videoId }
                            videos.forEach { video ->
                                if (!videoIds.contains(video.videoId)) {
                                    artist_bites.add(video)
                                }
                            }
                        }
                        // A missing page number falls back to 0.
                        setViewPortionNow(it.data.pageNumber ?: 0)
                        setBitesLoadedNow(it.data.isEndOfPage)

                        val data: List<VideoData> =  artist_bites
                        bitesLiveData.value = data
                        it.data?.let { response -> artistResponseLiveData.value = response }
                    }
                    is DataState.Error -> {
                        // Error posts an empty list but keeps artist_bites and the paging state,
                        // so a retry continues from the same page.
                        bitesLiveData.value = ArrayList<VideoData>()
                    }
                    else -> {
                        //nothing to do
                    }
                }
            }

        }
    }

    /**
     * Resets artist paging so the next loadBitesFromArtist fetches from page 0 into an empty list.
     */
    fun clearArtistBites(){
        artist_bites.clear()
        setBitesLoadedNow(false)
        setViewPortionNow(0)
    }





    /**
     * Each emission replaces saved_bites and posts a copy sorted newest first by createdTimestamp.
     */
    fun loadSavedBites() {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.getVideoList()

            job.collect {
                saved_bites.clear()
                saved_bites.addAll(it)

                // The sort is stable, so bites with equal timestamps keep their emission order.
                val sortedList = saved_bites.sortedByDescending{it.createdTimestamp}

                savedBitesLiveData.value = sortedList
            }
        }
    }

    /**
     * musicBiteId must be non-null; otherwise the NullPointerException goes to exceptionHandler.
     * Emissions of updateBiteStatus are ignored.
     */
    fun rateMusicBite(musicBiteId: String?, rating: Int) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.updateBiteStatus(musicBiteId!!, rating)
            job.collect {
            }
        }
    }



    /**
     * Clears the artist cache synchronously before launching submitBiteRating, so the artist list
     * is reset even if that call fails.
     */
    fun updateBitesViewPortion(position: Int, musicBiteId: String?) {
        clearArtistBites()
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.submitBiteRating(position, musicBiteId!!)
            job.collect {
            }



        }
    }

    /**
     * Lets callers set the feed paging guard directly.
     */
    fun setEndReached(endReached: Boolean) {
        this.endReached = endReached
    }

    fun setLoadingVideos(loadingVideos: Boolean) {
        this.loadingVideos = loadingVideos
    }

    /**
     * Passes the id to likeBite; emissions are ignored, and a null id ends in exceptionHandler.
     */
    fun shareMusicBite(musicBiteId: String?) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.likeBite(musicBiteId!!)
            job.collect {
            }

        }
    }

    /**
     * Passes the id to unlikeBite, with the same null rule as above.
     */
    fun updateMusicBitePractice(musicBiteId: String?) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.unlikeBite(musicBiteId!!)
            job.collect {
            }

        }
    }

    /**
     * After each emission of deleteBite, it reloads the saved list and then notifies the callback,
     * if one is given.
     */
    fun saveMusicBite(musicBiteId: String?, biteSavedCallBack: BiteSavedCallBack?) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val job = bytesRepository.deleteBite(musicBiteId!!)
            job.collect {
                loadSavedBites()
                biteSavedCallBack?.onBiteSaved()
            }

        }
    }

    /**
     * Sets both tutorial flags true in two independent requests; a failure of either is only
     * logged.
     */
    fun setBitesIntroAsShown() {
        scope.launch(Dispatchers.Main + exceptionHandler)
        {
            appDataRepository.updateUserBooleanProperty(
                "bites_swipe_up_tutorial_shown",
                true
            ) { _, error ->
                if(error==null){
                    Timber.d("Success in updating user BITES_SWIPE_UP_TUTORIAL_SHOWN")
                }else{
                    Timber.d("Error in updating user BITES_SWIPE_UP_TUTORIAL_SHOWN")
                }
            }
            appDataRepository.updateUserBooleanProperty("bites_intro_shown", true) { _, error ->
                if(error==null){
                    Timber.d("Success in updating user BITES_INTRO_SHOWN")
                }else{
                    Timber.d("Error in updating user BITES_INTRO_SHOWN")
                }
            }
        }
    }
    /**
     * The stamped createdTimestamp is what loadSavedBites sorts on. The object is changed in place
     * before removeVideo receives it.
     */
    fun addToSavedBite(biteData: VideoData) {
        biteData.isSavedByUser=true
        biteData.createdTimestamp = System.currentTimeMillis()
        scope.launch(Dispatchers.Main + exceptionHandler) {
            bytesRepository.removeVideo(biteData)
        }

    }

    /**
     * Clears the saved flag on the caller's object, then hands it to updateVideo.
     */
    fun removedFromSavedBite(biteData: VideoData) {
        biteData.isSavedByUser=false
        scope.launch(Dispatchers.Main + exceptionHandler) {
            bytesRepository.updateVideo(biteData)
        }
    }

    /**
     * Launches insertVideo without waiting; syncLike calls this on every like change.
     */
    fun updateSavedItem(biteData: VideoData) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            bytesRepository.insertVideo(biteData)
        }
    }

    val currentBitesLive: LiveData<List<VideoData>>
        get() = currentBitesLiveData

    /**
     * If the user record lacks bites_swipe_up_tutorial_shown or holds false, marks the page at
     * position as loading and sets both flags true. Later calls then see true and do nothing; on a
     * fetch error nothing happens.
     */
    fun setSwipeUpBitesTutorial(adapter: PagerAdapter, position: Int) {
        scope.launch(Dispatchers.Main + exceptionHandler)
        {
            appDataRepository.fetchUserData(Source.DEFAULT, true){data, error ->
                if(error==null){
                    if((data["bites_swipe_up_tutorial_shown"] ?: false) == false){

                        adapter.setLoadingAt(position,true)
                        setBitesIntroAsShown()
                    }
                }
            }
        }
    }

    /**
     * Read by the screens to decide whether to ask for another page.
     */
    fun isEndReached(): Boolean {
        return endReached
    }

    /*
     * The names the bites screens use.
     */
    fun loadVideoData(isInitialLoad: Boolean) = getVideoData(isInitialLoad)

    /**
     * Same as removedFromSavedBite.
     */
    fun removeFromSavedBite(biteData: VideoData) = removedFromSavedBite(biteData)

    /** "Sing now" on a bite counts as practising it. */
    fun markBiteOpened(musicBiteId: String?) = updateMusicBitePractice(musicBiteId)

    /**
     * Forwards through markBiteOpened to updateMusicBitePractice, which calls unlikeBite.
     */
    fun setCurrentVideoId(musicBiteId: String?) = markBiteOpened(musicBiteId)
}
