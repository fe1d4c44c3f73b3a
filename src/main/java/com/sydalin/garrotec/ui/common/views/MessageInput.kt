/*
 * A chat input view that switches between typing, live audio recording and two send-only modes,
 * all driven by the inputType setter. Each assignment to inputType hides every child of the input
 * container and then calls one show* method to reveal that mode's controls. Entering AUDIO mode
 * also starts a MediaRecorder that writes to a timestamped file under filesDir/chats. Send, cancel
 * and retry clicks go to MessageSentListener, and record permission results and recording errors
 * go to AudioListener. filePath, remoteFileKey and metaData are shared state that is handed to
 * onMessageSent and then cleared by clearInput after every send.
 */
package com.sydalin.garrotec.ui.common.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import com.sydalin.garrotec.R
import timber.log.Timber
import java.io.File

class MessageInput : FrameLayout {

    /**
     * Each value picks one show* method in the inputType setter; every value except TEXT sends
     * through the file-or-key check in handleSendClick.
     */
    enum class InputType {
        TEXT,
        AUDIO,
        CUSTOM_RECORDING,
        RECENT_PRACTICE
    }

    /**
     * Passed unchanged to onMessageSent, then reset to null by clearInput after every send.
     */
    var metaData: Bundle? = null
    /**
     * For a non-TEXT send to reach the listener, either this or filePath must be non-null.
     */
    var remoteFileKey: String? = null
    /**
     * Set by startRecording to the new recording's path; cancelling deletes that file and nulls
     * this.
     */
    var filePath: String? = null
    /**
     * Non-null only between the creation of a recorder in startRecording and the next
     * stopRecording.
     */
    private var mediaRecorder: MediaRecorder? = null

    var audioListener: AudioListener? = null
    var messageSentListener: MessageSentListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors delegate here, so initView runs once for each instance however it
     * is built.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initView(context)
    }

    /**
     * Helper to get activity window for screen wake lock
     */
    private fun getActivityWindow(): Window? {
        // Yields null when the context is not an Activity, and then the keep-screen-on flag is
        // simply not touched.
        val activity = context as? Activity
        return activity?.window
    }



    /**
     * Enable or disable specific input controls (add, record, text)
     */
    fun setInputEnabled(addEnabled: Boolean = true, recordEnabled: Boolean = true, textEnabled: Boolean = true) {
        findViewById<AppCompatImageButton>(R.id.ibAdd)!!.isEnabled = addEnabled
        findViewById<AppCompatImageButton>(R.id.ibRecord)!!.isEnabled = recordEnabled
        findViewById<AppCompatEditText>(R.id.etInputText)!!.isEnabled = textEnabled
    }

    fun setupRecordButton() {
        findViewById<AppCompatImageButton>(R.id.ibRecord)!!.setOnClickListener { v: View ->
            handleRecordClick(v)
        }
    }

    private fun handleRecordClick(v: View) {
        // Checked on every click; when permission is denied, inputType is left unchanged, so the
        // current controls stay as they are.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            audioListener?.onRecordPermissionDenied()
            return
        }
        audioListener?.onRecordPermissionGranted()
        // Assigning AUDIO runs showAudioInput through the setter, and that is what actually starts
        // recording.
        inputType = InputType.AUDIO
    }

    fun setupCancelButton() {
        findViewById<AppCompatButton>(R.id.bRecordCancel)!!.setOnClickListener { v: View ->
            handleCancelRecording(v)
        }
    }

    private fun handleCancelRecording(v: View) {
        // Switching to TEXT resets the visible controls first; stopRecording then releases the
        // recorder before the file is deleted.
        inputType = InputType.TEXT
        stopRecording()
        // Delete the recorded file if canceling
        try {
            filePath?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            // Deletion errors are ignored
        }
        // Nulled even if deletion threw, so a later send cannot pick up the cancelled recording.
        filePath = null
    }

    fun setupRetryButton() {
        findViewById<AppCompatImageButton>(R.id.ibRetry)!!.setOnClickListener { v: View ->
            handleRetryClick(v)
        }
    }

    private fun handleRetryClick(v: View) {
        messageSentListener?.onRetryRequested()
    }

    fun setupSendButton() {
        findViewById<AppCompatImageButton>(R.id.ibSend)!!.setOnClickListener { v: View ->
            handleSendClick(v)
        }
    }

    private fun handleSendClick(v: View) {
        // In TEXT mode the send button is only visible for non-blank text because of the watcher,
        // so this sends whatever the field holds.
        when (inputType) {
            InputType.TEXT -> {
                messageSentListener?.onMessageSent(
                    findViewById<AppCompatEditText>(R.id.etInputText)!!.text.toString(),
                    null, null, inputType, metaData
                )
            }

            InputType.CUSTOM_RECORDING,
            InputType.RECENT_PRACTICE,
            InputType.AUDIO -> {
                // Stopping first finalizes the MP4 so the listener gets a complete file; in
                // CUSTOM_RECORDING and RECENT_PRACTICE the recorder is normally null, so only the
                // flag and chronometer are reset.
                stopRecording()
                // With no local file and no remote key nothing is sent, but the mode still returns
                // to TEXT and the input is still cleared.
                if (filePath != null || remoteFileKey != null) {
                    messageSentListener?.onMessageSent(
                        findViewById<AppCompatEditText>(R.id.etInputText)!!.text.toString(),
                        filePath, remoteFileKey, inputType, metaData
                    )
                }
                // Returning to TEXT re-runs showTextInput, which brings back the add and record
                // controls.
                inputType = InputType.TEXT
            }
        }
        // Runs for every mode after the listener call; the listener has already received the
        // values as arguments before they are cleared here.
        clearInput()
    }

    /**
     * Clears input text and resets all audio/file references
     */
    fun clearInput() {
        findViewById<AppCompatEditText>(R.id.etInputText)!!.setText("")
        filePath = null
        metaData = null
        remoteFileKey = null
    }

    /**
     * Dispatches attach button click to the given callback
     */
    private fun dispatchAttachClick(onAttach: (View) -> Unit, view: View) {
        onAttach(view)
    }

    /**
     * Sets listener for the attach (add) button click
     */
    fun setOnAttachClickListener(onAttach: ((View) -> Unit)?) {
        // A null callback removes the add button's click listener instead of wrapping one.
        findViewById<AppCompatImageButton>(R.id.ibAdd)!!.setOnClickListener(
            onAttach?.let { listener -> View.OnClickListener { dispatchAttachClick(listener, it) } }
        )
    }


    fun initView(context: Context?) {
        // Inflates the chat layout into this FrameLayout; every later findViewById with !! depends
        // on this having run.
        inflate(context, R.layout.layout_chat_input, this)

        setupButtonTint()
        setupInputWatcher()
        setupRecordButton()
        setupCancelButton()
        setupSendButton()
        setupRetryButton()

        // The default is already TEXT, but assigning it still fires the setter, so showTextInput
        // lays out the first state.
        inputType = InputType.TEXT
    }

    fun setupButtonTint() {
        val enabledColor = ContextCompat.getColor(context, R.color.blue)
        val disabledColor = ContextCompat.getColor(context, R.color.item_selected)
        // State sets and colors pair up by position: enabled gives blue and the negated attribute
        // (not enabled) gives item_selected, so setInputEnabled visibly greys out the add and
        // record buttons.
        val tintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(enabledColor, disabledColor)
        )
        ImageViewCompat.setImageTintList(findViewById<AppCompatImageButton>(R.id.ibAdd)!!, tintList)
        ImageViewCompat.setImageTintList(findViewById<AppCompatImageButton>(R.id.ibRecord)!!, tintList)
    }

    fun setupInputWatcher() {
        findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = VISIBLE
        findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = INVISIBLE

        findViewById<AppCompatEditText>(R.id.etInputText)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Typing only toggles the buttons in TEXT mode; other modes keep whatever
                    // their show* method chose. For example, typing "hi" hides record and shows
                    // send, and deleting back to only spaces restores record.
                    if (inputType == InputType.TEXT) {
                        if (findViewById<AppCompatEditText>(R.id.etInputText)!!.text.isNullOrBlank()) {
                            findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = VISIBLE
                            findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = INVISIBLE
                        } else {
                            findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = INVISIBLE
                            findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = VISIBLE
                        }
                    }
                }
            })
    }

    override fun onDetachedFromWindow() {
        // If the view leaves the window mid-recording, this releases the recorder and clears
        // keep-screen-on.
        stopRecording()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE hides the keyboard; INVISIBLE leaves it open.
        if (visibility == GONE) {
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        try {
            // Any failure here, for example a missing window token, is swallowed.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<AppCompatEditText>(R.id.etInputText)!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Every child of the input container is set GONE, and then ibAdd and ibRecord are set
     * INVISIBLE, so they end up INVISIBLE rather than GONE.
     */
    fun hideInputViews() {
        val container = findViewById<ConstraintLayout>(R.id.input)!!
        for (child in container.children) {
            child.visibility = GONE
        }
        findViewById<AppCompatImageButton>(R.id.ibAdd)!!.visibility = INVISIBLE
        findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = INVISIBLE
    }

    fun startRecording() {
        try {
            // Returns silently; unlike handleRecordClick, no listener is told about the missing
            // permission.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return
            }

            // Keep screen on during recording
            getActivityWindow()?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            val directory = File(context.filesDir, "chats")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // The name is "RECORDING" followed by the current epoch milliseconds, so each
            // recording gets its own file in the same directory.
            filePath = File(directory, "RECORDING" + System.currentTimeMillis() + ".mp4").path

            // MediaRecorder needs this order: source, format, output file, encoder, then prepare
            // and start; calling them out of order throws, and the catch below handles it.
            mediaRecorder = MediaRecorder()
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(filePath!!)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                prepare()
                start()
            }

            // Resetting the base to now makes the meter count from zero for each recording.
            findViewById<Chronometer>(R.id.cmRecordingMeter)!!.base = SystemClock.elapsedRealtime()
            findViewById<Chronometer>(R.id.cmRecordingMeter)!!.start()
        } catch (e: Throwable) {
            stopRecording()
            audioListener?.onRecordingError(e)
            inputType = InputType.TEXT
        }
    }

    /**
     * Can be called repeatedly: with no recorder, both calls do nothing and only the window flag
     * and chronometer are reset.
     */
    fun stopRecording() {
        // Clear screen wake lock
        getActivityWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        try {
            // MediaRecorder.stop throws when no valid audio was captured; the exception is
            // swallowed so release below still runs.
            mediaRecorder?.stop()
        } catch (stopException: Exception) {
        }

        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
        }
        mediaRecorder = null
        findViewById<Chronometer>(R.id.cmRecordingMeter)!!.stop()
    }


    fun showAudioInput() {
        // Having no listener counts as recording allowed; otherwise isRecordingEnabled decides
        // each time AUDIO is entered.
        if (audioListener == null || audioListener?.isRecordingEnabled() == true) {
            // Normal flow - enable audio recording
            Timber.d("AUDIO RECORDING => enabled")
            findViewById<AppCompatButton>(R.id.bRecordCancel)!!.visibility = VISIBLE
            findViewById<Chronometer>(R.id.cmRecordingMeter)!!.visibility = VISIBLE
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = VISIBLE
            val layoutParams = findViewById<AppCompatImageButton>(R.id.ibSend)!!
                .layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                // In audio mode the send button gets an extra end margin; the text,
                // custom-recording and recent-practice modes set it back to 0.
                layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.send_button_margin_righ)
                findViewById<AppCompatImageButton>(R.id.ibSend)!!.requestLayout()
            }
            // Starts after the controls are shown; if it fails, its catch switches back to TEXT
            // and the audio controls are hidden again.
            startRecording()
            hideKeyboard()
        } else {
            // Recording disabled - switch back to text input
            inputType = InputType.TEXT
            Timber.d("AUDIO RECORDING => disabled")
        }
    }

    fun showTextInput() {
        findViewById<AppCompatImageButton>(R.id.ibAdd)!!.visibility = VISIBLE
        findViewById<AppCompatEditText>(R.id.etInputText)!!.visibility = VISIBLE
        findViewById<AppCompatEditText>(R.id.etInputText)!!.setHint(R.string.input_text_hint)

        // Uses the same rule as the text watcher, applied on entering TEXT so that leftover text
        // shows send instead of record.
        if (findViewById<AppCompatEditText>(R.id.etInputText)!!.text.isNullOrBlank()) {
            findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = VISIBLE
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = INVISIBLE
        } else {
            findViewById<AppCompatImageButton>(R.id.ibRecord)!!.visibility = INVISIBLE
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = VISIBLE
        }

        val layoutParams = findViewById<AppCompatImageButton>(R.id.ibSend)!!
            .layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.marginEnd = 0
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.requestLayout()
        }
    }

    fun showCustomRecordingInput() {
        // Retry is shown only in this mode, and its click only calls onRetryRequested.
        findViewById<AppCompatImageButton>(R.id.ibRetry)!!.visibility = VISIBLE
        findViewById<AppCompatEditText>(R.id.etInputText)!!.visibility = VISIBLE
        findViewById<AppCompatEditText>(R.id.etInputText)!!.setHint(R.string.custom_recording_input_hint)
        findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = VISIBLE

        val layoutParams = findViewById<AppCompatImageButton>(R.id.ibSend)!!
            .layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.marginEnd = 0
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.requestLayout()
        }
    }

    fun showRecentPracticeInput() {
        findViewById<AppCompatEditText>(R.id.etInputText)!!.visibility = VISIBLE
        findViewById<AppCompatEditText>(R.id.etInputText)!!.setHint(R.string.recent_practice_input_hint)
        findViewById<AppCompatImageButton>(R.id.ibSend)!!.visibility = VISIBLE

        val layoutParams = findViewById<AppCompatImageButton>(R.id.ibSend)!!
            .layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.marginEnd = 0
            findViewById<AppCompatImageButton>(R.id.ibSend)!!.requestLayout()
        }
    }

    /**
     * Each assignment, even of the current value, makes this view VISIBLE and re-runs the
     * hide-then-show sequence; for AUDIO that sequence includes startRecording.
     */
    var inputType: InputType = InputType.TEXT
        set(value) {
            field = value
            visibility = VISIBLE
            hideInputViews()
            when (field) {
                InputType.CUSTOM_RECORDING -> showCustomRecordingInput()
                InputType.RECENT_PRACTICE -> showRecentPracticeInput()
                InputType.TEXT -> showTextInput()
                InputType.AUDIO -> showAudioInput()
            }
        }

    /**
     * onMessageSent gets the field text and, in non-TEXT modes, the local path and/or remote key;
     * onRetryRequested fires only from the retry button.
     */
    interface MessageSentListener {
        fun onMessageSent(
            message: String?, filePath: String?,
            remoteFileKey: String?, inputType: InputType?, metaData: Bundle?,
        )

        fun onRetryRequested()
    }

    /**
     * Permission results come from handleRecordClick, errors from startRecording, and
     * isRecordingEnabled is checked in showAudioInput.
     */
    interface AudioListener {
        fun onRecordPermissionDenied()
        fun onRecordPermissionGranted()
        fun onRecordingError(t: Throwable?)
        fun isRecordingEnabled(): Boolean
    }

    companion object
}
