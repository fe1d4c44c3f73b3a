/*
 * Shows a list of topic labels, and each row forwards a tap to clickListener with its topic.
 * setTopics replaces the whole list and redraws it, and every row except the last shows a
 * separator line.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils.inflate2
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener

class TopicAdapter : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

    val topics = mutableListOf<TopicModel>()
    var clickListener: AdapterItemClickListener<TopicModel>? = null


    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        // With three topics, position 2 gives 2 + 1 == 3, so only that row hides its separator.
        holder.bindTopic(topics[position], position + 1 == topics.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder(parent.inflate2(R.layout.layout_music_style_item))
    }

    fun setTopics(data: List<TopicModel>) {
        // Clearing before adding makes this a full replacement rather than an append.
        this.topics.clear()
        this.topics.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return topics.size
    }

    inner class TopicViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bindTopic(topic: TopicModel, isLast: Boolean){

            itemView.findViewById<TextView>(R.id.tvMusicStyle)!!.text = topic.label
            itemView.setOnClickListener {
                clickListener?.onItemClick(topic, true)
            }
            itemView.findViewById<View>(R.id.separator)!!.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }


}
