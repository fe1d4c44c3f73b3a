/*
 * Runs a mentor chat screen: ChatFragment, a recent-practices list and an in-chat recorder take
 * turns in one container, and everything the shared MessageInput produces becomes a ChatStateEvent
 * on ChatViewModel. The view model drives the screen back through three LiveData streams. Parent
 * actions open the recorder or the recent list, or reload the input; the subscription status code
 * shows or hides the blocking popup; and audio models can supply a picked practice's local file.
 * Recent practices and the recorder hide the input and go on the back stack, and onBackPressed
 * first resets any non-text input to TEXT, then pops or finishes.
 */
package com.sydalin.garrotec.ui.features.mentor.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AudioTransferListener
import com.sydalin.garrotec.ui.common.views.MessageInput
import com.sydalin.garrotec.ui.common.views.MessageInput.InputType
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.mentor.chat.custom_recording.InChatRecordingFragment
import com.sydalin.garrotec.ui.features.mentor.chat.recent_practices.RecentPracticeFragment
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent.AddAudioMessageEvent
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent.AddTextMessageEvent
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent.TransferAudio
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent.UpdateAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity(), AudioTransferListener, MessageInput.MessageSentListener,
    MessageInput.AudioListener {

    companion object {
        /**
         * Status codes matched against viewModel.subscriptionStatus; handleSubscriptionStatus
         * names only SUBSCRIBED, QUOTA_AVAILABLE and QUOTA_EXCEEDED, so NOT_SUBSCRIBED, null and
         * any unknown code all fall into its blocking branch.
         */
        private const val SUBMISSION_QUOTA_STATUS_SUBSCRIBED = 1200
        private const val SUBMISSION_QUOTA_STATUS_NOT_SUBSCRIBED = 1201
        private const val SUBMISSION_QUOTA_STATUS_QUOTA_EXCEEDED = 1202
        private const val SUBMISSION_QUOTA_STATUS_QUOTA_AVAILABLE = 1203
        val notificationExtras = "notification_param submission_id"

        /**
         * Builds the launch intent for an existing chat entry; ChatListEntry must be one of the
         * types putExtra accepts for this overload to compile.
         */
        fun createChatIntent(
            context: Context,
            documentId: String,
            chatListEntry: ChatListEntry,
            subscriptionStatus: Int,
            submissionQuota: Int
        ): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(META_CHAT_DOCUMENT_ID, documentId)
                putExtra(META_CHAT_LIST_ITEM, chatListEntry)
                putExtra(META_SUBSCRIPTION_STATUS, subscriptionStatus)
                putExtra(META_SUBMISSION_QUOTA, submissionQuota)
            }
        }

        @JvmStatic
        fun buildMentorChatIntent(
            context: Context,
            documentId: String,
            mentorId: String?,
            mentorName: String?,
            mentorImage: String?,
            subscriptionStatus: Int,
            quota: Int
        ): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra(META_CHAT_DOCUMENT_ID, documentId)
                putExtra(META_MENTOR_ID, mentorId)
                putExtra(META_MENTOR_NAME, mentorName)
                putExtra(META_MENTOR_IMAGE, mentorImage)
                putExtra(META_SUBSCRIPTION_STATUS, subscriptionStatus)
                putExtra(META_SUBMISSION_QUOTA, quota)
            }
        }

        /**
         * Branches are tried in order, so a pending add-on outranks quota. Example: free plan, no
         * add-on, quota 3 gives 1203; quota 0 gives 1202; free with add-on pending and quota 5
         * gives 1201; active and not free gives 1200.
         */
        @JvmStatic
        fun resolveSubscriptionStatus(
            hasActiveSubscription: Boolean,
            isOnFreeSubscription: Boolean,
            isAddOnPending: Boolean,
            submissionQuota: Int
        ): Int {
            return when {
                hasActiveSubscription.not() && isOnFreeSubscription.not() -> SUBMISSION_QUOTA_STATUS_NOT_SUBSCRIBED
                isOnFreeSubscription && isAddOnPending -> SUBMISSION_QUOTA_STATUS_NOT_SUBSCRIBED
                isOnFreeSubscription && submissionQuota > 0 -> SUBMISSION_QUOTA_STATUS_QUOTA_AVAILABLE
                isOnFreeSubscription -> SUBMISSION_QUOTA_STATUS_QUOTA_EXCEEDED
                else -> SUBMISSION_QUOTA_STATUS_SUBSCRIBED
            }
        }

    }

    /**
     * Created lazily on first access by the viewModels delegate and kept across configuration
     * changes, so LiveData state survives rotation.
     */
    val viewModel by viewModels<ChatViewModel>()
    /**
     * Set from the "isNotification" extra in onCreate; decides whether leaving from an empty back
     * stack opens MainTabbedActivity first.
     */
    var isNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNotification = intent.getBooleanExtra("isNotification", false)
        setContentView(R.layout.activity_chat)
        // The input reports sent messages and recording callbacks to this activity, so both
        // listeners are attached before any other setup can trigger them.
        findViewById<MessageInput>(R.id.messageInput)!!.also { messageInput ->
            messageInput.messageSentListener = this
            messageInput.audioListener = this
        }
        // Observers use this activity as lifecycle owner, so they get values only once it is
        // started, after onCreate returns and the layout exists.
        showChatFragment()
        prepareMessageInput()
        setupClickListeners()
        observeParentActions()
        observeSubscriptionStatus()
        observeAudioModels()
    }

    override fun onDestroy() {
        // Clears the app-wide active chat id to -1; onBackPressed does the same earlier so the id
        // is already cleared while the finish is in progress.
        GarrotecApplication.activeChatId = -1
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refetches chats every time the screen comes to the front, including right after the
        // first onCreate.
        viewModel.setStateEvent(ChatStateEvent.FetchChatsState)
    }

    /**
     * Gates the attach button on viewModel.quotaStatus: null or above zero opens the attach popup,
     * while zero or below blocks the input. Example: quota 0 for a subscribed user shows the popup
     * with dismiss only and the exhausted message.
     */
    fun prepareMessageInput() {
        findViewById<MessageInput>(R.id.messageInput)!!.also { messageInput ->
            messageInput.setOnAttachClickListener {
                // Check submission quota before allowing attachments
                val quota = viewModel.quotaStatus
                if (quota == null) {
                    // Quota unknown, show popup anyway
                    viewModel.setStateEvent(ChatStateEvent.AttachPopupManageEvent)
                    return@setOnAttachClickListener
                }
                if (quota > 0) {
                    // User has quota, show popup
                    viewModel.setStateEvent(ChatStateEvent.AttachPopupManageEvent)
                } else {
                    // Quota exhausted, show message and disable
                    findViewById<View>(R.id.layoutNotSubscribed)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.bDismiss)!!.visibility = View.VISIBLE
                    // Only status 1200 hides the premium button here; every other code, including
                    // null, shows it next to dismiss.
                    findViewById<TextView>(R.id.bPremium)!!.visibility =
                        if (viewModel.subscriptionStatus.value == SUBMISSION_QUOTA_STATUS_SUBSCRIBED) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    // Input stays disabled until the bDismiss listener calls setInputEnabled()
                    // with its defaults.
                    findViewById<MessageInput>(R.id.messageInput)!!.setInputEnabled(false, false, false)
                    findViewById<TextView>(R.id.tvSubscriptionMessage)!!.setText(R.string.submission_quota_exhausted)
                }
            }
        }
    }

    /**
     * Shows the input and loads type, file fields and metadata together; label goes into filePath
     * and rawFilePath into remoteFileKey.
     */
    fun setInputState(inputType: InputType, label: String?, rawFilePath: String?, meta: Bundle?) {
        findViewById<MessageInput>(R.id.messageInput)!!.also { messageInput ->
            messageInput.visibility = View.VISIBLE
            messageInput.inputType = inputType
            messageInput.filePath = label
            messageInput.remoteFileKey = rawFilePath
            messageInput.metaData = meta
        }
    }

    /**
     * Replaces the container without a back stack entry, so the chat is the stack's base and back
     * from it reaches the finish branch of onBackPressed.
     */
    fun showChatFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, ChatFragment.newInstance())
            .commit()
    }

    fun showRecentPractices() {
        // Type is set before hiding so onBackPressed later sees a non-TEXT input and resets it;
        // the "recent" back stack entry lets back pop the list, and onBackStackChanged shows the
        // input again at count zero.
        findViewById<MessageInput>(R.id.messageInput)!!.inputType = InputType.RECENT_PRACTICE
        findViewById<MessageInput>(R.id.messageInput)!!.visibility = View.GONE
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_pull_in,
                R.anim.fragment_no_anim,
                R.anim.fragment_no_anim,
                R.anim.fragment_pull_out
            )
            .replace(R.id.container, RecentPracticeFragment.newInstance())
            .addToBackStack("recent")
            .commit()
    }

    /**
     * A null genreId sends the user through SelectGenderActivity with onboarding type 2 under
     * request 1001; onActivityResult resumes into openCustomRecording once a genre is stored.
     */
    fun openRecorder(genreId: String?) {
        if (genreId == null) {
            val onBoardingIntent = Intent(this, SelectGenderActivity::class.java)
            onBoardingIntent.putExtra("practice_on_boarding_type", 2)
            startActivityForResult(onBoardingIntent, 1001)
        }else{
            openCustomRecording()
        }
    }

    fun openCustomRecording() {
        // Without a stored genre the user picks one under request 101; onActivityResult calls back
        // into this method only when the result carries "is_primary_genre_selected", and the else
        // branch then runs.
        if (GarrotecApplication.getSelectedGenreId() == null) {
            val primaryGenreIntent = Intent(
                GarrotecApplication.appContext,
                PrimaryMusicGenreActivity::class.java
            )
            primaryGenreIntent.putExtra(
                "launched_from",
                "chat_custom_recording"
            )
            startActivityForResult(
                primaryGenreIntent,
                101
            )
            Utils.overrideEnterTransition(this)
        } else {
            // Same overlay pattern as showRecentPractices, using CUSTOM_RECORDING and the
            // "recorder" back stack entry.
            findViewById<MessageInput>(R.id.messageInput)!!.inputType = InputType.CUSTOM_RECORDING
            findViewById<MessageInput>(R.id.messageInput)!!.visibility = View.GONE
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_pull_in,
                    R.anim.fragment_no_anim,
                    R.anim.fragment_no_anim,
                    R.anim.fragment_pull_out
                )
                .replace(R.id.container, InChatRecordingFragment.newInstance())
                .addToBackStack("recorder")
                .commit()
        }
    }

    override fun isRecordingEnabled(): Boolean {
        val status = viewModel.subscriptionStatus.value
        // True for null and every code except 1201, so quota-exceeded users (1202) can still start
        // recording.
        return status == null || status != SUBMISSION_QUOTA_STATUS_NOT_SUBSCRIBED
    }

    override fun onRecordPermissionDenied() {
        PermissionUtils.runWithRecordPermission(this){
            findViewById<MessageInput>(R.id.messageInput)!!.inputType = InputType.AUDIO
        }
    }

    override fun onRecordPermissionGranted() {
        // Once recording is permitted the attach popup is closed through the view model.
        viewModel.setStateEvent(ChatStateEvent.AttachPopupHideEvent)
    }

    override fun notifyAudioModelChanged(audioModel: AudioModel) {
        // Forwards audio state changes to the view model so the chat list item for that audio is
        // updated.
        viewModel.setStateEvent(UpdateAdapter(audioModel))
    }

    override fun finish() {
        // Applying the exit transition here gives every finish path, including onBackPressed and
        // the notification redirect, the same animation.
        super.finish()
        Utils.overrideExitTransition(this)
    }

    override fun onMessageSent(
        textMessage: String?,
        filePath: String?,
        filename: String?,
        inputType: InputType?,
        meta: Bundle?,
    ){
        // A TEXT send with null text posts nothing; any other type needs a path or a file name
        // before an AddAudioMessageEvent is posted.
        if(inputType == InputType.TEXT){
            textMessage?.also { viewModel.setStateEvent(AddTextMessageEvent(it)) }
        }
        else{
            if(filePath != null || filename != null){
                val type = when(inputType){
                    InputType.TEXT -> "text"
                    InputType.CUSTOM_RECORDING, InputType.AUDIO -> "audio"
                    InputType.RECENT_PRACTICE -> "submission"
                    // A missing type is sent as "audio"; RECENT_PRACTICE is the only type labelled
                    // "submission".
                    null -> "audio"
                }

                viewModel.setStateEvent(AddAudioMessageEvent(filePath, filename, textMessage, type, meta))
            }
            // Closing the overlay through onBackPressed also resets the input to TEXT; since the
            // previous type was not AUDIO it goes on to pop the fragment. Example: a recent
            // practice sent from the list pops back to the chat.
            if(inputType == InputType.CUSTOM_RECORDING || inputType == InputType.RECENT_PRACTICE){
                onBackPressed()
            }
        }
    }

    /**
     * Unlike the attach gate, this always shows the premium button and uses the quota-exceeded
     * message.
     */
    fun showQuotaExceeded() {
        findViewById<View>(R.id.layoutNotSubscribed)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.bDismiss)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.bPremium)!!.visibility = View.VISIBLE
        findViewById<MessageInput>(R.id.messageInput)!!.setInputEnabled(false, false, false)
        findViewById<TextView>(R.id.tvSubscriptionMessage)!!
            .setText(R.string.submission_quota_exceeded_message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 101 needs result data carrying "is_primary_genre_selected"; resultCode is not
        // checked, so the extra alone decides whether the recorder opens.
        if (requestCode == 101) {
            if (data == null) {
                return
            }
            if (!data.hasExtra("is_primary_genre_selected")) {
                return
            }
            openCustomRecording()
        }
        // After onboarding the recorder opens only if a genre is now stored app-wide.
        if (requestCode == 1001) {
            if (
                GarrotecApplication.getSelectedGenreId() != null &&
                GarrotecApplication.getSelectedGenreId() != null
            ) {
                openCustomRecording()
            }
        }
    }

    /**
     * Recent practices and the recorder hide the message input while they show; once the back
     * stack is empty again the chat is in front and the input comes back.
     */
    override fun onBackStackChanged() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            findViewById<MessageInput>(R.id.messageInput)!!.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        GarrotecApplication.activeChatId = -1
        // Back first undoes a non-text input mode. Example: AUDIO becomes TEXT and the screen
        // stays; CUSTOM_RECORDING becomes TEXT and the recorder entry is then popped.
        if(findViewById<MessageInput>(R.id.messageInput)!!.inputType != InputType.TEXT){
            val previousInputType = findViewById<MessageInput>(R.id.messageInput)!!.inputType
            findViewById<MessageInput>(R.id.messageInput)!!.inputType = InputType.TEXT
            // Input was in audio mode: don't go back yet
            if (previousInputType == InputType.AUDIO) {
                return
            }
        }
        
        // If no fragments in stack, check notification flag
        if(supportFragmentManager.backStackEntryCount == 0) {
            // Latest messages are cleared before leaving so the next chat opened does not start
            // with this chat's messages.
            viewModel.setStateEvent(ChatStateEvent.ClearLatestMessagesLiveData)
            // If opened from notification, navigate to main tabbed activity
            if (isNotification) {
                // A notification launch may have no screen below this one, so the main tabs are
                // started before finishing.
                val mainIntent = Intent(this, MainTabbedActivity::class.java)
                startActivity(mainIntent)
                finish()
            } else {
                finish()
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun observeParentActions() {
        // Other ParentAction types are ignored here and are left for other observers of
        // parentActions.
        viewModel.parentActions.observe(this) { action ->
            when (action) {
                is ChatViewModel.ParentAction.OpenRecorder -> openRecorder(action.userId)
                ChatViewModel.ParentAction.OpenRecent -> showRecentPractices()
                is ChatViewModel.ParentAction.SetInputTypeAction -> {
                    // action.hint fills the label slot and action.label the rawFilePath slot, so
                    // they end up in filePath and remoteFileKey.
                    setInputState(
                        action.inputType,
                        action.hint,
                        action.label,
                        action.bundle
                    )
                }
                else -> Unit
            }
        }
    }

    private fun observeSubscriptionStatus() {
        // Every emission reapplies the popup and input state, so a status change after buying
        // premium updates the screen without reopening it.
        viewModel.subscriptionStatus.observe(this) { status ->
            handleSubscriptionStatus(status)
        }
    }

    private fun observeAudioModels() {
        // Fills the input's file path once: when a recent practice is selected but has no path
        // yet, and a paused model with a local path arrives, its path is used; later emissions are
        // skipped because the path is no longer blank.
        viewModel.audioModel.observe(this) { audioModel ->
            if (audioModel is RecentPractice &&
                findViewById<MessageInput>(R.id.messageInput)!!.inputType == InputType.RECENT_PRACTICE &&
                findViewById<MessageInput>(R.id.messageInput)!!.filePath.isNullOrBlank() &&
                audioModel.isPaused &&
                audioModel.localPath.isNullOrBlank().not()
            ) {
                findViewById<MessageInput>(R.id.messageInput)!!.filePath = audioModel.localPath
            }
        }
    }

    override fun onRecordingError(throwable: Throwable?) {
    }


    override fun onAudioTransferred(audioModel: AudioModel) {
        // Hands the transferred audio to the view model, which posts it as a TransferAudio event.
        viewModel.setStateEvent(TransferAudio(audioModel))
    }

    override fun onRetryRequested() {
        // Input is hidden while the view model retries the custom recording.
        findViewById<MessageInput>(R.id.messageInput)!!.visibility = View.GONE
        viewModel.setStateEvent(ChatStateEvent.RetryCustomRecording)
    }

    override fun onAudioPicked(audioModel: AudioModel) {
        super.onAudioPicked(audioModel)

        // Only recent practices are loaded into the input; a null localPath leaves any existing
        // path alone, and observeAudioModels can supply it later. The bundle from toBundle comes
        // back as meta in onMessageSent.
        if(audioModel is RecentPractice){
            if(audioModel.localPath  != null)
                findViewById<MessageInput>(R.id.messageInput)!!.filePath = audioModel.localPath!!
           findViewById<MessageInput>(R.id.messageInput)!!.remoteFileKey = audioModel.s3Key
            findViewById<MessageInput>(R.id.messageInput)!!.inputType = InputType.RECENT_PRACTICE
            findViewById<MessageInput>(R.id.messageInput)!!.metaData = audioModel.toBundle()
        }
    }

    private fun setupClickListeners() {
        // Tapping the dimmed backdrop runs the dismiss button's click listener, so both close the
        // popup the same way.
        findViewById<View>(R.id.layoutNotSubscribed)!!
            .setOnClickListener {
                findViewById<TextView>(R.id.bDismiss)!!.performClick()
            }

        // Consume clicks so they don't reach the dismissing backdrop
        findViewById<ConstraintLayout>(R.id.layoutNotSubscribedContent)!!.setOnClickListener { }

        // Hides the popup and turns the input back on with setInputEnabled's defaults.
        findViewById<TextView>(R.id.bDismiss)!!.setOnClickListener {
            findViewById<View>(R.id.layoutNotSubscribed)!!.visibility = View.GONE
            findViewById<MessageInput>(R.id.messageInput)!!.setInputEnabled()
        }

        findViewById<TextView>(R.id.bPremium)!!.setOnClickListener {
            // The popup stays up while premium is shown; the subscription observer updates it if
            // the status changes.
            startActivity(Intent(this, GetPremiumActivity::class.java))
            Utils.overrideEnterTransition(this)
        }
    }

    private fun handleSubscriptionStatus(status: Int?) {
        // 1203 and 1200 unblock the input; 1202 shows the quota popup; 1201, null and any other
        // code block input with no dismiss button, so the popup can't be closed from its buttons.
        when (status) {
            SUBMISSION_QUOTA_STATUS_QUOTA_AVAILABLE, SUBMISSION_QUOTA_STATUS_SUBSCRIBED -> {
                // Allow submission
                findViewById<View>(R.id.layoutNotSubscribed)!!.visibility = View.GONE
                findViewById<MessageInput>(R.id.messageInput)!!.setInputEnabled()
            }
            SUBMISSION_QUOTA_STATUS_QUOTA_EXCEEDED -> {
                // Show quota exceeded popup
                showQuotaExceeded()
            }
            else -> {
                // Not subscribed - block submission and show popup
                findViewById<View>(R.id.layoutNotSubscribed)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.bDismiss)!!.visibility = View.GONE
                findViewById<TextView>(R.id.bPremium)!!.visibility = View.VISIBLE
                findViewById<MessageInput>(R.id.messageInput)!!.setInputEnabled(false, false, false)
                findViewById<TextView>(R.id.tvSubscriptionMessage)!!
                    .setText(R.string.unlock_this_feature)
            }
        }
    }

}

/**
 * Extra keys shared by the intent builders; top-level private constants are visible only inside
 * this file.
 */
private const val META_CHAT_LIST_ITEM = "chat_list_item"
private const val META_CHAT_DOCUMENT_ID = "chat_doc_id"
private const val META_MENTOR_ID = "mentor_id"
private const val META_MENTOR_IMAGE = "mentor_image"
private const val META_MENTOR_NAME = "mentor_name"
private const val META_SUBSCRIPTION_STATUS = "subscription_status"
private const val META_SUBMISSION_QUOTA = "submission_quota"
