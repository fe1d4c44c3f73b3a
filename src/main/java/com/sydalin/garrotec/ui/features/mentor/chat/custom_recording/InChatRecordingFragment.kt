package com.sydalin.garrotec.ui.features.mentor.chat.custom_recording

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.legacy.fragments.RecordingWithPitchFragment
import com.sydalin.garrotec.ui.common.views.MessageInput
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel

/**
 * Callers should use newInstance() so that the shared inChatMode flag is set before the fragment
 * exists.
 */
class InChatRecordingFragment : RecordingWithPitchFragment() {

    companion object {
        fun newInstance(): InChatRecordingFragment {
            // Shared flag on the base recorder, set before the in-chat variant is created
            RecordingWithPitchFragment.inChatMode = true
            return InChatRecordingFragment()
        }
    }

    private val chatViewModelDelegate = activityViewModels<ChatViewModel>()
    val chatViewModel: ChatViewModel get() = chatViewModelDelegate.value

    /**
     * Only RetryAction does anything. Null and every other action are ignored.
     */
    private fun handleRecorderAction(action: ChatViewModel.CustomRecorderAction?) {
        when (action) {
            ChatViewModel.CustomRecorderAction.RetryAction -> {
                onRestartClicked()
            }
            else -> {}
        }
    }

    fun observeRecorderActions(act: FragmentActivity) {
        // Bound to the fragment's view lifecycle, not the activity's. Each call registers another
        // observer.
        chatViewModel.customRecorderActions.observe(viewLifecycleOwner) {
            handleRecorderAction(it)
        }
    }

    /**
     * The base class finishes first. Then the chat input switches to custom-recording mode,
     * carrying the recorded file path.
     */
    override fun onRecordingComplete(filePath: String) {
        super.onRecordingComplete(filePath)
        chatViewModel.setStateEvent(
            ChatViewModel.ChatStateEvent.SetInputTypeEvent(
                MessageInput.InputType.CUSTOM_RECORDING,
                filePath,
                RecentPractice.recordingBundle()
            )
        )
    }

    /**
     * The actions observer is attached before markFromChat(). Without an activity, retry requests
     * are never received.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { observeRecorderActions(it) }
        markFromChat()
    }
}
