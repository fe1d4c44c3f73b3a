/*
 * Feeds a RecyclerView chat screen from one ordered list of ListItem values: an optional loading
 * row, day headers and messages. updateMessageList keeps that list sorted by each item's getTime,
 * while addMessage only appends. Callers push data in through updateMessageList, addMessage,
 * setLoadingVisible and the update and refresh methods, which edit items and dateItems and then
 * send the matching notify call. getItemViewType turns each item into a view type, using the
 * resolved MessageType for messages, and onCreateViewHolder maps that type to a layout and holder.
 * The holders read the MessageModel on every bind, and the audio holders reset their controls
 * before choosing which to show, since RecyclerView reuses holders across rows. User actions in
 * rows go out through the four nullable listener fields, and a null listener makes the action do
 * nothing.
 */
package com.sydalin.garrotec.ui.features.mentor.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.extensions.InflateUtils.inflate2
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils.formatDuration
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.FeedbackModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AudioControlListener
import com.sydalin.garrotec.ui.common.interfaces.AudioTransferListener
import kotlin.math.max
import timber.log.Timber

/**
 * Suppresses the lint check on notifyDataSetChanged, which updateLessonMessages, refreshItems and
 * updateMessageList all call.
 */
@SuppressLint("NotifyDataSetChanged")
class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list in display order, where index i is adapter position i, so every edit here must
     * be followed by the notify call for that same index.
     */
    val items = mutableListOf<ListItem>()
    /**
     * Day headers already placed in items, used so each distinct DateItem value gets one header.
     * DateItem is a data class, so messages with the same sentTimestampSeconds share a header.
     * Entries are added alongside items but never removed here.
     */
    val dateItems = mutableSetOf<ListItem>()

    /**
     * Receivers for row actions; every call site uses ?., so a null listener turns that action
     * into a no-op.
     */
    var audioControlListener: AudioControlListener? = null
    var audioTransferListener: AudioTransferListener? = null
    var submissionInReviewClickListener: OnSubmissionInReviewClickListener? = null
    var startPracticeClickListener: OnStartPracticeClickListener? = null

    val handler = Handler()

    /**
     * Practice entry points used by the mentor-lesson and lesson-feedback rows. The lesson-id path
     * of the feedback row calls onStartPracticeClick with only two arguments, so it gets the
     * default null tags and zero stars.
     */
    interface OnStartPracticeClickListener {
        fun onStartPracticeClick(
            mentorLessonUid: String,
            title: String,
            tagsText: String? = null,
            stars: Int = 0
        )
        fun onPracticeWithRecording(lessonId: String, moduleId: String, courseId: String?)
    }

    interface OnSubmissionInReviewClickListener {
        /**
         * index is the reviewed message's adapter position, or -1 when that message is not in
         * items.
         */
        fun onSubmissionInReviewClick(messageItem: ListItem.MessageItem, index: Int)
    }

    /**
     * Keeps at most one LoadingItem, inserted at position 0. A second call with true adds nothing,
     * and a call with false when no loading row is present does nothing.
     */
    fun setLoadingVisible(loadingVisible: Boolean) {
        if (loadingVisible && !items.contains(ListItem.LoadingItem)) {
            items.add(0, ListItem.LoadingItem)
            notifyItemInserted(0)
        }
        if (!loadingVisible) {
            val existingLoadingViewIndex = items.indexOf(ListItem.LoadingItem)
            if (existingLoadingViewIndex > -1) {
                items.removeAt(existingLoadingViewIndex)
                notifyItemRemoved(existingLoadingViewIndex)
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     * ITEM_TYPE_MESSAGE_NONE has no case there and falls to the not-supported layout.
     */
    private companion object {
        const val ITEM_TYPE_LOADING = 0
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_MESSAGE_INCOMING_TEXT = 2
        const val ITEM_TYPE_MESSAGE_OUTGOING_TEXT = 3
        const val ITEM_TYPE_MESSAGE_INCOMING_AUDIO = 4
        const val ITEM_TYPE_MESSAGE_OUTGOING_AUDIO = 5
        const val ITEM_TYPE_MESSAGE_NONE = 6
        const val ITEM_TYPE_MESSAGE_MENTOR_LESSON = 7
        const val ITEM_TYPE_MESSAGE_LESSON_FEEDBACK = 8
    }

    /**
     * Gives every message row the updated lesson. The list is redrawn once, and only if at least
     * one setUpdatedMentorLesson call returned true.
     */
    fun updateLessonMessages(lesson: MentorLessonModel) {
        var hasChanges = false
        for (i in 0..items.size - 1) {
            val item = items[i]
            if (item is ListItem.MessageItem) {
                if (item.message.setUpdatedMentorLesson(lesson)) hasChanges = true
            }
        }
        if (hasChanges)
            notifyDataSetChanged()
    }

    /**
     * Redraws every row touched by messageModel, not just the first. A row counts when its message
     * equals messageModel. It also counts when it is a review whose reviewedDocDuration is still
     * empty and whose reviewedDocId builds a MessageModel equal to messageModel. Both tests rely
     * on MessageModel equality.
     */
    fun updateMessage(context: Context, messageModel: MessageModel) {
        for (i in 0..items.size - 1) {
            val item = items[i]
            if (item is ListItem.MessageItem) {
                if (item.message == messageModel) notifyItemChanged(i)
                else if (item.message.reviewedDocDuration.isNullOrEmpty()
                    && !item.message.reviewedDocId.isNullOrEmpty()
                    && (messageModel == MessageModel(item.message.reviewedDocId!!))
                ) {
                    // Once this is filled, the isNullOrEmpty test skips the row on later calls. A
                    // null result from getDuration leaves the row eligible for the next call.
                    item.message.reviewedDocDuration = messageModel.getDuration(context)
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Base for every holder that onBindViewHolder binds with a MessageModel. The cast to
     * ListItem.MessageItem there holds because only message view types create these holders.
     */
    abstract inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(messageModel: MessageModel)
    }

    inner class IncomingTextMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

        override fun bind(messageModel: MessageModel) {
            itemView.findViewById<TextView>(R.id.tvMsgTextIncoming)!!.text = messageModel.textMessage
            itemView.findViewById<TextView>(R.id.tvMsgTimeTextIncoming)!!.text =
                Utils.formatTimeOfDay(messageModel.sentTimestamp)

            // Holders are reused, so the name view is hidden outright when there is no sender name
            // rather than left showing a previous row's name.
            if (messageModel.senderName != null) {
                itemView.findViewById<TextView>(R.id.tvUserNameTextIncoming)!!.apply {
                    text = messageModel.senderName
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvUserNameTextIncoming)!!.visibility = View.GONE
            }
        }
    }

    inner class OutgoingTextMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

        override fun bind(messageModel: MessageModel) {
            itemView.findViewById<TextView>(R.id.tvMsgTextOutgoing)!!.text = messageModel.textMessage
            itemView.findViewById<TextView>(R.id.tvMsgTimeTextOutgoing)!!.text =
                Utils.formatTimeOfDay(messageModel.sentTimestamp)
        }
    }

    /**
     * Shared audio row logic. Subclasses pass in the views found by their own layout ids and call
     * super.bind before adding their own parts. The last parameter becomes the title view, and
     * each subclass passes a different one.
     */
    open inner class AudioMessageViewHolder(
        itemView: View,
        protected val downloadButton: ImageView,
        protected val playButton: ImageView,
        protected val pauseButton: ImageView,
        protected val circularProgress: CircularProgressBar,
        protected val seekBar: SeekBar,
        protected val seekTime: TextView,
        protected val sentTime: TextView,
        protected val dividerView:View,
        protected val descriptionTextView: TextView,
        protected val tvAudioMsgTitle:TextView
    ) : MessageViewHolder(itemView) {

        override fun bind(messageModel: MessageModel) {
            // Hide all four controls and reset the time label first, since a reused holder may
            // still show an earlier row's state. Exactly one of the four is made visible below.
            downloadButton.visibility = View.INVISIBLE
            playButton.visibility = View.INVISIBLE
            pauseButton.visibility = View.INVISIBLE
            circularProgress.visibility = View.INVISIBLE
            seekTime.text = "-:--"
            sentTime.text = Utils.formatTimeOfDay(messageModel.sentTimestamp)
            seekTime.minWidth = seekBar.resources.getDimensionPixelSize(R.dimen.duration_min_width)
            seekBar.progress = messageModel.position
            descriptionTextView.text = messageModel.textMessage
            // Divider and description show only for a non-blank textMessage; subclasses may
            // override these visibilities after super.bind.
            dividerView.visibility = if(messageModel.textMessage.isNullOrBlank()) View.GONE else View.VISIBLE
            descriptionTextView.visibility = if(messageModel.textMessage.isNullOrBlank()) View.GONE else View.VISIBLE
            tvAudioMsgTitle.text = messageModel.lessonName
            tvAudioMsgTitle.visibility = if(messageModel.lessonName.isNullOrBlank()) View.GONE else View.VISIBLE

            Timber.d("CHAT_MESSAGE :=> LessonName: " + messageModel.lessonName + " type: " + messageModel.messageType)

            // Three states. Downloaded shows play or pause and an enabled seek bar. Not downloaded
            // and isActive shows the progress ring with the seek bar disabled. Not downloaded and
            // idle shows the upload icon when isLocal and the download icon otherwise.
            if (messageModel.hasMessageFilesDownloaded) {
                // While playing, pause and the live playbackTime are shown. Pause calls
                // onAudioStateChanged, while the play button calls onAudioRemoved.
                if (messageModel.playingStatus == AudioModel.PlayingStatus.PLAYING) {
                    pauseButton.visibility = View.VISIBLE
                    pauseButton.setOnClickListener {
                        audioControlListener?.onAudioStateChanged(messageModel)
                    }
                    seekTime.text = messageModel.playbackTime
                } else {
                    playButton.visibility = View.VISIBLE
                    playButton.setOnClickListener {
                        audioControlListener?.onAudioRemoved(messageModel)
                    }
                    // A null duration keeps the '-:--' set above, and a blank one falls back to
                    // playbackTime.
                    val duration = messageModel.getDuration(seekTime.context)
                    duration?.apply {
                        if (!isBlank())
                            seekTime.text = duration
                        else
                            seekTime.text = messageModel.playbackTime
                    }
                }
                seekBar.isEnabled = true
                // Only the end of a drag is reported: the bar's progress is stored in
                // messageModel.position, then onAudioSelected is called. The next bind reads the
                // bar's progress back from position.
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(sb: SeekBar, i: Int, fromUser: Boolean) {}
                    override fun onStartTrackingTouch(sb: SeekBar) {}
                    override fun onStopTrackingTouch(sb: SeekBar) {
                        messageModel.position = seekBar.getProgress()
                        audioControlListener?.onAudioSelected(messageModel)
                    }
                })
            } else {
                // The ring is filled to messageModel.progress. The white tint goes on the download
                // button, which stays invisible in this state.
                if (messageModel.isActive) {
                    circularProgress.visibility = View.VISIBLE
                    ImageViewCompat.setImageTintList(downloadButton, ColorStateList.valueOf(Color.WHITE))

                    circularProgress.progress = messageModel.progress.toFloat()
                    seekBar.isEnabled = false
                } else {
                    downloadButton.visibility = View.VISIBLE
                    downloadButton.setImageResource(if (messageModel.isLocal) R.drawable.ic_audio_upload else R.drawable.ic_audio_download)
                    downloadButton.setOnClickListener { v -> audioTransferListener?.onAudioTransferred(messageModel) }

                    seekBar.isEnabled = false
                }
            }

            // Duration text for rows without files: null gives '-:--', a non-blank value is shown
            // as is, and blank falls back to playbackTime. Downloaded rows set the text in the
            // branch above.
            if (!messageModel.hasMessageFilesDownloaded) {
                val duration = messageModel.getDuration(seekTime.context)
                if (duration == null)
                    seekTime.text = "-:--"
                else if (!duration.isBlank())
                    seekTime.text = duration
                else
                    seekTime.text = messageModel.playbackTime
            }
        }
    }

    /**
     * Adds the review attachment, the submission duration and the sender name on top of the shared
     * audio bind.
     */
    inner class IncomingAudioMessageViewHolder(itemView: View) : AudioMessageViewHolder(itemView,
        itemView.findViewById(R.id.ivDownloadAudioIncoming)!!,
        itemView.findViewById(R.id.ivPlayAudioIncoming)!!,
        itemView.findViewById(R.id.ivPauseAudioIncoming)!!,
        itemView.findViewById(R.id.circularProgressAudioDownloadIncoming)!!,
        itemView.findViewById(R.id.seekBarAudioIncoming)!!,
        itemView.findViewById(R.id.tvDurationAudioIncoming)!!,
        itemView.findViewById(R.id.tvMsgTimeAudioIncoming)!!,
        itemView.findViewById(R.id.vDividerAudioIncoming)!!,
        itemView.findViewById(R.id.tvAudioDescriptionIncoming)!!,
        itemView.findViewById(R.id.tvUserNameAudioIncoming)!!
    ) {

        override fun bind(messageModel: MessageModel) {
            super.bind(messageModel)
            val lAttachment = itemView.findViewById<View>(R.id.lAttachmentIncoming)!!
            // Review rows show the attachment. reviewedDocId must be set for them, because the
            // click handler unwraps it with !!.
            if (messageModel.isReview) {
                lAttachment.visibility = View.VISIBLE
                lAttachment.setOnClickListener {
                    // Finds the reviewed message by wrapping MessageModel(reviewedDocId) in an
                    // item and using list equality. If found, the stored item goes to the listener
                    // and its row is redrawn. If not, the bare item goes with index -1.
                    val messageItem = ListItem.MessageItem(
                        MessageModel(
                            messageModel.reviewedDocId!!
                        )
                    )
                    val index = items.indexOf(messageItem)
                    var item: ListItem.MessageItem? = messageItem
                    if (index > -1) {
                        item = items[index] as? ListItem.MessageItem
                        notifyItemChanged(index)
                    }

                    item?.apply {
                        submissionInReviewClickListener?.onSubmissionInReviewClick(this, index)
                    }

                }
            } else {
                lAttachment.visibility = View.GONE
                lAttachment.setOnClickListener(null)
            }

            itemView.findViewById<TextView>(R.id.tvSubmissionDuration)!!.apply {
                // Shows the audio_text string until updateMessage fills reviewedDocDuration.
                text = messageModel.reviewedDocDuration ?: context.getString(R.string.audio_text)
            }
            if (messageModel.senderName != null) {
                itemView.findViewById<TextView>(R.id.tvUserNameAudioIncoming)!!.apply {
                    text = messageModel.senderName
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvUserNameAudioIncoming)!!.visibility = View.GONE
            }
        }
    }

    /**
     * After the shared bind, colours, tints and drawables are set to fixed values on every bind,
     * so they never depend on message state.
     */
    inner class OutgoingAudioMessageViewHolder(itemView: View) : AudioMessageViewHolder(itemView,
        itemView.findViewById(R.id.ivDownloadAudioOutgoing)!!,
        itemView.findViewById(R.id.ivPlayAudioOutgoing)!!,
        itemView.findViewById(R.id.ivPauseAudioOutgoing)!!,
        itemView.findViewById(R.id.circularProgressAudioDownloadOutgoing)!!,
        itemView.findViewById(R.id.seekBarAudioOutgoing)!!,
        itemView.findViewById(R.id.tvDurationAudioOutgoing)!!,
        itemView.findViewById(R.id.tvMsgTimeAudioOutgoing)!!,
        itemView.findViewById(R.id.vDividerAudioOutgoing)!!,
        itemView.findViewById(R.id.tvAudioDescriptionOutgoing)!!,
        itemView.findViewById(R.id.tvAudioMsgTitle)!!,
        ) {

        override fun bind(messageModel: MessageModel) {
            super.bind(messageModel)
            itemView.findViewById<ConstraintLayout>(R.id.clAudioLayoutOutgoing)!!.setBackgroundResource(R.drawable.round_corner_message_view_dark_mode_blue)
            ImageViewCompat.setImageTintList(itemView.findViewById<ImageView>(R.id.ivArrowAudioOutgoing)!!, ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.outgoing_message_blue_dark_mode)))
            itemView.findViewById<View>(R.id.vDividerAudioOutgoing)!!.setBackgroundResource(R.color.outgoing_message_blue_dark_mode)
            itemView.findViewById<ImageView>(R.id.ivPauseAudioOutgoing)!!.setImageResource(R.drawable.ic_chat_audio_pause)
            ImageViewCompat.setImageTintList(itemView.findViewById<ImageView>(R.id.ivPauseAudioOutgoing)!!, ColorStateList.valueOf(Color.BLACK))
            itemView.findViewById<ImageView>(R.id.ivDownloadAudioOutgoing)!!.setImageResource(R.drawable.ic_audio_download)
            ImageViewCompat.setImageTintList(itemView.findViewById<ImageView>(R.id.ivDownloadAudioOutgoing)!!, ColorStateList.valueOf(Color.BLACK))
            itemView.findViewById<TextView>(R.id.tvAudioDescriptionOutgoing)!!.setTextColor(ColorStateList.valueOf(Color.BLACK))
            itemView.findViewById<TextView>(R.id.tvAudioMsgTitle)!!.setTextColor(ColorStateList.valueOf(Color.BLACK))
            itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownloadOutgoing)!!.progressBarColor =
                itemView.findViewById<CircularProgressBar>(R.id.circularProgressAudioDownloadOutgoing)!!.context.getColor(R.color.black)

        }
    }

    /**
     * Reuses the incoming audio view ids. The attachment is always hidden and the divider always
     * shown, overriding what super.bind chose from textMessage.
     */
    inner class IncomingMentorLessonViewHolder(itemView: View):AudioMessageViewHolder(itemView,
        itemView.findViewById(R.id.ivDownloadAudioIncoming)!!,
        itemView.findViewById(R.id.ivPlayAudioIncoming)!!,
        itemView.findViewById(R.id.ivPauseAudioIncoming)!!,
        itemView.findViewById(R.id.circularProgressAudioDownloadIncoming)!!,
        itemView.findViewById(R.id.seekBarAudioIncoming)!!,
        itemView.findViewById(R.id.tvDurationAudioIncoming)!!,
        itemView.findViewById(R.id.tvMsgTimeAudioIncoming)!!,
        itemView.findViewById(R.id.vDividerAudioIncoming)!!,
        itemView.findViewById(R.id.tvAudioDescriptionIncoming)!!,
        itemView.findViewById(R.id.tvUserNameLessonIncoming)!!
    ){

        override fun bind(messageModel: MessageModel) {
            super.bind(messageModel)
            val lAttachment = itemView.findViewById<View>(R.id.lAttachmentIncoming)!!
            lAttachment.visibility = View.GONE
            lAttachment.setOnClickListener(null)
            dividerView.visibility = View.VISIBLE

            if (messageModel.senderName != null) {
                itemView.findViewById<TextView>(R.id.tvUserNameLessonIncoming)!!.apply {
                    text = messageModel.senderName
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvUserNameLessonIncoming)!!.visibility = View.GONE
            }

            // Runs only when mentorLesson is set. The lesson@ label makes isProcessing inside the
            // button's apply refer to the lesson, not to the view.
            messageModel.mentorLesson?.apply lesson@{
                val downloadButton = itemView.findViewById<ImageView>(R.id.ivDownloadAudioIncoming)!!
                downloadButton.apply {
                    // While processing, the button is disabled and greyed with the play drawable,
                    // and the processing label replaces the practice label. Otherwise it gets the
                    // white-tinted download drawable and practice is shown.
                    isEnabled = !this@lesson.isProcessing
                    if (this@lesson.isProcessing){
                        itemView.findViewById<TextView>(R.id.tvProcessing)!!.visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tvPractice)!!.visibility = View.GONE
                        setImageResource(R.drawable.ic_chat_audio_play)
                        ImageViewCompat.setImageTintList(downloadButton, ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.disabled_grey)))
                    } else{
                        itemView.findViewById<TextView>(R.id.tvProcessing)!!.visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvPractice)!!.visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_audio_download)
                        ImageViewCompat.setImageTintList(downloadButton, ColorStateList.valueOf(Color.WHITE))
                    }
                }

                itemView.findViewById<TextView>(R.id.tvRecordingTitle)!!.text = title

                itemView.findViewById<TextView>(R.id.tvPractice)!!.apply {
                    setOnClickListener {
                        // Sends the lesson's uid, its title (an empty string when null), its tags
                        // text and its stars.
                        startPracticeClickListener?.onStartPracticeClick(mentorLessonUid, title ?: "", tagsText, stars)
                    }
                }
            }
        }
    }

    /**
     * Lesson feedback rows run the shared audio bind, then choose a title and practice action from
     * the data present, then add one inflated row per feedback entry.
     */
    inner class IncomingLessonfeedbackViewHolder(itemView: View):AudioMessageViewHolder(itemView,
        itemView.findViewById(R.id.ivDownloadAudioIncoming)!!,
        itemView.findViewById(R.id.ivPlayAudioIncoming)!!,
        itemView.findViewById(R.id.ivPauseAudioIncoming)!!,
        itemView.findViewById(R.id.circularProgressAudioDownloadIncoming)!!,
        itemView.findViewById(R.id.seekBarAudioIncoming)!!,
        itemView.findViewById(R.id.tvDurationAudioIncoming)!!,
        itemView.findViewById(R.id.tvMsgTimeAudioIncoming)!!,
        itemView.findViewById(R.id.vDividerAudioIncoming)!!,
        itemView.findViewById(R.id.tvAudioDescriptionIncoming)!!,
        itemView.findViewById(R.id.tvUserNameFeedbackIncoming)!!,
    ){

        override fun bind(messageModel: MessageModel) {
            super.bind(messageModel)
            val lAttachment = itemView.findViewById<View>(R.id.lAttachmentIncoming)!!
            lAttachment.visibility = View.GONE
            lAttachment.setOnClickListener(null)
            dividerView.visibility = View.VISIBLE
            descriptionTextView.visibility = View.GONE

            // Title and action come from the first source present: mentorLesson, else lessonId,
            // else a plain 'Review' with an empty click action. Each ?.apply returns its non-null
            // receiver, so the elvis moves on only when that source is null.
            messageModel.mentorLesson?.apply {
                val downloadButton = itemView.findViewById<ImageView>(R.id.ivDownloadAudioIncoming)!!
                downloadButton.setImageResource(R.drawable.ic_audio_download)
                ImageViewCompat.setImageTintList(downloadButton, ColorStateList.valueOf(Color.WHITE))

                itemView.findViewById<TextView>(R.id.tvRecordingTitle)!!.text = "Review of " + title

                itemView.findViewById<TextView>(R.id.tvPractice)!!.apply {
                    setOnClickListener {
                        // Stars are always passed as 0 on this path.
                        startPracticeClickListener?.onStartPracticeClick(mentorLessonUid, title ?: "", tagsText, 0)
                    }
                }
            } ?: messageModel.lessonId?.apply {
                val lessonId = this
                val lessonName = messageModel.lessonName
                itemView.findViewById<TextView>(R.id.tvRecordingTitle)!!.apply {
                    // For example, a lessonName of Scales gives 'Review of Scales', and a null
                    // name gives just 'Review'.
                    text = if(lessonName!=null) "Review of $lessonName" else "Review"
                }

                itemView.findViewById<TextView>(R.id.tvPractice)!!.apply {
                    setOnClickListener {
                        // handled becomes true only when moduleId is set and a listener exists,
                        // and then onPracticeWithRecording is used. Otherwise onStartPracticeClick
                        // gets the lesson id and name.
                        var handled = false
                        val moduleId = messageModel.moduleId
                        if(moduleId != null) {
                            handled = startPracticeClickListener
                                ?.apply { onPracticeWithRecording(messageModel.lessonId!!, moduleId, messageModel.courseId) } != null
                        }
                        if(!handled) {
                            startPracticeClickListener?.onStartPracticeClick(
                                lessonId,
                                messageModel.lessonName ?: ""
                            )
                        }
                    }
                }
            } ?: apply {
                itemView.findViewById<TextView>(R.id.tvRecordingTitle)!!.text = "Review"
                itemView.findViewById<TextView>(R.id.tvPractice)!!.apply {
                    // The empty listener replaces any click action left on this holder by an
                    // earlier bind.
                    setOnClickListener {  }
                }
            }

            // Cleared first because the holder may be reused; without this, feedback rows from
            // earlier binds would pile up.
            itemView.findViewById<LinearLayout>(R.id.llFeedbackContents)!!
                .removeAllViews()
            messageModel.feedbackList?.forEach {
                // Inflated with no parent, so the row root's layout params are not applied and the
                // LinearLayout gives it default ones on addView.
                val feedbackView = LayoutInflater.from(itemView.context).inflate(R.layout.layout_message_feedback_row, null)

                // Audio feedback shows the audio label in place of the text.
                if(it.messageType == FeedbackModel.AUDIO_TYPE){
                    feedbackView.findViewById<TextView>(R.id.tvText)!!.visibility = View.GONE
                    feedbackView.findViewById<TextView>(R.id.tvAudioMessage)!!.visibility = View.VISIBLE
                } else {
                    feedbackView.findViewById<TextView>(R.id.tvText)!!.apply {
                        visibility = View.VISIBLE
                        text = it.text
                    }
                    feedbackView.findViewById<TextView>(R.id.tvAudioMessage)!!.visibility = View.GONE
                }

                // highlightPosition is scaled by 1000 before formatting and seeking. Example:
                // highlightPosition 7 gives time 7000 and a tap seeks to 6000, while
                // highlightPosition 0 gives -1000, which max clamps to 0.
                val time = it.highlightPosition * 1000
                val formattedTime = time.formatDuration()
                feedbackView.findViewById<TextView>(R.id.tvTime)!!.apply {
                    text = formattedTime
                    setOnClickListener {
                        // Taps do nothing while messageModel.isActive. When files are not
                        // downloaded, a tap asks for a transfer instead of seeking.
                        if(!messageModel.isActive) { 
                            if (messageModel.hasMessageFilesDownloaded) {
                                // Start playback one second before the highlighted position
                                val correctedTime = time - 1000
                                audioControlListener?.onAudioIndexChanged(
                                    messageModel,
                                    max(0, correctedTime)
                                )
                            } else {
                                audioTransferListener?.onAudioTransferred(messageModel)
                            }
                        }
                    }
                }
                feedbackView.apply {
                    // The row is highlighted when its formatted time equals playbackTime as
                    // strings, so both must use the same format to match.
                    isSelected = formattedTime.equals(messageModel.playbackTime)
                }
                itemView.findViewById<LinearLayout>(R.id.llFeedbackContents)!!
                    .addView(feedbackView)
            }

            if (messageModel.senderName != null) {
                itemView.findViewById<TextView>(R.id.tvUserNameFeedbackIncoming)!!.apply {
                    text = messageModel.senderName
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvUserNameFeedbackIncoming)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Row model whose getTime is the sort key in updateMessageList. LoadingItem returns 0.0,
     * DateItem its date, and MessageItem its message's sentTimestamp.
     */
    sealed class ListItem {

        abstract fun getTime(): Double

        /**
         * Highlight flag copied to the row's isSelected in onBindViewHolder; only message rows
         * read it.
         */
        var selected = false

        object LoadingItem : ListItem() {
            override fun getTime(): Double = 0.0
        }

        /**
         * Being a data class, headers with the same date are equal, which is what dateItems and
         * contains rely on.
         */
        data class DateItem(val date: Double) : ListItem() {
            override fun getTime(): Double = date
        }

        /**
         * Equality delegates to MessageModel, which decides whether a message counts as already
         * shown.
         */
        data class MessageItem(val message: MessageModel) : ListItem() {
            override fun getTime(): Double = message.sentTimestamp
        }
    }

    /**
     * Appends without sorting, so the header and row land at the end. A header is added only for a
     * date not yet in dateItems, and a message equal to one already present is skipped.
     */
    fun addMessage(message: MessageModel) {
        val messageDateTS = ListItem.DateItem(message.sentTimestampSeconds)
        if (!dateItems.contains(messageDateTS)) {
            items.add(messageDateTS)
            dateItems.add(messageDateTS)
            notifyItemInserted(items.size - 1)
        }

        val messageItem = ListItem.MessageItem(message)
        if (!items.contains(messageItem)) {
            items.add(messageItem)
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Redraws every row, after the messages' files or playback changed.
     */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    /**
     * Redraws the row at position, after its highlight changed.
     */
    fun refreshItemAt(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Merges a batch. It sets group sender names, drops messages already in items, adds new
     * headers and messages, then sorts the whole list by getTime and redraws it. If no message is
     * new, nothing is added, not even headers.
     */
    fun updateMessageList(messages: List<MessageModel>, entry: ChatListEntry?) {


        val dateTSList = messages.map {
            ListItem.DateItem(it.sentTimestampSeconds)
        }

        // toSet collapses new messages that share a date into one header.
        val filteredDateTSList = dateTSList.filter {
            !dateItems.contains(it)
        }.toSet()

        val messageItemList = messages.map {
            // For group chats, writes senderName onto the MessageModel itself from the member
            // whose userId equals senderId. Without a match, the existing name is kept.
            if(entry?.isGroupChat == true) {
                val sender = entry!!.groupMembers?.firstOrNull { member -> it.senderId == member.userId }
                if(sender != null) {
                    it.senderName = sender.userName
                }
            }
            ListItem.MessageItem(it)
        }.filter {
            !items.contains(it)
        }

        if (messageItemList.isNotEmpty()) {
            items.addAll(filteredDateTSList)
            items.addAll(messageItemList)
            // sortBy is stable, so items with equal times keep their order, and new headers come
            // before the new messages added after them.
            if(items.size>1)
            items.sortBy { it.getTime() }

            dateItems.addAll(filteredDateTSList)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * For messages the type comes from getResolvedMessageType, and the when covers every
     * MessageType value, including NONE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            ListItem.LoadingItem -> ITEM_TYPE_LOADING
            is ListItem.DateItem -> ITEM_TYPE_HEADER
            is ListItem.MessageItem -> when (item.message.getResolvedMessageType()) {
                MessageModel.MessageType.INCOMING_TEXT -> ITEM_TYPE_MESSAGE_INCOMING_TEXT
                MessageModel.MessageType.OUTGOING_TEXT -> ITEM_TYPE_MESSAGE_OUTGOING_TEXT
                MessageModel.MessageType.INCOMING_AUDIO -> ITEM_TYPE_MESSAGE_INCOMING_AUDIO
                MessageModel.MessageType.OUTGOING_AUDIO -> ITEM_TYPE_MESSAGE_OUTGOING_AUDIO
                MessageModel.MessageType.NONE -> ITEM_TYPE_MESSAGE_NONE
                MessageModel.MessageType.MENTOR_LESSON -> ITEM_TYPE_MESSAGE_MENTOR_LESSON
                MessageModel.MessageType.LESSON_FEEDBACK -> ITEM_TYPE_MESSAGE_LESSON_FEEDBACK
            }
        }
    }

    /**
     * Loading rows have nothing to bind. Message holders get the item's selected flag and then
     * bind. Header holders get the date. The not-supported holder matches neither check and stays
     * as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (getItemViewType(position) == ITEM_TYPE_LOADING) return
        if (holder is MessageViewHolder ) {
            holder.itemView.isSelected = (item as ListItem.MessageItem).selected
            holder.bind(item.message)
        }
        if(holder is HeaderViewHolder) holder.bindDate((items[position] as ListItem.DateItem).date)
    }

    inner class HeaderViewHolder(itemView: View): ViewHolder(itemView) {
        fun bindDate(date: Double){
            itemView.findViewById<TextView>(R.id.headerText)!!.text =
                DateUtils.formatRelativeTimestamp(date, itemView.context)
        }
    }

    /**
     * viewType comes from getItemViewType; ITEM_TYPE_MESSAGE_NONE and any other unknown id fall to
     * else.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_LOADING -> object : ViewHolder(parent.inflate2(R.layout.layout_message_loading_item)) {}
            ITEM_TYPE_HEADER -> HeaderViewHolder(parent.inflate2(R.layout.layout_message_header_item))
            ITEM_TYPE_MESSAGE_INCOMING_TEXT -> IncomingTextMessageViewHolder(parent.inflate2(R.layout.layout_message_incoming_text_item))
            ITEM_TYPE_MESSAGE_OUTGOING_TEXT -> OutgoingTextMessageViewHolder(parent.inflate2(R.layout.layout_message_outgoing_text_item))
            ITEM_TYPE_MESSAGE_INCOMING_AUDIO -> IncomingAudioMessageViewHolder(parent.inflate2(R.layout.layout_message_incoming_audio_item))
            ITEM_TYPE_MESSAGE_OUTGOING_AUDIO -> OutgoingAudioMessageViewHolder(parent.inflate2(R.layout.layout_message_outgoing_audio_item))
            ITEM_TYPE_MESSAGE_MENTOR_LESSON -> IncomingMentorLessonViewHolder(parent.inflate2(R.layout.layout_message_mentor_lesson))
            ITEM_TYPE_MESSAGE_LESSON_FEEDBACK -> IncomingLessonfeedbackViewHolder(parent.inflate2(R.layout.layout_message_lesson_feedback))
            else -> object : ViewHolder(parent.inflate2(R.layout.layout_message_not_supported)) {}
        }
    }
}
