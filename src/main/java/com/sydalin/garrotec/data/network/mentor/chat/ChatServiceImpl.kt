/*
 * Stores a chat's messages in Firestore and passes the other chat calls to a Retrofit service.
 * Each chat document holds counters, and each numbered sub-collection holds one batch of messages.
 * Sending a message reads the counters, writes the message into the latest batch or the next one,
 * then updates the counters and calls the backend. Reads go through collectMessages, which turns
 * each snapshot document into a ChatNetworkEntity tagged with its batch. getChatMessagesSince
 * picks the batch to watch on first use and starts the listeners that push new messages to the one
 * registered listener; clearCache removes them and resets that state so the next call starts over.
 */
package com.sydalin.garrotec.data.network.mentor.chat

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListRequest
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListResponse
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingResponse
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingRequest
import com.sydalin.garrotec.legacy.mentor.data.GeneralChatHandlingResponse
import com.sydalin.garrotec.legacy.utils.Utils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ChatServiceImpl(
    val context: Context,
    val fireStore: FirebaseFirestore,
    val auth: FirebaseUserAuth,
    val retrofitService: ChatRetrofitService,
    private val gson: Gson,
    val mentorLessonsRepository: MentorLessonRepository,
) : ChatService {

    /**
     * Only one listener is held at a time: addLatestBatchUpdateListener replaces it, and passing
     * null stops delivery.
     */
    var latestBatchUpdateListener: ChatService.LatestBatchUpdateListener? = null
        private set
    /**
     * Watches the messages of the current batch sub-collection. It is replaced each time
     * startListeners runs with a positive batch.
     */
    private var batchListener: ListenerRegistration? = null
    /**
     * Watches the chat document itself. It is created only once until clearCache clears it.
     */
    private var chatDocListener: ListenerRegistration? = null
    /**
     * Zero means no batch has been chosen yet. getChatMessagesSince tests this before reading the
     * batch from the server.
     */
    override var latestBatch = 0

    // Number of messages a batch sub-collection holds before a new batch is started
    val maxBatchSize = 200

    /**
     * Reads and writes latestBatch directly, so both names hold the batch number that the
     * listeners follow.
     */
    override var pollInterval: Int
        get() = latestBatch
        set(value) {
            latestBatch = value
        }

    /**
     * Resetting latestBatch to 0 makes the next getChatMessagesSince read the batch again and
     * attach new listeners. Dropping chatDocListener lets startListeners create that listener
     * again.
     */
    override fun clearCache() {
        batchListener?.remove()
        chatDocListener?.remove()
        batchListener = null
        chatDocListener = null
        latestBatch = 0
    }

    override fun addLatestBatchUpdateListener(newListener: ChatService.LatestBatchUpdateListener?) {
        latestBatchUpdateListener = newListener
    }

    /**
     * Does nothing while no batch is chosen. For example, with pollInterval 3 and latestIdx 41, it
     * listens to sub-collection "3" for message_index above 41, and it watches the chat document
     * for a newer latest_batch.
     */
    fun startListeners(chatDocId: String, latestIdx: Long) {
        if (pollInterval > 0) {
            batchListener?.remove()
            // The old batch listener is removed first, so only one batch collection is ever
            // watched and messages are not delivered twice.
            batchListener = fireStore.collection(FS_CHAT_COL).document(chatDocId)
                .collection(pollInterval.toString()).whereGreaterThan(MSG_INDEX, latestIdx)
                .addSnapshotListener { snapshots, error ->
                    snapshots?.let { docs ->
                        Timber.d("NEW MESSAGES => ${docs}")
                        val msgs = mutableListOf<ChatNetworkEntity>()
                        collectMessages(docs, pollInterval, msgs)
                        if (msgs.isNotEmpty()) {
                            // Empty results are not passed on, and a snapshot whose documents all
                            // fail validation is dropped.
                            latestBatchUpdateListener?.onLatestBatchUpdate(msgs)
                        }
                    }
                }

            if (chatDocListener == null) {
                // Registered only once, because this same method is called again from inside its
                // own callback.
                chatDocListener = fireStore.collection(FS_CHAT_COL).document(chatDocId)
                    .addSnapshotListener { snapshot, error ->
                        var success = false
                        snapshot?.let { item ->
                            try {
                                Timber.d("LATEST BATCH CHECK => ${item}")
                                // Inside this lambda, latestBatch is the value from the document
                                // and shadows the property of the same name.
                                item.get(LATEST_BATCH, Int::class.java)?.let { latestBatch ->
                                    Timber.d("LATEST BATCH CHECK => $latestBatch")
                                    if (latestBatch > pollInterval) {
                                        pollInterval = latestBatch
                                        // Moves the batch listener to the new sub-collection.
                                        // Threshold 0 works because message_index comes from
                                        // total_msg_count, so every message in a later batch has
                                        // an index above 0. The listener's first snapshot then
                                        // delivers the messages already there.
                                        startListeners(chatDocId, 0)
                                    }
                                    success = true
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex)
                                success = true
                            }
                        }
                        if (!success) {
                            Timber.e(error)
                        }
                    }
            }
        }
    }

    /**
     * Each document map is converted to JSON and read back as a ChatNetworkEntity. Entries that
     * fail isValidEntry are dropped, and the rest are stamped with batchNum and appended to
     * msgList, which the caller owns.
     */
    fun collectMessages(
        querySnapshot: QuerySnapshot,
        batchNum: Int,
        msgList: MutableList<ChatNetworkEntity>
    ) {
        querySnapshot.documents.forEach { doc ->
            val netMap = gson.toJson(doc.data, MutableMap::class.java)
            val netMsg = gson.fromJson(netMap, ChatNetworkEntity::class.java)
            Timber.d("Firestore fetched Message Doc ID = ${netMsg.documentId}")
            if (netMsg.isValidEntry()) {
                netMsg.batch = batchNum
                msgList.add(netMsg)
            }
        }
    }

    companion object {
        /**
         * Field names and the collection name used in the chat documents. The read-count keys add
         * a user id after a dot, which Firestore updates treat as a path into a nested map.
         */
        private const val MSG_INDEX = "message_index"
        private const val TOTAL_MSG_COUNT = "total_msg_count"
        private const val READ_COUNT = "read_count"
        private const val LATEST_BATCH = "latest_batch"
        private const val LATEST_BATCH_MSG_CT = "latest_batch_msg_count"
        private const val FS_CHAT_COL = "general-review-chat-system"
    }

    override suspend fun audioHandling(request: AudioHandlingRequest): AudioHandlingResponse {
        return retrofitService.audioHandling(request)
    }

    /**
     * Reads the chat document and the messages of its latest batch from the local cache to find
     * the highest index. It then asks the server for the current batch number. If any step in that
     * inner block throws, it falls back to the cached batch number.
     */
    override suspend fun deleteChat(chatDocId: String) {
        Utils.checkDebugBuild()
        val netList = mutableListOf<ChatNetworkEntity>()
        val chatDocumentRef = fireStore.collection(FS_CHAT_COL).document(chatDocId)
        try {
            val chatDoc = Tasks.await(chatDocumentRef.get(Source.CACHE))
            val latestBatchFS = chatDoc.get(LATEST_BATCH, Int::class.java)!!
            val batchTask = chatDocumentRef.collection(latestBatchFS.toString())
                .get(Source.CACHE)

            var latestIdx = -1L
            val latestBatchServer = try {
                val querySnapshot = Tasks.await(batchTask)

                collectMessages(querySnapshot, latestBatchFS, netList)

                // The value is -1 when the cached batch is empty, so the server queries below
                // match every message.
                latestIdx = netList.maxByOrNull { x -> x.index }?.index ?: -1L
                Tasks.await(chatDocumentRef.get(Source.SERVER)).get(LATEST_BATCH, Int::class.java)!!
            } catch (ex: Exception) {
                Timber.e(ex)
                latestBatchFS
            }

            // Pulls the newer messages of each batch from the server, one batch past the latest
            for (x in latestBatchFS..latestBatchServer + 1) {
                Tasks.await(
                    chatDocumentRef.collection(x.toString())
                        .whereGreaterThan("message_index",
                            latestIdx).get(Source.SERVER))
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Reads only from the local cache, batch 1 up to the cached latest_batch, in order. A batch
     * that fails is logged and skipped. If the chat document or its field is missing, the result
     * is an empty list.
     */
    override suspend fun getChatMessages(documentId: String): List<ChatNetworkEntity> {
        val netList = mutableListOf<ChatNetworkEntity>()
        val chatDoc = fireStore.collection(FS_CHAT_COL).document(documentId)
        try {
            val latestBatchFS =
                Tasks.await(chatDoc.get(Source.CACHE)).get(LATEST_BATCH, Int::class.java)!!
            for (x in 1..latestBatchFS) {
                val batchTask = chatDoc.collection(x.toString()).get(Source.CACHE)
                try {
                    val querySnapshot = Tasks.await(batchTask)
                    collectMessages(querySnapshot, x, netList)
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return netList
    }

    /**
     * Looks for the message only in the latest batch according to the cache. A message in an older
     * batch makes the update fail, and that failure is only logged.
     */
    override suspend fun updateChatStatus(
        chatDocId: String, msgDocId: String, isProcessing: Boolean
    ) {
        Utils.checkDebugBuild()
        val chatDoc = fireStore.collection(FS_CHAT_COL).document(chatDocId)
        try {
            val latestBatchFS =
                Tasks.await(chatDoc.get(Source.CACHE)).get(LATEST_BATCH, Int::class.java)!!
            val msgDoc = chatDoc.collection(latestBatchFS.toString()).document(msgDocId)
            Tasks.await(msgDoc.update("is_processing", isProcessing))
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Refuses unverified users with code 401 before anything is written.
     */
    override suspend fun generalChatHandling(request: GeneralChatHandlingRequest): GeneralChatHandlingResponse {
        if (!auth.isEmailVerified()) {
            val errorMessage = context.getString(R.string.chat_user_is_not_logged_in_message)
            throw GarrotecException(
                401,
                errorMessage
            )
        }

        val calendar = Calendar.getInstance();
        val timeInMillis = calendar.timeInMillis;
        // The timestamp is in seconds: 12,345,678 ms gives 12345.0. The id keeps the milliseconds,
        // "document_12345678", so two messages sent within one second are two documents.
        val timeStamp = timeInMillis / 1000;
        // sent_timestamp and sent_timestamp_device both get this same seconds value.
        val message_actual_timestamp = timeStamp.toDouble()
        val document_id = "document_${timeInMillis}"
        val userId = request.userId
        val userType = request.userType
        val messageType = request.messageType
        val chatDocumentId = request.chatDocumentId
        val lessonId = request.lessonId
        val audioDuration = request.audioDuration
        val moduleId = request.moduleId
        val lessonName = request.lessonName
        val textMessage = request.textMessage

        val databaseValuesMap = hashMapOf<String, Any?>(
            "document_id" to document_id,
            "sender_id" to userId,
            "user_type" to userType,
            "sent_timestamp" to message_actual_timestamp,
            "sent_timestamp_device" to message_actual_timestamp
        )

        // Any other message type keeps only the five base fields and gets no message_type.
        when (messageType) {
            "audio" -> {
                databaseValuesMap["audio_file_link"] = request.audioFileLink
                databaseValuesMap["audio_duration"] = audioDuration.toInt()
                databaseValuesMap["message_type"] = "audio"
                Timber.d("CUSTOM_RECORDING :=> %s", lessonId)
                // For audio, the lesson title is stored only when the lesson id is
                // "user-recording".
                if (lessonId != null && lessonId == "user-recording") {
                    databaseValuesMap["lesson_title"] = lessonName
                }
            }

            "text" -> {
                databaseValuesMap["text_message"] =
                    textMessage.replace("'", "’")
                databaseValuesMap["message_type"] = "text"
            }

            "submission" -> {
                databaseValuesMap["audio_file_link"] = request.audioFileLink
                databaseValuesMap["text_message"] =
                    textMessage?.replace("'", "’")
                databaseValuesMap["audio_duration"] = audioDuration.toInt()
                databaseValuesMap["message_type"] = "submission"
                databaseValuesMap["is_open"] = true

                if (lessonId != null) {
                    databaseValuesMap["module_id"] = moduleId
                    databaseValuesMap["lesson_id"] = lessonId

                    // Save lesson data
                    val mentorLesson = MentorLessonModel(lessonId, null, null)
                    mentorLessonsRepository.saveLesson(mentorLesson)
                    mentorLesson.title = lessonName

                    // A null or empty lesson name is stored as "Custom recording".
                    databaseValuesMap["lesson_title"] = mentorLesson.title.let {
                        if (it.isNullOrEmpty()) "Custom recording" else it
                    }
                } else {
                    // A submission without a lesson id returns code 302, and nothing is written to
                    // Firestore.
                    val response = GeneralChatHandlingResponse();
                    response.setMessage("Some parameters are missing for submission");
                    response.setMessageCode(302);
                    return response
                }
            }
        }

        val chatDocumentRef = fireStore.collection(FS_CHAT_COL).document(chatDocumentId)
        // This blocks the current thread until the chat document arrives. The !! below throws if a
        // counter field is missing, and the exception reaches the caller.
        val chatDoc = Tasks.await(chatDocumentRef.get())
        val totalMsgCount = chatDoc.get(TOTAL_MSG_COUNT, Int::class.java)!!
        // The index is the count before this message, so indices start at 0. For example,
        // total_msg_count 57 gives message_index 57, and the update later raises the count to 58.
        databaseValuesMap[MSG_INDEX] = totalMsgCount
        var latestBatch = chatDoc.get(LATEST_BATCH, Int::class.java)!!
        var latestBatchMsgCount = chatDoc.get(LATEST_BATCH_MSG_CT, Int::class.java)!!

        // A full batch rolls the message over into a new batch
        val additionalMsgBatchAttr = HashMap<String, Any?>()
        // For example, with latest_batch 3 and 200 messages in it, the message goes to
        // sub-collection "4" and latest_batch is increased by 1. The 0 stored here is replaced by
        // 1 when the read-count map is merged in. With 57 messages, it goes to "3" and the count
        // becomes 58.
        if (latestBatchMsgCount >= maxBatchSize) {
            latestBatch++
            latestBatchMsgCount = 0
            additionalMsgBatchAttr[LATEST_BATCH_MSG_CT] = latestBatchMsgCount
            additionalMsgBatchAttr[LATEST_BATCH] = FieldValue.increment(1L)
        }

        val messageDocRef = chatDocumentRef.collection(latestBatch.toString()).document(document_id)

        // The write is not awaited. The response below returns at once with the new document id.
        // The counter update and the backend call run only if this write succeeds.
        val myTask = messageDocRef.set(databaseValuesMap)
        myTask.addOnSuccessListener {
            chatDocumentRef.update(
                additionalMsgBatchAttr.also { result ->
                    result.putAll(
                        buildReadCountUpdate(
                            null, 0L,
                            userId, 1L, 1L,
                            latestBatchMsgCount + 1L,
                        )
                    )
                    // Merged after the read counts. If there is no message type, this map is empty
                    // and the last-message fields stay unchanged.
                    result.putAll(
                        buildLastMessageUpdate(
                            lessonId,
                            databaseValuesMap["text_message"] as String?,
                            databaseValuesMap["message_type"] as String?,
                            databaseValuesMap["lesson_title"] as String?
                        )
                    )
                }.also { result ->
                    result["student_last_message_timestamp"] = message_actual_timestamp
                    result["mentor_last_message_timestamp"] = message_actual_timestamp
                    result["student_last_message_type"] = databaseValuesMap["message_type"]
                    result["mentor_last_message_type"] = databaseValuesMap["message_type"]
                }
            )

            // Runs in GlobalScope, so the backend call is not cancelled with the caller. Its
            // failures are only logged.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    retrofitService.generalChatHandling(request);
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        }

        val response = GeneralChatHandlingResponse();
        response.documentId = document_id
        response.setMessage("Success");
        response.setMessageCode(200);
        return response;
    }

    /**
     * Counters use FieldValue.increment, so writers that run at the same time do not overwrite
     * each other. A zero amount or a null uid leaves that key out. The batch message count is set
     * to an absolute value.
     */
    fun buildReadCountUpdate(
        mentorUid: String?, mentorReadCount: Long,
        studentUid: String?, studentReadCount: Long, totalMsgCount: Long,
        latestBatchMsgCount: Long
    ): HashMap<String, Any> {
        val msgMetaMap = HashMap<String, Any>()
        if (totalMsgCount != 0L) {
            msgMetaMap[TOTAL_MSG_COUNT] = FieldValue.increment(totalMsgCount)
        }
        if (mentorReadCount != 0L && mentorUid != null) {
            msgMetaMap["mentor_$READ_COUNT.$mentorUid"] = FieldValue.increment(mentorReadCount)
        }
        if (studentReadCount != 0L && studentUid != null) {
            msgMetaMap["student_$READ_COUNT.$studentUid"] = FieldValue.increment(studentReadCount)
        }
        msgMetaMap[LATEST_BATCH_MSG_CT] = latestBatchMsgCount
        return msgMetaMap
    }

    /**
     * Text messages show their own text as the preview, submissions show "Submission", and every
     * other non-null type shows "Audio Message". A null type returns an empty map.
     */
    fun buildLastMessageUpdate(
        lessonId: String?,
        textMessage: String?,
        messageType: String?,
        lessonTitle: String?
    ): HashMap<String, Any?> {
        val lastMsgMap = HashMap<String, Any?>()

        if (messageType != null) {
            val studentLastMessage: String?
            val mentorLastMessage: String?

            if (messageType == "text") {
                studentLastMessage = textMessage
                mentorLastMessage = textMessage
            } else if (messageType == "submission") {
                studentLastMessage = "Submission"
                mentorLastMessage = "Submission"
            } else {
                studentLastMessage = "Audio Message"
                mentorLastMessage = "Audio Message"
            }

            lastMsgMap["student_last_message"] = studentLastMessage
            lastMsgMap["mentor_last_message"] = mentorLastMessage
        }

        return lastMsgMap
    }

    override suspend fun getChatMessagesSince(
        documentId: String,
        batchNumber: Int?,
        messageIndex: Long
    ): List<ChatNetworkEntity> {
        // Refuses unverified users with code 401.
        if (!auth.isEmailVerified()) {
            val errorMessage = context.getString(R.string.chat_user_is_not_logged_in_message)
            throw GarrotecException(
                401,
                errorMessage
            )
        }

        val netList = mutableListOf<ChatNetworkEntity>()
        val chatDoc = fireStore.collection(FS_CHAT_COL).document(documentId)
        var shouldCreateListener = false

        // Only the first call after construction or clearCache reads latest_batch from the server,
        // and only that call attaches listeners.
        if (pollInterval == 0) {
            val docSnaphot = Tasks.await(chatDoc.get())
            pollInterval = docSnaphot.get(LATEST_BATCH, Int::class.java)!!
            shouldCreateListener = true
        }

        // Uses the batch the caller asked for, or the watched batch when batchNumber is null. Only
        // messages whose index is above messageIndex are fetched.
        val chatDocRef =
            chatDoc.collection((batchNumber ?: pollInterval).toString())
                .whereGreaterThan(MSG_INDEX, messageIndex).get()
        val querySnapshot = Tasks.await(chatDocRef)

        collectMessages(querySnapshot, batchNumber ?: pollInterval, netList);

        if (shouldCreateListener) {
            val latestIdx = netList.maxByOrNull { x -> x.index }?.index
            // The listeners start after the highest index fetched here, so those messages are not
            // delivered again. If nothing was fetched, they start after messageIndex.
            startListeners(documentId, latestIdx ?: messageIndex)
        }
        return netList
    }

    /**
     * Sets the student read count for userId to the whole message count, not an increment. The
     * update is not awaited. An empty JsonObject is returned whether or not the user is verified.
     */
    override suspend fun markMessagesSeen(documentId: String, userId: String): JsonObject {
        if (auth.isEmailVerified()) {
            val chatRef = fireStore.collection(FS_CHAT_COL).document(documentId)
            val chatDoc = Tasks.await(
                chatRef.get()
            )
            val totalMsgCount = chatDoc.get(TOTAL_MSG_COUNT, Int::class.java)!!
            chatRef.update(mapOf("student_$READ_COUNT.$userId" to totalMsgCount))
        }
        return JsonObject()
    }

    override suspend fun getChatList(userId: String): GenericServerResponse<ChatListResponse> {
        return retrofitService.getChatList(
            ChatListRequest(userId = userId)
        )
    }

    override suspend fun lessonHandling(request: AudioHandlingRequest): AudioHandlingResponse {
        return retrofitService.lessonHandling(request)
    }
}
