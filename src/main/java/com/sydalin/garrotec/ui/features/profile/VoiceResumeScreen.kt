package com.sydalin.garrotec.ui.features.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.LayoutProfileVoiceResumeBinding
import com.sydalin.garrotec.domain.model.practice.VoiceResumeItem

import java.util.ArrayList

/**
 * Shared holder for the profile voice-resume binding and its items; both are null until assigned.
 */
object VoiceResumeScreen {
    var binding: LayoutProfileVoiceResumeBinding? = null
    var voiceResumeItems : ArrayList<VoiceResumeItem>? = null

    private const val LIST_TAG = "voice_resume_list"

    /**
     * Shows the items as cards in a list inside container, two to a row when isGridView. The list
     * is added once and reused when the resume is shown again.
     */
    fun populate(
        container: ViewGroup,
        listener: VoiceResumeItemAdapter.VoiceResumeItemClickListener,
        isGridView: Boolean,
        items: List<VoiceResumeItem>
    ) {
        val context = container.context
        val recyclerView = container.findViewWithTag<RecyclerView>(LIST_TAG) ?: RecyclerView(context).also {
            it.tag = LIST_TAG
            container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        recyclerView.layoutManager = if (isGridView) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        recyclerView.adapter = VoiceResumeItemAdapter(context, listener).also { it.items = items }
        voiceResumeItems = ArrayList(items)
    }
}
