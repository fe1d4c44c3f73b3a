package com.sydalin.garrotec.ui.features.mentor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.common.utils.GlideNoTokenUrl
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import java.util.ArrayList

class ChatListAdapter : RecyclerView.Adapter<ChatListAdapter.ChatListItemViewHolder>() {
    val items: MutableList<ChatListEntry> = ArrayList<ChatListEntry>()
    var listener: AdapterItemClickListener<ChatListEntry>? = null

    inner class ChatListItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Update the visible data in the UI with provided data.
         */
        fun bind(chatEntry: ChatListEntry) {
            itemView.findViewById<AppCompatImageView>(R.id.ivAvatar)!!
                .setImageResource(chatEntry.avatarPlaceHolder)
            itemView.findViewById<TextView>(R.id.tvChatTitle)!!.text = chatEntry.title
            // A snippet is shown when isSnippetTextOrEmpty is set. Otherwise a label is built from
            // the message type with zero and empty extras, or the preview is left blank.
            itemView.findViewById<TextView>(R.id.tvChatPreview)!!.text =
                if (chatEntry.isSnippetTextOrEmpty)
                    chatEntry.latestMessagePreview
                else if (chatEntry.latestMessageType != null)
                    MessageModel.describeMessage(
                        itemView.context, chatEntry.latestMessageType!!,
                        0.0, "", ""
                    )
                else
                    ""

            // Every other type clears the start drawable, so a recycled row never keeps an icon
            // from an earlier entry.
            if (chatEntry.latestMessageType != null) when (chatEntry.latestMessageType) {
                "audio" -> itemView.findViewById<TextView>(R.id.tvChatPreview)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_mic_grey,
                        0,
                        0,
                        0
                    )

                "mentor-lesson" -> itemView.findViewById<TextView>(R.id.tvChatPreview)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_mic_grey,
                        0,
                        0,
                        0
                    )

                "submission" -> itemView.findViewById<TextView>(R.id.tvChatPreview)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_mic_grey,
                        0,
                        0,
                        0
                    )

                "mentor-feedback" -> itemView.findViewById<TextView>(R.id.tvChatPreview)!!
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_mic_grey,
                        0,
                        0,
                        0
                    )

                else -> itemView.findViewById<TextView>(R.id.tvChatPreview)!!.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }

            // Unread messages
            val unreadCount: Int = chatEntry.unreadCount
            // A zero or negative count hides the badge.
            if (unreadCount <= 0) {
                itemView.findViewById<TextView>(R.id.tvUnReadCount)!!.visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvUnReadCount)!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvUnReadCount)!!.text = chatEntry.unreadCountText
            }

            // The remote avatar is loaded only when mentorImage is set, and then mentorId must be
            // non-null or !! throws. Without an image, the placeholder set above stays.
            val mentorImage = chatEntry.mentorImage
            if(mentorImage != null){
                GlideApp.with(itemView.findViewById<AppCompatImageView>(R.id.ivAvatar)!!)
                    .load(GlideNoTokenUrl(mentorImage,chatEntry.mentorId!!))
                    .optionalCircleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(chatEntry.avatarPlaceHolder)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.ivAvatar)!!)
            }

            val timeStr = DateUtils.formatRelativeDate(chatEntry.latestMessageTimeStamp,itemView.context)
            itemView.findViewById<TextView>(R.id.tvTime)!!.text =timeStr

            // Taps do nothing while listener is null.
            itemView.setOnClickListener {
                listener?.let { listener ->
                    listener.onItemClick(chatEntry, true)
                }
            }
        }
    }

    /**
     * Entries are merged by documentId. New ids are appended. For an id already present whose
     * entry is unequal, the preview, time, type, group and unread fields are copied onto the
     * existing object. Entries missing from data are never removed. Example: items [A t=5], data
     * [A t=9, B t=7] gives [A t=9, B t=7].
     */
    fun updateDataSet(data: List<ChatListEntry>) {
        // Values to be added in list.
        val valuesToBeAdded: MutableList<ChatListEntry> =
            ArrayList<ChatListEntry>()

        // Check if to-be-inserted are already present in the items list.
        for (toBeAdded in data) {
            val index = items.indexOfFirst { it.documentId.equals(toBeAdded.documentId) }
            // Not found
            if (index == -1) {
                // Add the item.
                valuesToBeAdded.add(toBeAdded)
            } else if (!items.contains(toBeAdded)) {
                val item = items[index]
                item.latestMessagePreview = toBeAdded.latestMessagePreview
                item.latestMessageTimeStamp = toBeAdded.latestMessageTimeStamp
                item.latestMessageType = toBeAdded.latestMessageType
                item.groupName = toBeAdded.groupName
                item.unreadCount = toBeAdded.unreadCount
            }
        }

        // Add it in items and update view
        items.addAll(valuesToBeAdded)
        // This sort is stable, so entries with equal timestamps keep their previous order.
        if (items.size > 1) items.sortByDescending { it.latestMessageTimeStamp }
        // A full refresh is used because the sort can move any row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatListItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListItemViewHolder {
        return ChatListItemViewHolder(
            with(InflateUtils) { parent.inflate2(R.layout.chat_list_item) }
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
