/*
 * Keeps a mentor chat's messages in one in-memory set and exposes it in two ways: through returned
 * flows, and through a LiveData that a push listener updates. The service fills the set batch by
 * batch. loadChats drives reading: on a fresh load it resets the service listener, seeds the set
 * once, then walks batches forward to the newest or backward to older ones, tracking the lowest
 * and highest batch held in two counters. Sending goes through uploadMessage, which for audio
 * first requests an upload slot, uploads the file, then posts the chat message and re-keys it
 * under the server's document id. Downloads resolve URLs for feedback audio and message audio
 * before handing off to the download service, and mentor details are cached as JSON in shared
 * preferences and edited in place by two count helpers.
 */
package com.sydalin.garrotec.data.repository.mentor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntityMapper
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao
import com.sydalin.garrotec.data.network.common.DownloadService
import com.sydalin.garrotec.data.network.common.UploadService
import com.sydalin.garrotec.data.network.mentor.chat.ChatService
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntityMapper
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsRequest
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistRequest
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistResponse
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.FeedbackModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingResponse
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.max
import kotlin.math.min

/**
 * Nothing here serialises callers: the counters below are plain fields, and the set is written
 * both by suspend calls and by the listener coroutine on Dispatchers.Default.
 */
class ChatRepositoryImpl(
    val context: Context,
    val auth: FirebaseUserAuth,
    val chatService: ChatService,
    val client: MentorRestClient,
    val downloadService: DownloadService,
    val uploadService: UploadService,
    val chatDao: ChatDao,
    val chatFeedbackDao: ChatFeedbackDao,
    val networkEntityMapper: ChatNetworkEntityMapper,
    feedbackCacheEntityMapper: ChatFeedbackCacheEntityMapper,
    val mentorLessonsRepository: MentorLessonRepository
) : ChatRepository {

    /**
     * Highest batch number held. A value of 0 together with firstBatchInCache at Integer.MAX_VALUE
     * means no batch is known yet, which makes the next fetch ask for batch null.
     */
    var lastBatchInCache = 0
    /**
     * Lowest batch held, Integer.MAX_VALUE until a batch is seen, so that min() against any real
     * batch replaces it.
     */
    var firstBatchInCache = Integer.MAX_VALUE
    /**
     * A copy-on-write set, so iteration (as in toList and the filters) sees a stable snapshot
     * while the listener coroutine adds entries. Duplicates are dropped by MessageModel equality,
     * which the send path relies on when it re-keys a message.
     */
    var messageCache: MutableSet<MessageModel> = CopyOnWriteArraySet()
        private set
    /**
     * Posted by the batch listener with a list snapshot, and set to null by closeConnection.
     */
    val chatMessagesLiveData = MutableLiveData<List<MessageModel>>()

    /**
     * Fills each review message's reviewedDocDuration from the message it reviews. The parent is
     * found in a snapshot of the cache by building MessageModel(reviewedDocId) and relying on
     * equality to match the stored message. Reviews already marked reviewedDocDurationSet are
     * skipped, and a review whose parent is not held stays untouched until a later call.
     */
    fun linkParentMessages() {
        messageCache.toList().let {
            it.filter { message -> message.isReview }
                .forEach { oMessage ->
                    if (!oMessage.reviewedDocDurationSet) {
                        oMessage.reviewedDocId?.let { tDrawerCommand ->
                            val index = it.indexOf(MessageModel(tDrawerCommand))
                            // indexOf gives -1 when the parent has not been loaded yet, for
                            // example when it sits in an older batch.
                            if (index > -1) {
                                val parentMessage = it[index]
                                oMessage.reviewedDocDuration = parentMessage.getDuration(context)
                            }
                        }
                    }

                }
        }
    }

    /**
     * Seeds the set once: if anything is already held it returns at once, so a later call with
     * another mentorChatId does not reload. Each mapped message widens the batch bounds, saves its
     * mentor lesson, and has its durations and feedback audio resolved from local files before it
     * is stored.
     */
    suspend fun retrieveChatEntriesFromCache(
        mentorChatId: String,
        collector: FlowCollector<DataState<Set<MessageModel>>>,
    ) {
        if (messageCache.isNotEmpty()) return

        val entries = chatService.getChatMessages(mentorChatId)
        messageCache.addAll(entries.map {
            val message = networkEntityMapper.toMessageModel(it)
            // Example: messages in batches 3, 4 and 4 leave lastBatchInCache at 4 and
            // firstBatchInCache at 3.
            lastBatchInCache = max(lastBatchInCache, message.batch)
            firstBatchInCache = min(firstBatchInCache, message.batch)
            message.mentorLesson?.also {
                mentorLessonsRepository.saveLesson(it)
                // A duration of exactly 0.0 is treated as unknown and replaced by the lesson's
                // duration.
                if (message.audioDuration == 0.0) {
                    message.audioDuration = it.audioDuration.toDouble()
                }

            }
            if (message.needsLocalDuration())
                message.loadLocalDuration(context)
            message.feedbackList?.forEach { it.resolveLocalAudio(context) }
            message
        })

        // An empty result emits nothing, so the collector sees only the earlier Loading until the
        // network step emits.
        if (messageCache.isNotEmpty()) {
            linkParentMessages()
            collector.emit(DataState.Success(messageCache))
        }

    }

    /**
     * Fetches batches until a stop rule holds, emitting the whole set after each batch. Forward
     * mode starts at lastBatchInCache and steps up until it reaches chatService.latestBatch; older
     * mode starts one below firstBatchInCache and steps down. Both keep going while the set holds
     * 10 or fewer messages and batch 1 is not reached, and older mode also continues while
     * documentIdToSearch is not found. Any exception ends the walk with an Error emission.
     */
    suspend fun retrieveChatEntriesFromFireStore(
        collector: FlowCollector<DataState<Set<MessageModel>>>,
        mentorChatId: String,
        fetchOlder: Boolean,
        documentIdToSearch: String?
    ) {
        try {
            // Messages fetched by all iterations of the loop below
            val messages = ArrayList<MessageModel>()
            // messages is not cleared between iterations, so later steps scan everything fetched
            // during this call.
            var loopEnded = false
            while (!loopEnded) {
                // Example: with bounds 3..5, an older fetch asks for batch 2, and a forward fetch
                // asks for batch 5 again to pick up its newer messages.
                var batch: Int? =
                    if (firstBatchInCache == Integer.MAX_VALUE && lastBatchInCache == 0)
                        null
                    else if (fetchOlder)
                        firstBatchInCache - 1
                    else
                        lastBatchInCache
                val requestedBatch = batch
                // Asks only for entries after the highest index already held in that batch; -1
                // asks for the whole batch, as for a batch not held at all.
                val maxIndexSent = messageCache
                    .filter { it.batch == batch }.maxByOrNull { it.index }?.index
                    ?: -1L
                val entries = chatService.getChatMessagesSince(
                    mentorChatId,
                    batch,
                    maxIndexSent
                )
                messages.addAll(entries.map { entityMap ->
                    val message = networkEntityMapper.toMessageModel(entityMap)
                    message.mentorLesson?.also {
                        mentorLessonsRepository.saveLesson(it)
                        if (message.audioDuration == 0.0) {
                            message.audioDuration = it.audioDuration.toDouble()
                        }
                    }
                    message
                })
                // Reset each iteration but computed over all accumulated messages; once true it
                // stays true within that iteration. batch ends as the batch of the last message in
                // the list.
                var foundDocumentIdToSearch = false
                messages.forEach {
                    if (!foundDocumentIdToSearch && documentIdToSearch != null) {
                        foundDocumentIdToSearch = (it.documentId == documentIdToSearch)
                    }
                    batch = it.batch
                }
                if (messages.isNotEmpty())
                    messageCache.addAll(messages)
                else {
                    // With nothing fetched, the service's latestBatch becomes the bound.
                    batch = chatService.latestBatch
                }
                // An older fetch whose requested batch returned nothing moves its bound to that batch.
                if (fetchOlder && requestedBatch != null && entries.none())
                    batch = requestedBatch
                linkParentMessages()
                collector.emit(DataState.Success(messageCache))
                // Older mode ends after one step, unless a searched document is still missing, in
                // which case it stops only at batch 1.
                if (fetchOlder) {
                    loopEnded = if (documentIdToSearch != null && !foundDocumentIdToSearch)
                        batch!! == 1
                    else
                        true
                    // The lower bound moves to the batch just handled; if no upper bound was set
                    // yet, the same batch becomes it.
                    firstBatchInCache = batch!!
                    if (lastBatchInCache == 0) {
                        lastBatchInCache = firstBatchInCache
                    }
                    if (loopEnded) {
                        // Example: after loading batch 4 with 8 messages held, 8 > 10 and 4 <= 1
                        // are both false, so the loop asks for batch 3 next.
                        loopEnded = messageCache.size > 10 || firstBatchInCache <= 1
                    }
                    if (!loopEnded) {
                        Timber.d("load chat while loop continue; reviewedDoc: $documentIdToSearch; documentFound: $foundDocumentIdToSearch; batch: $batch; cacheSize: ${messageCache.size}; firstBatchInCache: $firstBatchInCache")
                    } else {
                        Timber.d("load chat while loop ended")
                    }
                } else {
                    // Forward mode: the handled batch becomes the upper bound.
                    lastBatchInCache = batch!!
                    if (firstBatchInCache == Integer.MAX_VALUE) {
                        firstBatchInCache = lastBatchInCache
                    }
                    // Stops once the upper bound reaches the latestBatch the service currently
                    // reports.
                    loopEnded = chatService.latestBatch <= lastBatchInCache
                    if (!loopEnded) {
                        // Raising the bound makes the next iteration request the following batch,
                        // with maxIndexSent of -1 when none of its messages are held.
                        lastBatchInCache = lastBatchInCache + 1
                        Timber.d("load chat while loop continue; latestBatch: ${chatService.latestBatch}; lastBatchInCache: $lastBatchInCache")
                    } else if (messageCache.size > 10 || firstBatchInCache <= 1) {
                        Timber.d("load chat while loop ended")
                    } else {
                        // With too few messages after reaching the newest batch, a nested older
                        // walk fills in earlier batches, and since loopEnded is already true the
                        // outer loop ends after it. Example: a first load returning 4 messages of
                        // batch 7, with latestBatch reported as 7, requests batch 6 next.
                        retrieveChatEntriesFromFireStore(collector, mentorChatId, true, null)
                        Timber.d("load older chat; cache size: ${messageCache.size}; firstBatchInCache: $firstBatchInCache")
                    }
                }
            }
            // Runs after every completed walk, including the nested one, so one load can mark
            // messages seen and reset the cached unread count twice. sendChatMessagesSeen swallows
            // its own errors, while a failure in clearUnreadMessageCount reaches the catch below.
            sendChatMessagesSeen(mentorChatId)
            clearUnreadMessageCount()
        } catch (e: Exception) {
            emitError(collector, e)
        }
    }

    /**
     * Emits the JSON-cached response first when one exists. Unless getDataFromCache is set, it
     * then fetches fresh details, overwrites the cache and emits again, so a collector can get two
     * Success values.
     */
    override suspend fun fetchMentorDetails(
        getDataFromCache: Boolean
    ): Flow<DataState<GetMentorChatDetailsResponse>> = flow {
        try {
            // A null sharedPreferences throws here and surfaces as an Error emission through the
            // catch.
            val sharedPrefs = GarrotecApplication.sharedPreferences!!
            sharedPrefs.getString("mentor_details_response_cache", null)?.let {
                emit(DataState.Success(Gson().fromJson(it, GetMentorChatDetailsResponse::class.java)))
            }
            if (!getDataFromCache) {
                val request = GetMentorChatDetailsRequest().apply {
                    userId = auth.userId
                }
                val mentorDetails = client.getMentorChatDetails(request)
                val mentorDetailsString = Gson().toJson(mentorDetails)
                sharedPrefs.edit().putString("mentor_details_response_cache", mentorDetailsString).apply()
                emit(DataState.Success(mentorDetails))
            }
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    /**
     * Failures are only logged, so a load still completes when marking messages seen fails.
     */
    suspend fun sendChatMessagesSeen(mentorChatId: String) {
        val userId = auth.userId
        try {
            val response = chatService.markMessagesSeen(mentorChatId, userId)
            Timber.d("/chat-msg-seen response: $response")
        } catch (e: Exception) {
            Timber.d("/chat-msg-seen error: ${e.localizedMessage}")
        }
    }

    /**
     * Posts one chat message and, on success, re-keys it in the set under the server's document
     * id. Here a Loading is emitted only while remainingAttempts is above 0; earlier emissions are
     * up to the caller.
     */
    suspend fun sendMessage(
        collector: FlowCollector<DataState<MessageModel>>,
        message: MessageModel,
        mentorChatId: String
    ) {
        val request = GeneralChatHandlingRequest().apply {
            setChatDocumentId(mentorChatId)
            setUserId(message.senderId)
            setUserType(message.userType)
            setCourseId(message.courseId)
            setModuleId(message.moduleId)
            setLessonId(message.lessonId)
            // The value from MediaPlayerUtils is divided by 1000 before sending, so 4500 becomes
            // 4.5, and that value is also written back to the message. A null result sends no
            // duration.
            val duration = MediaPlayerUtils.getDuration(message.localPath, context)
            if (duration != null) {
                setAudioDuration(duration.toDouble() / 1000)
                message.audioDuration = getAudioDuration()
            }
            message.textMessage?.let { setTextMessage(it) }
            message.audioRemoteKey?.let { setAudioFileLink(it) }
            setMessageType(message.messageType)
            setPlatform("android")
        }
        try {
            val response = chatService.generalChatHandling(request)
            // Progress shows full while the message stays flagged as uploading through the short
            // delay; isUploading is cleared just before the Success emission.
            message.uploadProgress = 100
            message.isUploading = true
            if (message.remainingAttempts > 0) {
                collector.emit(DataState.Loading)
            }
            delay(100)
            // messageCache finds a message by its id, so the message is put back under its
            // new id; left under the local one, the copy read back from the chat joins it twice.
            messageCache.remove(message)
            message.documentId = response.documentId
            messageCache.add(message)
            message.isUploading = false
            collector.emit(DataState.Success(message))
        } catch (e: Exception) {
            // On failure the message stays in the set under its local id, with its upload state
            // reset.
            message.uploadProgress = 0
            message.isUploading = false
            collector.emit(DataState.Error(e))
        }
    }

    /**
     * Reads the cached details JSON, sets the unread count in that copy to 0, and writes it back.
     */
    suspend fun clearUnreadMessageCount() {
        val sharedPrefs = GarrotecApplication.sharedPreferences!!
        val mentorDetailsCache = sharedPrefs.getString("mentor_details_response_cache", null)
            ?.let { Gson().fromJson(it, GetMentorChatDetailsResponse::class.java) }
        mentorDetailsCache?.data?.unreadMessageCount = 0
        val mentorDetailsString = Gson().toJson(mentorDetailsCache)
        sharedPrefs.edit().putString("mentor_details_response_cache", mentorDetailsString).apply()
    }

    /**
     * Called only for a fresh load. It zeroes the service's latestBatch and clears the service
     * cache before registering the push listener, so forward fetching starts from a known state.
     * It does not reset messageCache or the batch bounds.
     */
    fun setStatesAndListenersOnInitialFetch() {
        chatService.latestBatch = 0
        chatService.clearCache()
        chatService.addLatestBatchUpdateListener(object :
            ChatService.LatestBatchUpdateListener {
            override fun onLatestBatchUpdate(entries: List<ChatNetworkEntity>): Job {
                // Each update starts its own coroutine in GlobalScope, not tied to any caller's
                // lifecycle, and its Job is returned to the caller of onLatestBatchUpdate.
                return GlobalScope.launch(Dispatchers.Default) {
                    entries.forEach { entityMap: ChatNetworkEntity ->
                        val message = networkEntityMapper.toMessageModel(entityMap)
                        // The user's own messages are listed as they are sent (as in OnBatchUpdate);
                        // their echo comes before the send gives them their id.
                        if (!message.isOutgoing) messageCache.add(message)
                    }
                    linkParentMessages()
                    // postValue is used because this runs off the main thread; the list is a
                    // snapshot, so later changes to the set need another post.
                    chatMessagesLiveData.postValue(messageCache.toList())
                }
            }

        })
    }

    suspend fun acknowledgeMessage(message: MessageModel) {
        // Intentionally does nothing.
    }
    /**
     * Upload Files started*/

    private suspend fun uploadFileToUrl(
        collector: FlowCollector<DataState<MessageModel>>,
        fileModel: MessageModel,
        mentorChatId: String,
        response: AudioHandlingResponse
    ) {
        // Uploads the file to the URL from the upload-slot answer and only then sends the chat
        // message. A null uploadUrl throws at the !!, and like any failure here it resets the
        // upload state and emits Error.
        try {
            val uploadFlow =
                uploadService.upload(fileModel, response.uploadUrl!!)
            uploadFlow.collect { state ->
                if (state is DataState.Success) {
                    // Only a finished upload sends the message; progress and error states are
                    // forwarded unchanged. The message carries the key the upload answer gave.
                    fileModel.audioRemoteKey = response.remoteKey
                    sendMessage(collector, fileModel, mentorChatId)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(state as DataState<MessageModel>)
                }
            }
        } catch (e: Exception) {
            fileModel.isUploading = false
            fileModel.uploadProgress = 0
            collector.emit(DataState.Error(e))
        }
    }


    /**
     * Entry point for sending: the message gets the current user as sender and joins the set
     * before any network call. Text goes straight to sendMessage. Audio that already has a remote
     * key skips the upload at 95 percent; other audio first requests an upload slot at 5 percent
     * and then uploads.
     */
    suspend fun uploadMessage(
        collector: FlowCollector<DataState<MessageModel>>,
        message: MessageModel,
        mentorChatId: String
    ) {
        message.senderId = auth.userId
        messageCache.add(message)
        if (message.messageType == "text") {
            emitMessageLoading(collector)
            sendMessage(collector, message, mentorChatId)
        } else {
            if (message.audioRemoteKey != null) {
                message.isUploading = true
                message.uploadProgress = 95
                emitMessageLoading(collector)
                sendMessage(collector, message, mentorChatId)
            } else {
                // The upload-slot request carries the user id, the fixed type "student" and
                // request type "upload".
                try {
                    message.isUploading = true
                    message.uploadProgress = 5
                    emitMessageLoading(collector)
                    val request = AudioHandlingRequest().apply {
                        setUserId(auth.userId)
                        setUserType("student")
                        setRequestType("upload")
                    }
                    val response = chatService.audioHandling(request)
                    uploadFileToUrl(collector, message, mentorChatId, response)
                } catch (e: Exception) {
                    message.isUploading = false
                    message.uploadProgress = 0
                    collector.emit(DataState.Error(e))
                }
            }
        }
    }

    /* Upload Files ended */

    suspend fun downloadAudioFromNetwork(
        collector: FlowCollector<DataState<AudioModel>>,
        messageModel: AudioModel,
        mentorChatId: String
    ) {
        // Downloads the audio of each audio feedback of a MessageModel first, then the model's own
        // audio through observeDownload. A feedback whose URL cannot be fetched is skipped
        // silently. A failed feedback download emits an Error and blocks the main download, though
        // the remaining feedback items are still tried.
        Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> $mentorChatId")

        var isDownloadValid = true

        if (messageModel is MessageModel && messageModel.feedbackList != null) {
            Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> feedbackList_size: ${messageModel.feedbackList?.size}")
            messageModel.feedbackList!!.forEach { fileModel ->

                Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> feedback: ${fileModel.audioKey}")

                if (fileModel.messageType == FeedbackModel.AUDIO_TYPE) {
                    Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> MESSAGE_TYPE_AUDIO")
                    fileModel.audioKey?.let { audioKey ->
                        Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> fetchDownloadUrlGeneric")
                        // fetchDownloadUrlGeneric returns null for any failure, including a
                        // response without a download URL.
                        val url = fetchDownloadUrlGeneric(audioKey)
                        Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> feedbackDownloadUrl: $url")
                        if (url != null) {
                            collector.emit(DataState.Loading)
                            val result = downloadService.download(fileModel, url)
                            // A false result from the download service counts as a failed
                            // download.
                            if (!result) {
                                Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> feedbackDownloadSUCCESS")
                                isDownloadValid = false
                                collector.emit(DataState.Error(Exception()))
                            } else {
                                Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> feedbackDownloadFAILED")
                                updateFeedbackFilepathInCache(fileModel)
                            }
                        }
                    }
                }
            }
        }

        if (!isDownloadValid) return

        // Progress states are forwarded unchanged; only Success clears isUploading on the model.
        val downloadFlow = downloadService.observeDownload(messageModel, mentorChatId)
        downloadFlow.collect { state ->
            if (state is DataState.Success) {
                messageModel.isUploading = false
            }
            @Suppress("UNCHECKED_CAST")
            collector.emit(state as DataState<AudioModel>)
        }
    }

    /**
     * Flags the message as loading at 5 percent, then resolves its URL through the two-argument
     * helper below.
     */
    override suspend fun fetchDownloadUrl(message: MessageModel): Flow<DataState<String>> =
        flow {
            emitFeedbackLoading(this, message)
            fetchDownloadUrl(this, message)
        }

    /**
     * Observers receive null rather than an empty list; the in-memory set and the batch bounds are
     * left as they are.
     */
    override fun closeConnection() {
        chatMessagesLiveData.postValue(null)
    }

    /**
     * Only empties the local message table; the in-memory set is untouched.
     */
    override suspend fun syncChats() {
        chatDao.deleteAll()
    }

    /**
     * Emits Loading first. A fresh load resets the service listener before seeding; an
     * older-messages load keeps the current listener and bounds and walks back from
     * firstBatchInCache.
     */
    override suspend fun loadChats(
        mentorChatId: String,
        toFetchOldMessages: Boolean,
        documentIdToSearch: String?
    ): Flow<DataState<Set<MessageModel>>> =
        flow {
            emitLoading(this)
            if (!toFetchOldMessages) {
                setStatesAndListenersOnInitialFetch()
            }
            retrieveChatEntriesFromCache(mentorChatId, this)
            retrieveChatEntriesFromFireStore(
                this,
                mentorChatId,
                toFetchOldMessages,
                documentIdToSearch
            )
        }

    /**
     * Only marks the chat's messages as seen for the current user; unlike sendChatMessagesSeen,
     * errors propagate to the caller.
     */
    override suspend fun deleteChat(mentorChatUID: String) {
        val userId = auth.userId
        chatService.markMessagesSeen(mentorChatUID, userId)
    }

    override val messages: LiveData<List<MessageModel>>
        get() = chatMessagesLiveData

    /**
     * The notification is cancelled by the hash code of mentorChatId, so it matches only one
     * posted under that same id.
     */
    override suspend fun clearNotifications(
        mentorChatId: String,
    ) {
        try {
            chatDao.deleteAll()
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(mentorChatId.hashCode())
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    /**
     * Hands the service a null listener and clears the service's cache; messageCache and the batch
     * bounds are not cleared here.
     */
    override fun clearCache() {
        chatService.addLatestBatchUpdateListener(null)
        chatService.clearCache()
    }

    /**
     * Marks the model as loading before any feedback or audio download starts.
     */
    override suspend fun downloadAudio(
        messageModel: AudioModel,
        mentorChatId: String
    ): Flow<DataState<AudioModel>> =
        flow {
            emitAudioLoading(messageModel, this)
            downloadAudioFromNetwork(this, messageModel, mentorChatId)
        }

    /**
     * The whole send runs inside the returned flow, so nothing happens until the flow is
     * collected.
     */
    override suspend fun uploadMessage(
        message: MessageModel,
        mentorChatId: String
    ): Flow<DataState<MessageModel>> =
        flow {
            uploadMessage(this, message, mentorChatId)
        }

    /**
     * The request names the current user, the given source and the fixed platform "android";
     * failures of the call become Error emissions.
     */
    override suspend fun joinWaitListForMentor(sourceOfJoin: String): Flow<DataState<JoinWaitlistResponse>> =
        flow {
            val request =
                JoinWaitlistRequest().apply {
                    userId = auth.userId
                    this.sourceOfJoin = sourceOfJoin
                    platform = "android"
                }
            try {
                val response = client.joinWaitListForMentor(request)
                response?.let { emit(DataState.Success(it)) } ?: response?.let {
                    emit(DataState.Error(GarrotecException(it.messageCode!!, it.message)))
                }
            } catch (e: Exception) {
                emit(DataState.Error(e))
            }
        }

    /**
     * Same read, modify and write of the cached details as clearUnreadMessageCount, but here the
     * given count is written into submissionQuota.
     */
    override suspend fun setUnreadCount(count: Int) {
        val sharedPrefs = GarrotecApplication.sharedPreferences!!
        val mentorDetailsCache = sharedPrefs.getString("mentor_details_response_cache", null)
            ?.let { Gson().fromJson(it, GetMentorChatDetailsResponse::class.java) }
        mentorDetailsCache?.data?.submissionQuota = count
        val mentorDetailsString = Gson().toJson(mentorDetailsCache)
        sharedPrefs.edit().putString("mentor_details_response_cache", mentorDetailsString).apply()
    }

    suspend fun emitError(
        collector: FlowCollector<DataState<Set<MessageModel>>>,
        exception: Exception
    ) {
        collector.emit(DataState.Error(exception))
    }

    suspend fun emitFeedbackLoading(
        collector: FlowCollector<DataState<String>>,
        feedback: MessageModel
    ) {
        feedback.isUploading = true
        feedback.uploadProgress = 5
        collector.emit(DataState.Loading)
    }

    /**
     * Acts only when both filePath and rating are set; rating is passed to deleteFeedback as the
     * id, together with the path.
     */
    suspend fun updateFeedbackFilepathInCache(feedback: FeedbackModel) {
        feedback.filePath?.let {
            feedback.rating?.let { id ->
                Timber.d("Updating filepath for feedback ID = ${feedback.rating}")
                chatFeedbackDao.deleteFeedback(id, it)
            }
        }
    }

    suspend fun emitLoading(collector: FlowCollector<DataState<Set<MessageModel>>>) {
        collector.emit(DataState.Loading)
    }


    suspend fun emitAudioLoading(
        messageModel: AudioModel,
        collector: FlowCollector<DataState<AudioModel>>
    ) {
        messageModel.isUploading = true
        collector.emit(DataState.Loading)
    }

    suspend fun emitMessageLoading(collector: FlowCollector<DataState<MessageModel>>) {
        collector.emit(DataState.Loading)
    }

    /**
     * Mentor lesson messages resolve their URL through lessonHandling by lesson uid; all others go
     * through audioHandling by their remote key. A missing URL becomes an Error carrying
     * GarrotecException with code 404, and any failure clears isUploading.
     */
    suspend fun fetchDownloadUrl(
        collector: FlowCollector<DataState<String>>,
        messageModel: MessageModel
    ) {
        try {
            val request = AudioHandlingRequest().apply {
                setUserId(auth.userId)
                setRequestType("download")
            }
            val response =
                if (messageModel.isMentorLesson && messageModel.mentorLesson != null) {
                    request.setLessonId(messageModel.mentorLesson!!.mentorLessonUid)
                    chatService.lessonHandling(request)
                } else {
                    request.setFileKey(messageModel.audioRemoteKey)
                    chatService.audioHandling(request)
                }

            val url = response.downloadUrl
            if (url == null) {
                messageModel.isUploading = false
                collector.emit(DataState.Error(GarrotecException(404, "Download url in response is null")))
            } else {
                collector.emit(DataState.Success(url))
            }
        } catch (e: Exception) {
            messageModel.isUploading = false
            collector.emit(DataState.Error(e))
        }
    }

    /**
     * Returns the download URL for one file key, or null when the call fails or the answer has no
     * URL, so callers never see an exception.
     */
    private suspend fun fetchDownloadUrlGeneric(audioKey: String): String? {
        return try {
            val request = AudioHandlingRequest().apply {
                setUserId(auth.userId)
                setFileKey(audioKey)
                setRequestType("download")
            }
            val response = chatService.audioHandling(request)
            response.downloadUrl!!
        } catch (e: Exception) {
            null
        }
    }

}
