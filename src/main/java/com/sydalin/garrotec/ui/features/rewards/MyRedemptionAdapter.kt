/*
 * Lists the user's past redemptions, one inflated row per MyRedemptionModel, with the image loaded
 * through Glide and the title and subtitle picked from the item's type. The highlight mode hangs
 * on the shared RewardFragment.highlightRedemption flag, which bindItem reads on every bind.
 * startHighlight sets the flag and rebinds every row, so each visible row shows its border and
 * fades it out over one second. After 1000 ms it calls stopHighlight, which clears the flag and
 * rebinds again so the borders are hidden. setRedemptions swaps in a new list and rebinds
 * everything.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.animation.ValueAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.rewards.MyRedemptionModel
import timber.log.Timber

class MyRedemptionAdapter(var list: List<MyRedemptionModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each view lookup is nullable, so a row layout without one of these ids leaves that field
     * null, and bindItem skips it through safe calls.
     */
    class MyRedemptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView? = itemView.findViewById(R.id.tvMyRedemptionTitle)
        val subTitleTextView: TextView? = itemView.findViewById(R.id.tvMyRedemptionSubTitle)
        val imageView: ImageView? = itemView.findViewById(R.id.ivRedemption)
        val myRedemptionBorder:ConstraintLayout?=itemView.findViewById(R.id.myRedemptionBorder)
    }

    /**
     * The no-argument Handler uses the calling thread's Looper, so this must run on a thread that
     * has one, normally the main thread.
     */
    fun startHighlight(){
        Timber.d("RECYCLERVIEW_REDEMPTION :=> highlightItem_2")
        RewardFragment.highlightRedemption=true
        notifyDataSetChanged()
        // Turn the highlight off again after the fade-out animation
        Handler().postDelayed({
            Timber.d("RECYCLERVIEW_REDEMPTION :=> highlightItem_3")
            stopHighlight()
        }, 1000)
    }
    /**
     * The flag is read at bind time, so the data-set change is needed for rows to rebind and set
     * their borders to GONE.
     */
    fun stopHighlight(){
        RewardFragment.highlightRedemption=false
       notifyDataSetChanged()
    }
    fun setRedemptions(newRedemptions: List<MyRedemptionModel>) {
        // Elements are copied into a new list, so later changes to the caller's list do not reach
        // the adapter without another call here.
        this.list = mutableListOf<MyRedemptionModel>().apply { addAll(newRedemptions) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // The cast holds because onCreateViewHolder only ever creates MyRedemptionViewHolder.
        bindItem(holder as MyRedemptionViewHolder, item, position)
    }

    fun bindItem(holder: MyRedemptionViewHolder, item: MyRedemptionModel, position: Int) {
        holder.imageView?.let {
            // The application context means the Glide request is not tied to a fragment's or
            // activity's lifecycle.
            GlideApp.with(GarrotecApplication.appContext)
                .load(item.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
        if(RewardFragment.highlightRedemption){
            Timber.d("highlightRedemption :=>")
            holder.myRedemptionBorder?.visibility=View.VISIBLE
            // Alpha runs from 1 to 0 over 1000 ms, matching the delay in startHighlight. The
            // border stays VISIBLE at alpha 0 until a rebind with the flag cleared sets it to
            // GONE.
            val colorAnimation = ValueAnimator.ofFloat(1f, 0f)
            colorAnimation.duration = 1000
            colorAnimation.addUpdateListener{
                animation->
                holder.myRedemptionBorder?.alpha= animation.animatedValue as Float

            }
            colorAnimation.start()
        }
        else
        holder.myRedemptionBorder?.visibility=View.GONE
        // A null count inside these templates renders as the text "null".
        when (item.type) {
            "practice_minutes" -> {
                holder.titleTextView?.text = "${item.availablePracticeMins?.toInt()} Practice Minutes"
                holder.subTitleTextView?.text = "Remaining of ${item.totalPracticeMins?.toInt()} minutes"
            }
            "complimentary_plan" -> {
                holder.titleTextView?.text = "${item.totalPracticeMins} Months Premium"
                holder.subTitleTextView?.text = "Valid till ${item.availablePracticeMins}"
            }
            else -> {
                // Any other type, null included, shows the total.
                holder.titleTextView?.text = "${item.total}"
                holder.subTitleTextView?.text = "Total cash redeemed"
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The row is not attached to the parent here, because RecyclerView attaches it itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_my_redemption, parent, false)
        return MyRedemptionViewHolder(itemView)
    }
}
