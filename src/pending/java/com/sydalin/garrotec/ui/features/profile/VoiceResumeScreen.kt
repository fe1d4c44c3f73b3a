package com.sydalin.garrotec.ui.features.profile

import com.sydalin.garrotec.databinding.LayoutProfileVoiceResumeBinding
import com.sydalin.garrotec.domain.model.practice.VoiceResumeItem

import java.util.ArrayList

/**
 * Shared holder for the profile voice-resume binding and its items; both are null until assigned.
 */
object VoiceResumeScreen {
    var binding: LayoutProfileVoiceResumeBinding? = null
    var voiceResumeItems : ArrayList<VoiceResumeItem>? = null
}
