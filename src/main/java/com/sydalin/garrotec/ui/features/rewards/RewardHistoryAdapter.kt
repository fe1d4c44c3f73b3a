/*
 * Shows reward history rows and merges incoming rewards into its own mutable list. Rewards whose
 * createdTimestamp is already present are skipped, and the list is kept newest first.
 * RewardFragment creates it over an empty list and fills it through updateRewardHistoryList;
 * bindHistoryItem builds each row's text.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.rewards.RewardHistoryModel
import timber.log.Timber

class RewardHistoryAdapter(rewardHistoryList : MutableList<RewardHistoryModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed in place by updateRewardHistoryList; getItemCount and onBindViewHolder read it
     * directly.
     */
    var rewardHistory = rewardHistoryList

    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tvRewardHistoryTitle)
        val subtitle: TextView? = itemView.findViewById(R.id.tvRewardHistorySubTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_reward_history, parent, false)
        return MentorLessonsViewHolder(view)
    }

    override fun getItemCount(): Int = rewardHistory.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rewardHistory[position]
        // The cast holds because onCreateViewHolder only creates MentorLessonsViewHolder.
        val h = holder as MentorLessonsViewHolder
        bindHistoryItem(h, item, position)
    }


    private fun bindHistoryItem(
        holder: MentorLessonsViewHolder,
        item: RewardHistoryModel,
        position: Int
    ) {
        // Title and default subtitle are the same text: 15 points gives "15 points" for both when
        // userActivity is null.
        val title = "${item.pointEarned} points"
        val displayText = "${item.pointEarned} points"

        // The two known activity codes get a sentence built from resultantEntityName; any other
        // code falls back to the item's displayText.
        val subTitle = when (item.userActivity) {
            null -> displayText

            "onboarded_user" ->
                "${item.resultantEntityName} joined through your link"

            "added_lesson" ->
                "Added ${item.resultantEntityName} to your catalog"

            else -> item.displayText.toString()
        }

        holder.title?.text = title
        holder.subtitle?.text = subTitle
    }

    fun updateRewardHistoryList(newRewards: List<RewardHistoryModel>) {
        Timber.d("updateRewardHistoryList :=> %s", newRewards.size)
        // Timestamps are collected once, before the loop, so only rewards already in the list are
        // skipped. Two new rewards that share a timestamp are both added. Example: existing [5,3]
        // and incoming [3,7] add only 7, and sorting gives [7,5,3].
        val exists = rewardHistory
            .mapNotNull { it.createdTimestamp }
            .toMutableList()

        newRewards.forEach { reward ->
            if (!exists.contains(reward.createdTimestamp)) {
                rewardHistory.add(reward)
            }
        }

        if (rewardHistory.size > 1) {
            rewardHistory.sortByDescending { it.createdTimestamp }
        }

        // The whole list is redrawn because sorting can move any row.
        notifyDataSetChanged()
    }

}
