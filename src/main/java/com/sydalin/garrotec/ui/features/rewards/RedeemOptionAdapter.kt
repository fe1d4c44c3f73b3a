/*
 * Shows a list of point-redemption options as cards in a RecyclerView, choosing each card's text
 * and look from the option's redeemType. onBindViewHolder passes each row to bindOption, which
 * first calls resetState to restore the defaults the holder captured when its layout was inflated,
 * then writes type-specific text and, where needed, the dimmed look from applyDisabledState and
 * applyGrayscale. The reset step matters because recycled holders would otherwise keep a previous
 * row's disabled styling, hidden card or click listener. replaceRedeemOptions swaps in a new list
 * and redraws every row.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.rewards.RedeemOptionModel

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import timber.log.Timber

/**
 * The list is reassigned only by replaceRedeemOptions, and currencySymbol is put in front of every
 * monetary amount shown.
 */
class RedeemOptionAdapter(private var redeemOptionList: List<RedeemOptionModel>, private val currencySymbol: String, val redeemOptionClickListener: RedeemOptionClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every view lookup is nullable, so a layout without one of these ids simply skips that part
     * of binding. The default* values are read once, straight after inflation and before any
     * binding, so they hold the layout's own colours, visibilities and text.
     */
    class RedeemOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.tvRedeemOptionTitle)
        val multiplierView : TextView? = itemView.findViewById(R.id.tvMultiplier)
        val pointsRemainingView : TextView? = itemView.findViewById(R.id.tvPointsRemaining)
        val pointsDotView: ImageView?  = itemView.findViewById(R.id.ivPointsRemainingDot)
        val rewardImageView: ImageView? = itemView.findViewById(R.id.ivRedeemRewardImage)
        val disabledTextView : TextView? = itemView.findViewById(R.id.tvRedeemOptionDisabledText)
        val cardView: CardView? = itemView.findViewById(R.id.cvRedeemOption)
        val defaultCardColor = cardView?.cardBackgroundColor
        val defaultCardVisibility = cardView?.visibility
        val defaultTitleColors = titleView?.textColors
        val defaultMultiplierColors = multiplierView?.textColors
        val defaultPointsColors = pointsRemainingView?.textColors
        val defaultDotDrawable = pointsDotView?.drawable
        val defaultImageFilter = rewardImageView?.colorFilter
        val defaultImageAlpha = rewardImageView?.imageAlpha
        val defaultDisabledVisibility = disabledTextView?.visibility
        val defaultDisabledText = disabledTextView?.text
    }

    /**
     * Receives the model of the tapped card, and bindOption wires it only for enabled
     * practice_minutes options.
     */
    interface RedeemOptionClickListener {
        fun onRedeemOptionClick(redeemOptionModel: RedeemOptionModel)
    }

    /**
     * Disabled options get the dimmed look and no click listener; only enabled practice_minutes
     * options are clickable.
     */
    private fun bindOption(holder: RedeemOptionViewHolder,model: RedeemOptionModel, position: Int){
        // Locale.US keeps '.' as the separator so toFloat can parse the formatted text. It rounds
        // to two places, so 2.0 shows as "2" and 0.1 as "0.1".
        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val decimalFormattedMultiplier = model.multiplier?.let { decimalFormat.format(it).toFloat() }
        val decimalFormattedMultiplierTemp = decimalFormattedMultiplier?.toInt()
        val displayedMultiplierValue =
            if (decimalFormattedMultiplierTemp?.toFloat() == decimalFormattedMultiplier) {
                decimalFormattedMultiplierTemp.toString()
            } else {
                decimalFormattedMultiplier.toString()
            }
        // The image is requested again on every bind, and the application context ties the Glide
        // request to the application rather than to a screen.
        holder.rewardImageView?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }

        // Must run before the branches below, because each branch changes only some properties and
        // relies on the rest being back at their defaults.
        resetState(holder)

        //handle disabled state
        if(model.isDisabled == true){
            // Disabled options, and the types shown as "Coming soon" below, get no click listener
            // here, so only enabled practice options reach redeemOptionClickListener.
            applyDisabledState(holder, model)
        } else if (model.redeemType == "practice_minutes") {
            // Set after resetState has cleared any listener left from a recycled row.
            holder.cardView?.setOnClickListener {
                redeemOptionClickListener.onRedeemOptionClick(model)
            }
        }

        if(model.redeemType == "practice_minutes"){
            holder.titleView?.text = "Redeem ${model.redeemQuantity} mins of practice"
            // toInt truncates, so a multiplier of 1.5 reads as 1 minute.
            holder.multiplierView?.text = "1 point = ${model.multiplier?.toInt()} minutes of practice"
            holder.pointsDotView?.visibility = View.GONE
            holder.pointsRemainingView?.visibility = View.GONE

        } else if (model.redeemType == "complimentary_plan"){
            holder.titleView?.text = "Redeem ${model.redeemQuantity} months subscription"
            // Complimentary plans are always dimmed. applyDisabledState hides the dot and the
            // points line just made visible and writes the required-points text, which is then
            // replaced with "Coming soon", so these lines must stay in this order.
            holder.multiplierView?.text = "1 point = $currencySymbol$displayedMultiplierValue"
            holder.pointsRemainingView?.text = "Points remaining ${model.balance}"
            holder.pointsDotView?.visibility = View.VISIBLE
            holder.pointsRemainingView?.visibility = View.VISIBLE
            applyDisabledState(holder, model)
            holder.disabledTextView?.text = "Coming soon"
            holder.disabledTextView?.visibility = View.VISIBLE
        } else {
            Timber.d("model.redeemType :=>${model.redeemType}")
            if(model.redeemType == "cash_out") {
                // Hides the whole card, and resetState makes it visible again when the holder is
                // reused for another type.
                holder.cardView?.visibility = View.GONE
            } else {
                // The !! calls throw if quantity or multiplier is null. With quantity 5 and
                // multiplier 0.25 the product 1.25 shows as "1.25", while quantity 4 gives 1.0,
                // which shows as "1".
                val decimalFormattedStr =
                    decimalFormat.format((model.redeemQuantity!! * model.multiplier!!)).toFloat()
                val decimalFormattedStrTemp = decimalFormattedStr.toInt()
                val displayedQuantityValue =
                    if (decimalFormattedStrTemp.toFloat() == decimalFormattedStr) {
                        decimalFormattedStrTemp.toString()
                    } else {
                        decimalFormattedStr.toString()
                    }
                holder.titleView?.text = "Redeem $currencySymbol$displayedQuantityValue"
                holder.multiplierView?.text = "1 point = $currencySymbol$displayedMultiplierValue"
                holder.pointsDotView?.visibility = View.GONE
                holder.pointsRemainingView?.visibility = View.GONE
                // As with complimentary plans, the required-points text is overwritten by "Coming
                // soon" below.
                applyDisabledState(holder, model)
                holder.disabledTextView?.text = "Coming soon"
                holder.disabledTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the greyed colours and dot, greys out the image, shows how many more points are needed,
     * and hides the dot and points line.
     */
    fun applyDisabledState(holder: RedeemOptionViewHolder, model: RedeemOptionModel){
        holder.cardView?.setCardBackgroundColor(ContextCompat.getColor(GarrotecApplication.appContext, R.color.msg_view_outgoing_green))
        holder.titleView?.setTextColor(ContextCompat.getColor(GarrotecApplication.appContext, R.color.disabled_grey))
        holder.multiplierView?.setTextColor(ContextCompat.getColor(GarrotecApplication.appContext, R.color.disabled_grey))
        holder.pointsRemainingView?.setTextColor(ContextCompat.getColor(GarrotecApplication.appContext, R.color.disabled_grey))
        holder.pointsDotView?.setImageDrawable(ContextCompat.getDrawable(GarrotecApplication.appContext, R.drawable.separator_disabled_dot))
        holder.rewardImageView?.let { applyGrayscale(it) }
        holder.disabledTextView?.text = "Requires ${model.requiredPoints} more points to redeem"
        holder.disabledTextView?.visibility = View.VISIBLE
        holder.pointsDotView?.visibility = View.GONE
        holder.pointsRemainingView?.visibility = View.GONE

    }

    /**
     * The dot drawable, colour filter and disabled text are assigned even when their saved
     * defaults are null, so a null default also clears what a disabled row set.
     */
    private fun resetState(holder: RedeemOptionViewHolder) {
        holder.cardView?.setOnClickListener(null)
        holder.defaultCardColor?.let { holder.cardView?.setCardBackgroundColor(it) }
        holder.defaultCardVisibility?.let { holder.cardView?.visibility = it }
        holder.defaultTitleColors?.let { holder.titleView?.setTextColor(it) }
        holder.defaultMultiplierColors?.let { holder.multiplierView?.setTextColor(it) }
        holder.defaultPointsColors?.let { holder.pointsRemainingView?.setTextColor(it) }
        holder.pointsDotView?.setImageDrawable(holder.defaultDotDrawable)
        holder.rewardImageView?.colorFilter = holder.defaultImageFilter
        holder.defaultImageAlpha?.let { holder.rewardImageView?.imageAlpha = it }
        holder.disabledTextView?.text = holder.defaultDisabledText
        holder.defaultDisabledVisibility?.let { holder.disabledTextView?.visibility = it }
    }

    fun applyGrayscale(v: ImageView) {
        val matrix = ColorMatrix()
        // A saturation of 0 removes all colour while keeping brightness.
        matrix.setSaturation(0f)  // 0 = grayscale, 1 = full color
        v.colorFilter = ColorMatrixColorFilter(matrix)
        // 128 out of 255 draws the image at about half opacity.
        v.imageAlpha = 128  // Dim (0-255)
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list don't reach it until
     * this is called again. notifyDataSetChanged then rebinds all rows.
     */
    fun replaceRedeemOptions(newRedeemOptions: List<RedeemOptionModel>) {
        val optionsListCopy = ArrayList<RedeemOptionModel>()
        optionsListCopy.addAll(newRedeemOptions)
        redeemOptionList = optionsListCopy
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return redeemOptionList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = redeemOptionList[position]
        // The cast holds because onCreateViewHolder only creates RedeemOptionViewHolder.
        bindOption(holder as RedeemOptionViewHolder, model, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_redeem_option, parent, false)
        return RedeemOptionViewHolder(view)
    }

}
