/*
 * Shows tag sections in a RecyclerView, one row per section with its label, an accessibility
 * description and a separator. submitTags turns each tag into a Section and records it in a map.
 * The click wrapper from setItemClickListener uses that map to turn a tapped Section back into its
 * tag. Rows call whatever listener the field holds at the moment of the tap.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.LayoutMusicStyleItemBinding
import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel

import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener

class TagsAdapter : RecyclerView.Adapter<TagsAdapter.TopicViewHolder>() {
    private val sections = ArrayList<Section>()
    var listener: AdapterItemClickListener<Section>? = null
    val category = "course"

    /**
     * Replaces the whole list and redraws every row. The tag map is left as it is.
     */
    fun setSections(data: List<Section>) {
        this.sections.clear()
        this.sections.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Topic tags are shown as sections named by their label; a tap reports the tag itself to the
     * listener set with setItemClickListener.
     */
    private val tagsBySection = HashMap<Section, PrimaryTagsModel>()

    /**
     * Clears the map first so old tags are dropped, then builds one Section per tag from its list
     * index, uid and label; tags A and B become sections 0 and 1.
     */
    fun submitTags(data: List<PrimaryTagsModel>) {
        tagsBySection.clear()
        setSections(data.mapIndexed { index, tag ->
            Section(index, tag.uid, tag.label, null).also { tagsBySection[it] = tag }
        })
    }

    fun submitItems(data: List<PrimaryTagsModel>) = submitTags(data)

    /**
     * Overwrites any earlier listener. A tapped section with no entry in the map, such as one
     * passed straight to setSections, reports nothing.
     */
    fun setItemClickListener(tagListener: AdapterItemClickListener<PrimaryTagsModel>) {
        listener = object : AdapterItemClickListener<Section> {
            override fun onItemClick(item: Section, selected: Boolean) {
                tagsBySection[item]?.let { tagListener.onItemClick(it, selected) }
            }
        }
    }

    /**
     * isLast holds only for the final row, e.g. position 2 of three rows, so only that row hides
     * its separator.
     */
    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) = holder.bind(
        topic = sections[position],
        isLast = position + 1 == sections.size
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicViewHolder(
        binding = LayoutMusicStyleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount() = sections.size

    inner class TopicViewHolder(private val binding: LayoutMusicStyleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(topic: Section, isLast: Boolean) {
            binding.tvMusicStyle.text = topic.name

            // category is the constant "course", so bind always takes this branch; the description
            // is the string resource followed directly by the section name.
            if (category == "course") {
                //courses tab
                binding.itemLayout.contentDescription =
                    binding.itemLayout.context.getString(R.string.courses_tab_other_category_item_cd) + topic.name
            } else {
                //songs tab
                binding.itemLayout.contentDescription =
                    binding.itemLayout.context.getString(R.string.songs_tab_other_category_item_cd) + topic.name
            }

            binding.itemLayout.setOnClickListener {
                listener?.onItemClick(topic, true)
            }
            binding.separator.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }
}
