/*
 * Shows voice resume items as cards in a RecyclerView and reports taps on them. For each card,
 * onBindViewHolder turns the item's English title into a localized label, a text colour and an
 * icon. It then picks a layout from the item's fields. With a value, it shows the value plus any
 * unit, progress or range, and date. Without one, it shows the disabled layout. The items list is
 * the only shared state: the caller assigns it, and getItemCount and each bind read it.
 */
package com.sydalin.garrotec.ui.features.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.VoiceResumeItemBinding
import com.sydalin.garrotec.domain.model.practice.VoiceResumeItem

class VoiceResumeItemAdapter(context: Context, val clickListener: VoiceResumeItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Hears a tap on a card with its item and position.
     */
    interface VoiceResumeItemClickListener {
        /**
         * Called only for non-null items, with the position that was bound when the listener was
         * set.
         */
        fun onItemClick(item: VoiceResumeItem, position: Int)
    }

    /**
     * Fixed at true, so a card whose value is null takes the branch that shows disabledLayout.
     */
    val isEnabled = true
    /**
     * Entries may be null; such a card gets an empty title and the value-less layout, and tapping
     * it does nothing. Assigning a new list does not notify the RecyclerView by itself.
     */
    var items: List<VoiceResumeItem?> = emptyList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView adds the holder's view itself.
        return VoiceResumeItemViewHolder(
            VoiceResumeItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    /**
     * Read only by index in the title mapping below, so the order must stay in step with
     * colorResIds; entries 0 and 1 are the same drawable.
     */
    private val iconResIds = listOf(
        R.drawable.ic_breath_capacity_enabled_voicetracker,
        R.drawable.ic_breath_capacity_enabled_voicetracker,
        R.drawable.ic_vocal_range_enabled_voicetracker,
        R.drawable.ic_natural_speaking_pitch_voicetracker,
        R.drawable.ic_vr_voice_agility,
        R.drawable.ic_vr_pitch_accuracy,
        R.drawable.ic_total_time_voice_tracker
    )

    /**
     * Same index order as iconResIds; for example, "Vocal Range" maps to index 2 in both lists.
     */
    private val colorResIds = listOf(
        R.color.breath_capacity_text_color,
        R.color.breath_capacity_text_color,
        R.color.vocal_range_text_color,
        R.color.natural_speaking_pitch_text_color,
        R.color.breath_capacity_text_color,
        R.color.breath_capacity_text_color,
        R.color.total_time_text_color
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VoiceResumeItemViewHolder) {
            // The text is cleared so a recycled holder does not keep a title from an earlier item.
            if (items[position]?.title == null) {
                holder.titleText.text = ""
            } else {
                items[position]?.title?.let { title ->
                    val titleText = holder.titleText
                    val context = holder.rootLayout.context

                    // Any title not listed, including unexpected casing, falls back to the breath
                    // control label.
                    val stringRes = when (title) {
                        "Breath Capacity" -> context.getString(R.string.breath_capacity)
                        "Vocal Range" -> context.getString(R.string.vocal_range)
                        "Natural Speaking Pitch" -> context.getString(R.string.natural_speaking_pitch)
                        "Voice Agility" -> context.getString(R.string.voice_agility)
                        "Pitch Accuracy" -> context.getString(R.string.pitch_accuracy)
                        "Breath Control" -> context.getString(R.string.breath_control)
                        "Total Time" -> context.getString(R.string.total_time_voice_resume)
                        else -> context.getString(R.string.breath_control)
                    }

                    titleText.text = stringRes

                    // "Breath Control" and unlisted titles use index 0, while "Breath Capacity"
                    // uses index 1; both hold the same colour.
                    val textColor = when (title){
                        "Breath Capacity" ->colorResIds[1]
                        "Vocal Range" -> colorResIds[2]
                        "Natural Speaking Pitch" -> colorResIds[3]
                        "Voice Agility" -> colorResIds[4]
                        "Pitch Accuracy" -> colorResIds[5]
                        "Breath Control" -> colorResIds[0]
                        "Total Time" -> colorResIds[6]
                        else -> colorResIds[0]
                    }
                    holder.titleText.setTextColor(holder.titleText.context.resources.getColor(textColor))

                    val iconResId = when (title){
                        "Breath Capacity" ->iconResIds[1]
                        "Vocal Range" -> iconResIds[2]
                        "Natural Speaking Pitch" -> iconResIds[3]
                        "Voice Agility" -> iconResIds[4]
                        "Pitch Accuracy" -> iconResIds[5]
                        "Breath Control" -> iconResIds[0]
                        "Total Time" -> iconResIds[6]
                        else -> iconResIds[0]
                    }
                    holder.iconView.setImageResource(iconResId)
                }
            }

            // Visibility is reset for every optional view first, because holders are reused. Only
            // the views whose fields are present are then shown again.
            items[position]?.value?.let { value ->
                holder.valueText.visibility = View.VISIBLE
                holder.disabledLayout.visibility = View.GONE
                holder.unitText.visibility = View.GONE
                holder.rangeText.visibility = View.GONE
                holder.progressText.visibility = View.GONE
                holder.dateText.visibility = View.GONE
                holder.dateIcon.visibility = View.GONE
                holder.valueText.text = value
                holder.valueText.setTextColor(holder.valueText.context.resources.getColor(android.R.color.white))
                holder.rootLayout.background = holder.rootLayout.context.resources.getDrawable(R.drawable.voice_resume_item_enabled_bknd)
                // The unit is shown only when suffix is non-null; otherwise it stays hidden from
                // the reset above.
                items[position]?.suffix?.let { suffix ->
                    holder.unitText.visibility = View.VISIBLE
                    holder.unitText.text = suffix
                }
                // Progress wins over valueRange: the range is shown only when progress is null.
                if(items[position]?.progress == null) {
                    if (items[position]?.valueRange != null) {
                        val progressText = items[position]?.valueRange
                        holder.rangeText.text = progressText
                        holder.rangeText.visibility = View.VISIBLE
                    }
                }
                else{
                    // For a progress of "12%", the text becomes "12%  ↑", with two spaces before
                    // the arrow.
                    val progressValue = items[position]?.progress + "  ↑"
                    holder.progressText.text = progressValue
                    holder.progressText.visibility = View.VISIBLE
                }

                // The subtitle is shown as a date, with the date icon shown alongside it.
                items[position]?.subtitle?.let { subtitle ->
                    holder.dateText.text = subtitle
                    holder.dateText.visibility = View.VISIBLE
                    holder.dateIcon.visibility = View.VISIBLE
                }
            }

            // Runs after the title branch, so a value-less card still gets its title, colour and
            // icon.
            if(items[position]?.value == null) {
                if (isEnabled) {
                    (holder as VoiceResumeItemViewHolder).valueText.visibility = View.GONE
                    holder.unitText.visibility = View.GONE
                    holder.disabledLayout.visibility = View.VISIBLE
                } else {
                    (holder as VoiceResumeItemViewHolder).disabledLayout.visibility = View.GONE
                    holder.unitText.visibility = View.GONE
                    holder.unitText.text = "-"
                }
            }

            // The position is captured when the view is bound; the item is looked up again at tap
            // time, and null items are ignored.
            holder.rootLayout.setOnClickListener {
                items[position]?.let { clickListener.onItemClick(it, position) }
            }

        }
    }

    /**
     * Counts null entries too, so each one gets a card.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Holds the bound views once per holder, so bind calls avoid looking them up again.
     */
    class VoiceResumeItemViewHolder(binding: VoiceResumeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleText = binding.tvVmTitle
        val valueText = binding.tvVmValue
        val unitText = binding.tvVmUnit
        val iconView = binding.ivVmIcon
        val rootLayout = binding.rootLayout
        val disabledLayout = binding.layoutVoiceResumeDisabled
        val dateText = binding.tvVoiceTrackerDate
        val rangeText = binding.tvVoiceResumeRange
        val progressText = binding.tvVoiceResumeProgress
        val dateIcon = binding.tvVoiceTrackerDateIcon
    }
}
