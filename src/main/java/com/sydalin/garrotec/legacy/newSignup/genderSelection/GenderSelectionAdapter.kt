/*
 * Displays Gender entries as tappable rows, each showing its label and either its active or its
 * normal icon according to its selected flag. A single tapped index is kept in selectedPosition.
 * Tapping that same row clears it, while tapping any other row selects it and clears the previous
 * one. The whole list is then redrawn and the listener is told the outcome. setGenders swaps in a
 * new list and forgets the tracked index.
 */
package com.sydalin.garrotec.legacy.newSignup.genderSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.user_journey.Gender

class GenderSelectionAdapter(
    var context: Context,
    var genders: ArrayList<Gender>,
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<GenderSelectionAdapter.MyViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * -1 means no row is tracked; this index only follows taps made through this adapter, not
     * selected flags already present in the list.
     */
    private var selectedPosition = -1
    // Callbacks
    interface ItemClickListener {
        fun onGenderSelected(
            gender: Gender,
            position: Int,
            isSelected: Boolean,
        )
    }
    init {
        inflater = LayoutInflater.from(context)

        ResourcesCompat.getFont(context, R.font.nunito_semibold_font_family)
        ResourcesCompat.getFont(context, R.font.nunito_semibold_font_family)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.genderName)
        val imageView = itemView.findViewById<ImageView>(R.id.genderImage)

        val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.relativeLayout)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GenderSelectionAdapter.MyViewHolder {
        val view = inflater.inflate(R.layout.layout_gender_selection, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenderSelectionAdapter.MyViewHolder, position: Int) {
        val gender = genders[position]
        holder.nameText!!.setText(gender.label)

        // The icon is picked again on every bind because holders are recycled and may still show
        // another row's icon.
        if (gender.selected) {
            holder.imageView!!.setImageDrawable(gender.activeIcon)
        } else {
            holder.imageView!!.setImageDrawable(gender.icon)
        }


        holder.rootLayout!!.setOnClickListener {
            // adapterPosition is read at tap time. Example: with row 2 tracked, tapping row 2
            // clears it and leaves -1; with row 1 tracked, tapping row 3 clears row 1 and tracks
            // 3.
            if (selectedPosition == holder.adapterPosition) {
                gender.selected = false
                genders[selectedPosition].selected = false
                notifyItemChanged(selectedPosition)
                selectedPosition = -1
            } else {
                gender.selected = true
                if (selectedPosition >= 0) {
                    genders[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)
                }
                selectedPosition = holder.adapterPosition
            }

            notifyDataSetChanged() // Refresh the entire list
            // The last argument is the row's state after the tap: true when it was just selected,
            // false when it was just deselected.
            itemClickListener?.onGenderSelected(gender, position, gender.selected)
        }

        // Runs on every bind, so rows rebound by notifyDataSetChanged after a tap also slide in
        // again.
        playSlideAnimation(holder.itemView, position)
    }

    // Play the slide-from-right animation
    private fun playSlideAnimation(view: View, position: Int) {
        if (GarrotecApplication.rvAnimate) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.slide_from_right)
            view.startAnimation(anim)
        }
    }

    @JvmName("setGendersFunction")
    fun setGenders(genders: ArrayList<Gender>){
        this.genders=genders
        // Resetting keeps an index from the old list from being applied to the new one.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return genders.size
    }
}
