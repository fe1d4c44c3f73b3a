/*
 * Holds the state of one chat with a mentor. It reads the chat's document id, list entry,
 * subscription status and submission quota from saved state, loads messages through ChatRepository
 * and lessons through MentorLessonRepository, and publishes the results as LiveData. The screen
 * drives it by passing ChatStateEvent values to setStateEvent, which either starts repository work
 * on the IO dispatcher or posts ChatAction, ParentAction and CustomRecorderAction values. A new
 * message goes from addAudioMessage through sendMessage to the repository, and sent or transferred
 * audio then goes through downloadAudio or downloadAudioInBackground; each step republishes the
 * model on audioModel and reports failures on errors. Most one-shot actions and errors are set and
 * then reset to null on the main thread, so observers active at that moment see each value once
 * and later observers see null.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.ui.common.views.MessageInput
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * The SavedStateHandle is not kept as a field, so later reads go through the LiveData obtained
 * from it or the values read in init.
 */
class ChatViewModel(
    private val repository: ChatRepository,
    private val mentorLessonRepository: MentorLessonRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set by fetchChats: true while the latest fetch is a first load, false after a load-more. The
     * screen reads it through isInitialLoad.
     */
    private var initialLoad = true
    /**
     * Null until the first fetch emits. A Success holds the loaded set, which addAudioMessage also
     * appends to in place.
     */
    private val _messagesState = MutableLiveData<DataState<Set<MessageModel>>>()

    /**
     * Backed by saved state under "chat_doc_id", so it survives process recreation. fetchChats and
     * sendMessage read it with !!, so they throw while it is null.
     */
    private val _documentIdLive = savedStateHandle.getLiveData<String?>("chat_doc_id")
    /**
     * Writes to this LiveData are also stored in saved state, so the entry set in init persists
     * with the handle.
     */
    private val _chatListEntry = savedStateHandle.getLiveData<ChatListEntry>("chat_list_item")
    /**
     * Starts at 1201 when the handle has no value. updateSubscriptionQuota may change a status of
     * 1203 to 1202.
     */
    private val _subscriptionStatus = savedStateHandle.getLiveData(
        "subscription_status", 1201
    )
    /**
     * Remaining submissions, 5 when the handle has no value. Each submission lowers it by one,
     * never below zero.
     */
    private val _quotaStatusLive = savedStateHandle.getLiveData(
        "submission_quota", 5
    )

    /**
     * AddMessage stays set until a ResetChatAction clears it, whereas the popup actions are
     * cleared right after being set.
     */
    private val _chatActions = MutableLiveData<ChatAction?>()
    private val _parentActions = MutableLiveData<ParentAction?>()
    private val _customRecorderActions = MutableLiveData<CustomRecorderAction?>()

    /**
     * Only ever set to true in this class; nothing here resets it.
     */
    private val _adapterUpdated = MutableLiveData<Boolean?>()
    /**
     * Republished after each step of sending, transfer and download, so observers can redraw the
     * same model with its new state.
     */
    private val _audioModel = MutableLiveData<AudioModel>()
    /**
     * Code -1003 comes from edit failures in sendMessage, and -1002 from transfer or download
     * failures.
     */
    private val _errors = MutableLiveData<GarrotecException?>()
    /**
     * Carries the document id of a found submission for a single notification, then returns to
     * null.
     */
    private val _chatListTarget = MutableLiveData<String?>()

    val messagesState: LiveData<DataState<Set<MessageModel>>> get() = _messagesState
    val chatListEntry: LiveData<ChatListEntry> get() = _chatListEntry
    val subscriptionStatus: LiveData<Int> get() = _subscriptionStatus
    /**
     * A plain snapshot read on each access, not an observable value.
     */
    val quotaStatus: Int? get() = _quotaStatusLive.value

    val chatActions: LiveData<ChatAction?> get() = _chatActions
    val parentActions: LiveData<ParentAction?> get() = _parentActions
    val customRecorderActions: LiveData<CustomRecorderAction?> get() = _customRecorderActions

    val adapterUpdated: LiveData<Boolean?> get() = _adapterUpdated
    val audioModel: LiveData<AudioModel> get() = _audioModel
    val errors: LiveData<GarrotecException?> get() = _errors

    val isInitialLoad: Boolean get() = initialLoad
    /**
     * Passed straight through from the repository, so it changes independently of messagesState.
     */
    val messages: LiveData<List<MessageModel>> get() = repository.messages
    val chatListTarget: LiveData<String?> get() = _chatListTarget
    val mentorLesson: LiveData<MentorLessonModel> get() = mentorLessonRepository.currentLesson

    /**
     * Runs once at construction. Nothing is set when either the document id or the mentor id is
     * missing, while the name and image may be null.
     */
    init {
        val mentorId = savedStateHandle.get<String?>("mentor_id")
        val mentorName = savedStateHandle.get<String?>("mentor_name")
        val mentorImage = savedStateHandle.get<String?>("mentor_image")
        val documentId = _documentIdLive.value
        if (documentId != null && mentorId != null) {
            // set dummy chat entry early
            _chatListEntry.value = ChatListEntry(
                documentId,
                "mentor",
                mentorId,
                mentorName,
                mentorImage
            )
        }
    }

    /**
     * Does nothing without a document id. The repository call runs on IO, and its result is not
     * observed.
     */
    fun markChatAsRead() {
        _documentIdLive.value?.let {
            // Despite its name, deleteChat marks the chat's messages seen on the server.
            viewModelScope.launch(IO) { repository.deleteChat(it) }
        }
    }

    /**
     * Runs on IO joined with the message's own job, so cancelling that job stops the edit, the
     * send and the download started from it.
     */
    private fun sendMessage(message: MessageModel) {
        viewModelScope.launch(IO + message.job) {
            repository.editMessage(message, _documentIdLive.value!!).collect { dataState ->
                withContext(Main) {
                    when (dataState) {
                        is DataState.Error -> {
                            _errors.value = GarrotecException(-1003, dataState.exception.localizedMessage)
                            _errors.value = null
                        }
                        else -> Unit
                    }
                    // Published for every edit state, including after an error.
                    _audioModel.value = message
                    // Only a message still marked local is sent. On Success, the returned string
                    // is used as the URL for the background download.
                    if (message.isLocal) {
                        repository.sendMessage(message).collect { action ->
                            when (action) {
                                is DataState.Success -> {
                                    downloadAudioInBackground(message, action.data)
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a local message, shows it, sends it and updates the quota, in that order. A null
     * userType or messageType falls back to "student" or "text".
     */
    fun addAudioMessage(input: String?,
                        userType: String? = "student",
                        messageType: String? = "text",
                        filePath: String? = null,
                        fileName: String? = null,
                        bundle: Bundle? = null) {
        // Seconds as a Double, keeping milliseconds as the fraction; for example, 1234567 ms gives
        // 1234.567.
        val timestamp = System.currentTimeMillis() / 1000.0
        // The id has the form local_<millis>. The other numeric fields start at zero and the third
        // string is empty.
        val message = MessageModel(
            "local_${System.currentTimeMillis()}",
            0,
            0L,
            "",
            messageType ?: "text",
            userType ?: "student",
            timestamp,
            input,
            filePath,
            fileName
        )
        // Applied before isSubmission, lessonId and lessonName are read below, so those checks see
        // the bundle's course details.
        message.setCourseDetails(bundle)
        Timber.d("STUDENT_SUBMISSION :=> %s", message.lessonName)
        val isStudentRecording = message.isSubmission
        if (isStudentRecording) {
            // For a "user-recording" submission, the typed input becomes the lesson name and the
            // text is cleared; for example, input "Scale practice" ends up as lessonName with no
            // textMessage.
            if (message.lessonId == "user-recording") {
                message.lessonName = message.textMessage
                message.textMessage = null
            }
        }
        // Other submissions take their lesson name from the bundle's "lesson_name". This is null
        // when there is no bundle.
        if (message.isSubmission && message.lessonId != "user-recording") {
            message.lessonName = bundle?.getString("lesson_name")
        }
        // Posted before sending, so the message shows at once; it is not cleared here.
        _chatActions.value = ChatAction.AddMessage(message)
        // Added only when messages loaded successfully. The set is cast to MutableSet and changed
        // in place without posting a new value.
        val state = _messagesState.value
        if (state is DataState.Success) {
            (state.data as MutableSet<MessageModel>).add(message)
        }
        // updateSubscriptionQuota runs right after the send is launched, without waiting for it to
        // finish.
        sendMessage(message)
        updateSubscriptionQuota(message)
    }

    /**
     * Central state dispatcher.
     */
    fun setStateEvent(event: ChatStateEvent) {
        // Runs on the caller's thread. Branches that set LiveData directly need the main thread,
        // while repository calls are launched on IO.
        when (event) {
            // FetchChatsState loads only when nothing is loaded yet or the last load failed.
            // LoadMoreChats always loads.
            ChatStateEvent.FetchChatsState -> fetchChats(false, null)
            ChatStateEvent.LoadMoreChats -> fetchChats(true, null)
            // Skipped when there is no document id.
            ChatStateEvent.ClearNotifications -> _documentIdLive.value?.let {
                viewModelScope.launch(IO) { repository.markChatRead(it) }
            }

            ChatStateEvent.LoadMentorLessons ->
                viewModelScope.launch(IO) { mentorLessonRepository.fetchLessons()}

            ChatStateEvent.ClearLatestMessagesLiveData -> {
                // The connection is closed before the chat is marked read.
                repository.closeConnection()
                markChatAsRead()
            }
            is ChatStateEvent.FindSubmission -> fetchChats(true, event.docId)
            is ChatStateEvent.OpenRecorderAction -> viewModelScope.launch(IO) {
                // The user id is read on IO, then the action is posted and cleared on Main.
                val userId = GarrotecApplication.getUserId()
                withContext(Main) {
                    _parentActions.value = ParentAction.OpenRecorder(userId)
                    _parentActions.value = null
                }
            }
            is ChatStateEvent.OpenRecentAction -> {
                _parentActions.value = ParentAction.OpenRecent
                _parentActions.value = null
            }
            is ChatStateEvent.SetInputTypeEvent -> {
                // The event's text becomes the hint and its caption becomes the label.
                _parentActions.value = ParentAction.SetInputTypeAction(
                    event.inputType, event.text, event.caption, event.bundle
                )
                _parentActions.value = null
            }
            is ChatStateEvent.AttachPopupHideEvent -> {
                _chatActions.value = ChatAction.HideAttachPopupAction
                _chatActions.value = null
            }
            is ChatStateEvent.AttachPopupManageEvent -> {
                _chatActions.value = ChatAction.ManageAttachPopupAction
                _chatActions.value = null
            }
            is ChatStateEvent.AddTextMessageEvent -> addAudioMessage(event.input, event.userType)
            is ChatStateEvent.AddAudioMessageEvent -> addAudioMessage(
                event.documentId, event.userType, event.messageType, event.filePath,
                event.fileName, event.bundle
            )
            is ChatStateEvent.RetryCustomRecording -> {
                _customRecorderActions.value = CustomRecorderAction.RetryAction
                _customRecorderActions.value = null
            }
            is ChatStateEvent.TransferAudio -> {
                transferAudio(event.audioModel)
            }
            is ChatStateEvent.UpdateAdapter -> _adapterUpdated.value = true
            is ChatStateEvent.ResetChatAction -> _chatActions.value = null
        }
    }

    /** Returns true if messages have not been loaded yet or loading failed. */
    fun isEmptyOrError(): Boolean = (
            _messagesState.value == null ||
                    _messagesState.value is DataState.Error
            )

    /** Transfers audio and downloads feedback if needed. */
    fun transferAudio(audioModel: AudioModel?) {
        // A MessageModel that is still local takes the full send path. Otherwise it is sent
        // directly and, on Success, downloaded from the returned URL.
        if (audioModel is MessageModel) {
            Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> transferAudio: ${audioModel.messageType}")
            if (audioModel.isLocal) {
                Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> isLocal: ${audioModel.messageType}")
                sendMessage(audioModel)
            } else {
                Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> isNotLocal: ${audioModel.messageType}")
                // Joined with the model's job, so cancelling that job also stops this send.
                viewModelScope.launch(IO + audioModel.job) {
                    repository.sendMessage(audioModel).collect { action ->
                        when (action) {
                            is DataState.Success -> {
                                downloadAudio(audioModel, action.data)
                            }
                            is DataState.Error -> withContext(Main) {
                                // On Error the model is republished together with a -1002 error,
                                // and the error is then cleared.
                                _audioModel.value = audioModel
                                _errors.value =
                                    GarrotecException(-1002, action.exception.localizedMessage)
                                _errors.value = null
                            }
                            else -> withContext(Main) {
                                _audioModel.value = audioModel
                            }
                        }
                    }
                }
            }
        }
        // A RecentPractice skips sending and downloads from its own s3AudioFileLink. Any other
        // AudioModel type does nothing here.
        if (audioModel is RecentPractice) {
            downloadAudio(audioModel, audioModel.s3AudioFileLink)
        }
    }

    /** Updates subscription status and submission quota after a message. */
    fun updateSubscriptionQuota(message: MessageModel) {
        // Messages that are not submissions change nothing. Example: quota 1 with status 1203
        // becomes quota 0 and status 1202, while quota 0 stays 0.
        if (message.isSubmission) {
            _quotaStatusLive.value?.let { sq ->
                _quotaStatusLive.value = (sq - 1).coerceAtLeast(0)
                // The new quota is passed to setUnreadCount on IO, read from the LiveData when the
                // coroutine runs.
                viewModelScope.launch(IO) {
                    repository.setUnreadCount(_quotaStatusLive.value!!)
                }
            }
            _subscriptionStatus.value?.let { status ->
                if (status == 1203) {
                    if (_quotaStatusLive.value == 0) {
                        _subscriptionStatus.value = 1202
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("ON CLEARED => ${ChatViewModel::class.java.simpleName}")
        // viewModelScope is cancelled at this point as well, so coroutines still running stop
        // along with the cache clear.
        repository.clearCache()
    }

    /** Downloads audio, updating progress and errors. */
    fun downloadAudio(audioModel: AudioModel, downloadUrl: String) {
        // Each emission of the transfer flow is handled on Main and republishes the model passed
        // in.
        viewModelScope.launch(IO + audioModel.job) {
            Timber.d("DOWNLOAD_FEEDBACK_ISSUE :=> downloadAudio")
            repository.uploadAudio(audioModel, downloadUrl).collect { dataState ->
                withContext(Main) {
                    when (dataState) {
                        DataState.Loading -> {
                            audioModel.let {
                                // While loading, a MessageModel's progress is raised to at least
                                // 5; for example, 0 becomes 5 and 40 stays 40.
                                if (it is MessageModel && it.progress < 5) it.progress = 5
                            }
                        }
                        is DataState.Error -> {
                            _errors.value = GarrotecException(-1002, dataState.exception.localizedMessage)
                            _errors.value = null
                        }
                        else -> Unit
                    }
                    // Published for every state, including Loading and Error.
                    _audioModel.value = audioModel
                }
            }
        }
    }

    /** Downloads audio in the background and updates the audioModel. */
    fun downloadAudioInBackground(audioModel: AudioModel, downloadUrl: String) {
        // Unlike downloadAudio, only Success is published, using the model returned in the result
        // rather than the one passed in. Loading and Error emit nothing.
        viewModelScope.launch(IO + audioModel.job) {
            repository.uploadAudio(audioModel, downloadUrl).collect { dataState ->
                when (dataState) {
                    is DataState.Success -> {
                        withContext(Main) {
                            _audioModel.value = dataState.data
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /** Fetches chat messages. */
    private fun fetchChats(loadMore: Boolean = false, findDocId: String? = null) {
        // Example: with a Success already held, FetchChatsState does nothing, while LoadMoreChats
        // or FindSubmission fetch again.
        if (isEmptyOrError() || loadMore) {
            initialLoad = !loadMore
            viewModelScope.launch(IO) {
                // The flow is collected with launchIn inside the IO coroutine, so collection
                // belongs to viewModelScope and ends when it is cancelled.
                repository.fetchMessages(_documentIdLive.value!!, loadMore, findDocId)
                    .onEach {
                        withContext(Main) {
                            _messagesState.value = it
                            // Each emission replaces messagesState, including Loading and Error. A
                            // found submission's id is announced only after a Success.
                            when (it) {
                                is DataState.Success -> findDocId?.let { docId ->
                                    _chatListTarget.value = docId
                                    _chatListTarget.value = null
                                }
                                else -> Unit
                            }
                        }
                    }.launchIn(this)
            }
        }
    }

    /**
     * Same as setStateEvent, for callers that use this name.
     */
    fun handleStateEvent(event: ChatStateEvent) = setStateEvent(event)

    /** The submissions the user has left; null while it is not known. */
    fun getSubmissionQuota(): Int? = quotaStatus

    /**
     * Inputs accepted by setStateEvent; each one maps to a single branch there.
     */
    sealed class ChatStateEvent {
        object FetchChatsState : ChatStateEvent()
        object LoadMoreChats : ChatStateEvent()
        class FindSubmission(val docId: String) : ChatStateEvent()
        object AttachPopupHideEvent : ChatStateEvent()
        object AttachPopupManageEvent : ChatStateEvent()
        /**
         * Handled as a "text" message through addAudioMessage.
         */
        class AddTextMessageEvent(val input: String, val userType: String = "student") :
            ChatStateEvent()
        /**
         * The dispatch passes documentId as the message input, along with filePath, fileName and
         * bundle. messageType defaults to "audio".
         */
        class AddAudioMessageEvent(
            val filePath: String?, val fileName: String? = null,
            val documentId: String? = null, val messageType: String = "audio",
            val bundle: Bundle? = null, val userType: String = "student"
        ) : ChatStateEvent()
        class SetInputTypeEvent(val inputType: MessageInput.InputType, val text: String? = null,
                                val bundle: Bundle? = null, val caption: String? = null) :
            ChatStateEvent()
        object RetryCustomRecording : ChatStateEvent()
        object OpenRecorderAction : ChatStateEvent()
        object OpenRecentAction : ChatStateEvent()
        object ResetChatAction : ChatStateEvent()
        object ClearNotifications: ChatStateEvent()
        object ClearLatestMessagesLiveData: ChatStateEvent()
        object LoadMentorLessons: ChatStateEvent()
        class TransferAudio(val audioModel: AudioModel) : ChatStateEvent()
        class UpdateAdapter(audioModel: AudioModel) : ChatStateEvent()
    }

    /**
     * Published on chatActions for the chat screen to observe.
     */
    sealed class ChatAction {
        object HideAttachPopupAction : ChatAction()
        object ManageAttachPopupAction : ChatAction()
        class AddMessage(val message: MessageModel) : ChatAction()
    }

    /**
     * Published on parentActions, where each value is cleared right after it is set.
     */
    sealed class ParentAction {
        class OpenRecorder(val userId: String?) : ParentAction()
        object OpenRecent : ParentAction()
        class SetInputTypeAction(val inputType: MessageInput.InputType, val hint: String?,
                                   val label: String?, val bundle: Bundle?) : ParentAction()
    }

    /**
     * Posted by RetryCustomRecording and cleared right after.
     */
    sealed class CustomRecorderAction {
        object RetryAction : CustomRecorderAction()
    }

    companion object
}
