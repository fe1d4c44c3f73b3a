/*
 * Shows one chat conversation in a RecyclerView and keeps it in step with a ChatViewModel shared
 * with the host activity. Observers registered in onViewCreated feed adapter updates, header data,
 * errors and highlight targets from the view model, and clicks and scroll events are sent back as
 * state events. The userScrolled flag decides whether new messages pull the list to the bottom,
 * and the layout manager's scroll lock is held across each automatic scroll. Toolbar elevation and
 * colour follow whether the list can still scroll up, with toolbarElevation as the shared record
 * of the current state.
 */
package com.sydalin.garrotec.ui.features.mentor.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.common.utils.GlideNoTokenUrl
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AudioControlListener
import com.sydalin.garrotec.ui.common.interfaces.AudioTransferListener
import com.sydalin.garrotec.ui.common.uihelpers.CustomScrollLayoutManager
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel
import timber.log.Timber

/**
 * Acts as the adapter's listener for submission-in-review and practice clicks, so the adapter
 * calls back into this fragment for scrolling and for starting practice screens.
 */
class ChatFragment : Fragment(), ChatAdapter.OnSubmissionInReviewClickListener, ChatAdapter.OnStartPracticeClickListener {

    companion object {
        fun newInstance() = ChatFragment()
    }

    lateinit var chatAdapter: ChatAdapter
    lateinit var chatLayoutManager: CustomScrollLayoutManager
    /**
     * Scoped to the activity, so this fragment and any other user of the same activity share one
     * ChatViewModel and its LiveData values.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    /**
     * Holds the elevation the toolbar should have; 0f doubles as the flat state that
     * updateToolbarElevation compares against, and hideAttachPopup restores this value.
     */
    var toolbarElevation = 0f
    /**
     * True after the user drags the list; while true, incoming messages and layout shrinks do not
     * pull the list to the bottom.
     */
    var userScrolled = false

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Looked up through the fragment's view on each state change; after the view is gone
            // this yields null and only the dragging check below runs.
            view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.let { list ->
                val atTop = !list.canScrollVertically(-1)
                // Reaching the top and settling there requests older chats; a fling that only
                // passes the top does not trigger it.
                if (atTop && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val isLastPosition = chatAdapter.items.size > 0 // ignore empty state
                    if (isLastPosition) {
                        chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.LoadMoreChats)
                    }
                }

                // Checked on every idle state, whether or not the list is at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cleared once the last visible row is the last adapter index (itemCount - 1), so later
                    // messages auto-scroll again.
                    val isScrolled = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == chatAdapter.itemCount - 1
                    if (isScrolled) userScrolled = false
                }
            }

            // Runs after the idle checks, so a new drag always marks the list as user-scrolled
            // again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) userScrolled = true
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll step re-evaluates the toolbar, which only changes at the top/not-top
            // transition.
            updateToolbarOnScroll(recyclerView)
        }
    }

    /**
     * Kept in a field so onDestroyView can remove this same listener instance.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        handleLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment can get a new view after onDestroyView set this to true, so it is reset
        // before any scroll can be posted.
        viewDestroyed = false
        toolbarElevation = resources.getDimension(R.dimen.toolbar_elevation)

        activity?.also {
            // Must run before observeAll because the observers use chatAdapter and
            // chatLayoutManager, which are lateinit and are set here.
            setupViews(it)
            bindClickListeners()
            observeAll()
        }
    }

    private fun observeAll() {
        observeDataState()
        observeChatActions()
        observeChatEntry()
        observeScrollEvents()
        observeErrors()
        observeHighlightedMessage()
        observeMessages()
        observeMentorLessons()
    }

    private fun observeMentorLessons() {
        activity?.apply {
            // Observed with the view lifecycle as owner, so these observers live as long as the
            // view.
            chatViewModel.mentorLesson.observe(viewLifecycleOwner) {
                handleMentorLesson(it)
            }
        }
    }

    /**
     * A null lesson is ignored; otherwise the adapter updates the lesson rows for this model.
     */
    private fun handleMentorLesson(model: MentorLessonModel?) {
        model?.apply {
            chatAdapter.updateLessonMessages(model)
        }
    }

    private fun observeMessages() {
        activity?.apply {
            chatViewModel.messages.observe(viewLifecycleOwner) {
                handleMessages(it)
            }
        }
    }

    private fun handleMessages(messages: List<MessageModel>?) {
        messages?.apply {
            if (isNotEmpty()) {
                Timber.d("CHAT LIST => updated")
                val lessonMessages = mutableListOf<MessageModel>()
                // Mentor-lesson messages are collected only to decide whether lessons must be
                // loaded; the full list still goes to the adapter.
                forEach {
                    if (it.isMentorLesson)
                        lessonMessages.add(it)
                }
                if (lessonMessages.isNotEmpty()) {
                    chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.LoadMentorLessons)
                }
                chatAdapter.updateMessageList(messages, chatViewModel.chatListEntry.value)
                // Only when the user has not scrolled away: the lock is taken, the smooth scroll
                // starts at once because forceScroll is false, and the unlock is posted to run
                // after the current work on the list's queue.
                if (!userScrolled) {
                    chatLayoutManager.setScrollLocked(true)
                    postScrollToBottom(smoothScroll = true)
                    view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.post {
                        unlockScrollAfterUpdate()
                    }
                }
            }
            // Requested for any non-null list, including an empty one; only a null value skips it.
            chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.ClearLatestMessagesLiveData)
        }
    }

    private fun observeDataState() {
        chatViewModel.messagesState.observe(viewLifecycleOwner) { handleDataState(it) }
    }

    private fun observeChatActions() {
        chatViewModel.chatActions.observe(viewLifecycleOwner) { handleChatAction(it) }
    }

    private fun observeChatEntry() {
        chatViewModel.chatListEntry.observe(viewLifecycleOwner) { bindChatHeader(it) }
    }

    private fun observeScrollEvents() {
        // Any emission on adapterUpdated triggers a refresh; the value itself is not used.
        chatViewModel.adapterUpdated.observe(viewLifecycleOwner) { handleRefreshSignal(it) }
        chatViewModel.audioModel.observe(viewLifecycleOwner) { handleAudioModel(it) }
    }

    private fun observeErrors() {
        chatViewModel.errors.observe(viewLifecycleOwner) { handleError(it) }
    }

    private fun observeHighlightedMessage() {
        chatViewModel.chatListTarget.observe(viewLifecycleOwner) { highlightMessage(it) }
    }

    private fun setupViews(activity: FragmentActivity) {
        setupChatList(activity)
    }

    private fun setupChatList(activity: FragmentActivity) {
        // Created here and kept in a field so message handlers can lock and unlock scrolling
        // around automatic scrolls.
        chatLayoutManager = CustomScrollLayoutManager(activity, RecyclerView.VERTICAL)

        chatAdapter = ChatAdapter().apply {
            // Safe casts: if the activity does not implement these interfaces, the adapter gets
            // null listeners.
            audioControlListener = activity as? AudioControlListener
            audioTransferListener = activity as? AudioTransferListener
            submissionInReviewClickListener = this@ChatFragment
            startPracticeClickListener = this@ChatFragment
        }

        // Called from onViewCreated, so the view and the list exist at this point.
        view!!.findViewById<RecyclerView>(R.id.rvSubmissionChat)!!.apply {
            layoutManager = chatLayoutManager
            adapter = chatAdapter
            // With no item animator, inserts, removals and highlight refreshes are applied without
            // animation.
            itemAnimator = null
            addOnScrollListener(scrollListener)

            addOnLayoutChangeListener(layoutChangeListener)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    private var viewDestroyed = false
    override fun onDestroyView() {
        // Set first so postScrollToBottom returns early from now on; runnables already posted on
        // the list do not check it.
        viewDestroyed = true
        view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.apply {
            removeOnScrollListener(scrollListener)
            removeOnLayoutChangeListener(layoutChangeListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        // Application-wide flag that is true only between onResume and onPause of this fragment.
        GarrotecApplication.isChatInForeground = true
        // Sent on every resume, so notifications are cleared each time the chat returns to the
        // foreground.
        chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.ClearNotifications)
        super.onResume()
    }

    override fun onPause() {
        GarrotecApplication.isChatInForeground = false
        super.onPause()
    }

    private fun bindClickListeners() {
        view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.setOnClickListener { onAttachPopupClick(it) }
        view!!.findViewById<ImageView>(R.id.ivBackButton)!!.setOnClickListener { onBackClick(it) }
        view!!.findViewById<ConstraintLayout>(R.id.clSendRecording)!!.setOnClickListener { onSendRecordingClick(it) }
        view!!.findViewById<ConstraintLayout>(R.id.clShareRecent)!!.setOnClickListener { onShareRecentClick(it) }
    }

    /**
     * Reacts only when the bottom edge moves up by 200px or more: oldBottom 1800 and bottom 1500
     * gives 300 and scrolls, 1800 to 1650 gives 150 and does nothing, and a growing list gives a
     * negative value and is ignored.
     */
    private fun handleLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The list became at least 200px shorter
        val changeInHeight = oldBottom - bottom
        if (changeInHeight >= 200) {
            if (!userScrolled) {
                postScrollToBottom(forceScroll = true)
            } else {
                // Even after a user scroll, a list already at the bottom (cannot scroll down) is
                // kept pinned there after shrinking.
                if (this.view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.let { !it.canScrollVertically(1) } == true) {
                    postScrollToBottom(forceScroll = true)
                }
            }
        }
    }

    /**
     * Loading shows the adapter's loader, errors only hide it, and success passes the set as a
     * list to updateMessages.
     */
    private fun handleDataState(state: DataState<Set<MessageModel>>) {
        when (state) {
            is DataState.Loading -> showLoading()
            is DataState.Error -> showError(state.exception)
            is DataState.Success -> updateMessages(state.data.toList())
        }
    }

    private fun handleChatAction(action: ChatViewModel.ChatAction?) {
        when (action) {
            is ChatViewModel.ChatAction.HideAttachPopupAction -> hideAttachPopup()
            is ChatViewModel.ChatAction.ManageAttachPopupAction -> {
                val popup = view?.findViewById<ConstraintLayout>(R.id.attachPopup)!!
                // Alpha 0 counts as hidden; any other value, including a fade still in progress,
                // counts as shown and hides the popup.
                when (popup!!.alpha) {
                    0f -> showAttachPopup()
                    else -> hideAttachPopup()
                }
            }

            is ChatViewModel.ChatAction.AddMessage -> {
                // In group chats the sender name comes from the member whose userId matches
                // senderId; with no match the message keeps its existing name.
                if (chatViewModel.chatListEntry.value?.isGroupChat == true) {
                    val member = chatViewModel.chatListEntry.value!!.groupMembers?.firstOrNull { it.userId == action.message.senderId }
                    if (member != null) {
                        action.message.senderName = member.userName
                    }
                }

                // Unlike handleMessages, a single added message always scrolls to the bottom,
                // whatever userScrolled says.
                chatAdapter.addMessage(action.message)
                chatLayoutManager.setScrollLocked(true)
                postScrollToBottom(smoothScroll = true)
                view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.post { unlockScrollAfterPost() }
                // Resetting makes the LiveData deliver null next, which the null branch below
                // ignores.
                chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.ResetChatAction)
            }
            // The reset after an action delivers null, which needs no handling.
            null -> {}
        }
    }


    private fun unlockScrollAfterPost() {
        chatLayoutManager.setScrollLocked(false)
    }

    private fun unlockScrollAfterUpdate() {
        chatLayoutManager.setScrollLocked(false)
    }

    /**
     * The flag is ignored: true, false or null all lead to a refresh, which is posted to run after
     * the list's pending work.
     */
    private fun handleRefreshSignal(needRefresh: Boolean?) {
        view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.post {
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        chatAdapter.refreshItems()
    }

    private fun handleAudioModel(model: AudioModel?) {
        // Only audio models that are also MessageModel instances update a row; the adapter
        // receives the application context.
        val message = model as? MessageModel
        message?.apply {
            context?.applicationContext?.apply {
                chatAdapter.updateMessage(this, message)
            }
        }
    }

    private fun handleError(exception: GarrotecException?) {
        exception?.apply {
            // Only codes -1002 and -1003 show a toast; any other code is dropped silently.
            if (errorCode == -1002) Utils.showToast(activity, R.string.download_error)
            if (errorCode == -1003) Utils.showToast(activity, R.string.sending_failed)
        }
    }

    private fun highlightMessage(messageId: String?) {
        messageId?.apply {
            // A MessageModel built from the id alone is used as the search key, so a match depends
            // on MessageItem equality treating items with the same id as equal.
            val tempModel = ChatAdapter.ListItem.MessageItem(MessageModel(messageId))
            val index = chatAdapter.items.indexOf(tempModel)

            // indexOf gives -1 when the message is not loaded, and nothing happens then.
            if (index > -1) {
                val listItem = chatAdapter.items[index] as? ChatAdapter.ListItem.MessageItem
                listItem?.apply { scrollToMessage(this, index) }
            }
        }
    }

    private fun onAttachPopupClick(view: View) {
        hideAttachPopup()
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onSendRecordingClick(view: View) {
        // Hides the popup at once with no fade and flattens the toolbar before asking the view
        // model to open the recorder.
        this.view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.elevation = 0f
        this.view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.visibility = View.GONE
        this.view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.alpha = 0f
        chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.OpenRecorderAction)
    }

    private fun onShareRecentClick(view: View) {
        this.view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.elevation = 0f
        this.view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.visibility = View.GONE
        this.view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.alpha = 0f
        chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.OpenRecentAction)
    }

    /**
     * forceScroll posts the scroll so it runs after pending layout; otherwise it runs at once.
     * Both flags default to false, and nothing happens once the view is destroyed.
     */
    private fun postScrollToBottom(forceScroll: Boolean = false, smoothScroll: Boolean = false) {
        if (viewDestroyed) return

        val action = Runnable {
            scrollToBottomNow(smoothScroll)
        }

        view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.apply {
            if (forceScroll) {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> postLayoutChanges_1")
                post(action)
            } else {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> postLayoutChanges_2")
                action.run()
            }
        }
    }

    /**
     * Targets the last adapter index (itemCount - 1); any exception from the scroll is caught and
     * printed rather than thrown.
     */
    private fun scrollToBottomNow(smoothScroll: Boolean) {
        try {
            if (smoothScroll) {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> smoothScrollToPosition${chatAdapter.itemCount - 1}")
                view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.smoothScrollToPosition(chatAdapter.itemCount - 1)
            } else {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> scrollToPosition${chatAdapter.itemCount - 1}")
                view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.scrollToPosition(chatAdapter.itemCount - 1)
            }

            // Elevation is checked on a later pass, after the scroll has begun to move the list.
            view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.post {
                refreshToolbarElevation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshToolbarElevation() {
        view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.let { updateToolbarElevation(it) }
    }

    override fun onSubmissionInReviewClick(listItem: ChatAdapter.ListItem.MessageItem, position: Int) {
        // Position -1 means the submission is not in the list, so the view model is asked to find
        // it by its documentId.
        if (position != -1) {
            scrollToMessage(listItem, position)
        } else {
            chatViewModel.setStateEvent(ChatViewModel.ChatStateEvent.FindSubmission(listItem.message.documentId))
        }
    }

    private fun scrollToMessage(listItem: ChatAdapter.ListItem.MessageItem, position: Int) {
        view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.apply {
            post { scrollAndHighlight(this, position, listItem) }
        }
    }

    /**
     * Scrolling starts first and the highlight is posted after it, so the row is marked once the
     * scroll has been queued.
     */
    private fun scrollAndHighlight(recyclerView: RecyclerView, position: Int, listItem: ChatAdapter.ListItem.MessageItem) {
        recyclerView.smoothScrollToPosition(position)
        recyclerView.post { setItemHighlighted(listItem, position, recyclerView) }
    }

    private fun setItemHighlighted(listItem: ChatAdapter.ListItem.MessageItem, position: Int, recyclerView: RecyclerView) {
        listItem.selected = true
        chatAdapter.refreshItemAt(position)
        // The highlight is cleared after 1000 ms, using the same item and position captured here.
        recyclerView.postDelayed({ clearItemHighlight(listItem, position) }, 1000)
    }

    private fun clearItemHighlight(listItem: ChatAdapter.ListItem.MessageItem, position: Int) {
        listItem.selected = false

        chatAdapter.refreshItemAt(position)
    }

    /**
     * Opens the onboarding screen for a mentor-lesson practice, passing the lesson data as extras
     * and the practice type as its enum ordinal; the slide transition is set right after
     * startActivity.
     */
    override fun onStartPracticeClick(lessonId: String, lessonName: String, stepTitle: String?, starsEarned: Int) {
        activity?.also {
            val intent = Intent(it, PracticeOnBoardingActivity::class.java).apply {
                putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
                putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                putExtra("stars_earned", starsEarned)
                putExtra("lessoon_name", lessonName)
                putExtra("step_title", stepTitle)
                putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
            }
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
        }
    }

    override fun onPracticeWithRecording(lessonId: String, moduleId: String, stepTitle: String?) {
        activity?.apply {
            // The intent comes from Utils.createPracticeIntent with 0 as its last argument and is
            // started from the host activity with the same transition.
            Utils.createPracticeIntent(this, lessonId, moduleId, stepTitle , 0).apply {
                startActivity(this)
                overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
            }
        }
    }

    /**
     * Visibility becomes GONE at once while alpha fades to 0 over 100 ms, so a toggle during the
     * fade still reads a non-zero alpha and takes the hide path again.
     */
    private fun hideAttachPopup() {
        view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.elevation = toolbarElevation
        view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.visibility = View.GONE
        val popup = view?.findViewById<ConstraintLayout>(R.id.attachPopup)!!
        if (popup!!.alpha != 0f) popup.animate().alpha(0f).setDuration(100).start()
    }

    /**
     * Flattens the toolbar without touching toolbarElevation, so a later hide restores the
     * elevation from before the popup opened.
     */
    private fun showAttachPopup() {
        view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.elevation = 0f
        view!!.findViewById<ConstraintLayout>(R.id.attachPopup)!!.visibility = View.VISIBLE
        val popup = view?.findViewById<ConstraintLayout>(R.id.attachPopup)!!
        if (popup!!.alpha != 1f) popup.animate().alpha(1f).setDuration(100).start()
    }

    /**
     * One-to-one chats load the mentor image through Glide with a circle crop and full disk
     * caching, and mentorId must be set whenever mentorImage is; group chats always show the
     * placeholder resource.
     */
    private fun bindChatHeader(entry: ChatListEntry) {
        // Update header name
        view!!.findViewById<TextView>(R.id.tvGuruName)!!.text = entry.title

        // Load avatar
        if (!entry.isGroupChat) {
            GlideApp
                .with(this)
                .load(entry.mentorImage?.let { url -> GlideNoTokenUrl(url, entry.mentorId!!) })
                .optionalCircleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(entry.avatarPlaceHolder)
                .into(view!!.findViewById<ImageView>(R.id.ivGuruImage)!!)
        }else{
            view!!.findViewById<AppCompatImageView>(R.id.ivGuruImage)!!.setImageResource(entry.avatarPlaceHolder)
        }
    }

    /**
     * The exception is not shown; only the loading row is hidden.
     */
    private fun showError(exception: Exception) {
        chatAdapter.setLoadingVisible(false)
    }

    private fun showLoading() {
        chatAdapter.setLoadingVisible(true)
    }

    private fun updateMessages(messages: List<MessageModel>) {
        // Counts message rows before the update for the log lines only.
        val itemsSize = chatAdapter.items.filterIsInstance<ChatAdapter.ListItem.MessageItem>().size
        Timber.d("SCROLL_CHAT_TO_BOTTOM :=> itemsSize: $itemsSize")
        Timber.d("SCROLL_CHAT_TO_BOTTOM :=> userScrolled: $userScrolled")
        chatAdapter.setLoadingVisible(false)

        // The row at index 1 is captured before the update so its new index can be found
        // afterwards; with fewer than two rows there is nothing to keep in place.
        val firstMessage = if (chatAdapter.items.size > 1) chatAdapter.items[1] else null
        chatAdapter.updateMessageList(messages, chatViewModel.chatListEntry.value)

        when {
            // New data while the user has not scrolled goes to the bottom after layout; an empty
            // list never scrolls here.
            messages.isNotEmpty() && !userScrolled -> {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> scrollCalled")
                postScrollToBottom(forceScroll = true)
            }
            // Otherwise the list jumps to the captured row's new index: if 20 rows were inserted
            // above it, it moves from index 1 to 21 and the view stays on the same message.
            firstMessage != null && !chatViewModel.isInitialLoad -> {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> firstMessage")
                val index = chatAdapter.items.indexOf(firstMessage)
                if (index > -1) {
                    view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)?.apply {
                        scrollToPosition(index)
                        post { updateToolbarAfterScroll(this) }
                    }
                }
            }
            else -> {
                Timber.d("SCROLL_CHAT_TO_BOTTOM :=> else")
                view?.findViewById<RecyclerView>(R.id.rvSubmissionChat)
                    ?.let { recyclerView -> recyclerView.post { updateToolbarAfterLayout(recyclerView) } }
            }
        }
    }

    private fun updateToolbarAfterLayout(recyclerView: RecyclerView) {
        updateToolbarElevation(recyclerView)
    }

    private fun updateToolbarAfterScroll(recyclerView: RecyclerView) {
        updateToolbarElevation(recyclerView)
    }

    private fun updateToolbarOnScroll(recyclerView: RecyclerView) {
        updateToolbarElevation(recyclerView)
    }

    /**
     * Changes the toolbar only on transitions: when content is hidden above and the stored
     * elevation is 0f, it raises the toolbar with the app bar colour; at the top with a non-zero
     * stored value, it flattens it with the screen background colour.
     */
    private fun updateToolbarElevation(recyclerView: RecyclerView) {
        val canWeScroll = recyclerView.canScrollVertically(-1)
        if (canWeScroll && toolbarElevation == 0f) {
            toolbarElevation = resources.getDimension(R.dimen.toolbar_elevation)
            val toolbar = view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!
            toolbar.elevation = toolbarElevation
            view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.setBackgroundColor(ContextCompat.getColor(recyclerView.context, R.color.app_bar))
        } else if (!canWeScroll && toolbarElevation != 0f) {
            toolbarElevation = 0f
            view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.elevation = toolbarElevation
            view!!.findViewById<ConstraintLayout>(R.id.toolbar)!!.setBackgroundColor(ContextCompat.getColor(recyclerView.context, R.color.screen_background))
        }
    }

}
