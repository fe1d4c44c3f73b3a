/*
 * Renders a RecyclerView list of premium plans, one row_premium_plan row each, and reports a
 * tapped plan through PremiumPlanClickListener. onCreateViewHolder builds the single holder type,
 * onBindViewHolder casts to it, and bindPlan fills text, visibility, colours and backgrounds from
 * a PremiumPlan, styling recommended plans with the primary colour. updatePlans swaps the list
 * contents in place and redraws the rows.
 */
package com.sydalin.garrotec.ui.features.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.payment.PremiumPlan
import com.sydalin.garrotec.ui.Utils

class PaymentPlanAdapter(
    private var plans: MutableList<PremiumPlan>,
    val clickListener: PremiumPlanClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface PremiumPlanClickListener {
        fun onPlanSelected(premiumPlan: PremiumPlan)
    }

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemOnIndex = plans[position]
        // The cast holds because onCreateViewHolder only ever creates PremiumPlanViewHolder.
        bindPlan(holder as PremiumPlanViewHolder, itemOnIndex, position)
    }

    fun bindPlan(holder: PremiumPlanViewHolder, plan: PremiumPlan, position: Int) {
        // Built from the currency symbol and the formatted percentDiscountFromOrgPlan, and shown
        // only when that percentage is non-null.
        val discountedPrice: String = plan.currencySymbol +
                Utils.formatAmount(plan.percentDiscountFromOrgPlan)
        val activePlanPricePerMonth: String = plan.planPricePerMonth.toString() + "/" + "month"
        holder.durationText?.text = plan.planTitle
        holder.billingFrequencyText?.text = plan.title
        holder.amountToPayText?.text = plan.planTotalPrice

        // The per-month line is hidden when there is no monthly price, or when the plan covers one
        // month or less. numMonth must be non-null whenever a monthly price is present, or the !!
        // throws. For example, a price of 4.99 with numMonth 12 shows 4.99/month, while numMonth 1
        // hides the line.
        if (plan.planPricePerMonth.isNullOrEmpty() ||
            !plan.planPricePerMonth.isNullOrEmpty() && plan.numMonth!! <= 1) {

            holder.amountPerMonthText?.apply {
                visibility = View.GONE
            }
        } else {
            holder.amountPerMonthText?.apply {
                text = activePlanPricePerMonth
                visibility = View.VISIBLE
            }
        }
        // Each optional view is set to VISIBLE or GONE in both branches because holders are
        // recycled; otherwise a row would keep the previous plan's state.
        if (!plan.offerDescription.isNullOrEmpty()) {
            holder.promoText?.text = plan.offerDescription
            holder.promoText?.visibility = View.VISIBLE
        } else {
            holder.promoText?.visibility = View.GONE
        }
        if (plan.percentDiscountFromOrgPlan != null) {
            holder.discountedPriceText?.text = discountedPrice
            holder.discountedPriceText?.visibility = View.VISIBLE
        } else {
            holder.discountedPriceText?.visibility = View.GONE
        }
        val context = GarrotecApplication.appContext
        // Both branches set the container background, all six text colours and the discount
        // strike-through drawable, so a recycled row never keeps the other style.
        if(plan.isRecommended){
            holder.planContainer?.background = ContextCompat.getDrawable(context, R.drawable.round_corner_highlighted_box_bg)
            holder.durationText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.billingFrequencyText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.amountToPayText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.amountPerMonthText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.promoText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.discountedPriceText?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.discountedPriceText?.background = ContextCompat.getDrawable(context, R.drawable.strike_through_line_dark)
        }
        else{
            holder.planContainer?.background = ContextCompat.getDrawable(context, R.drawable.round_corner_box_grey)
            holder.durationText?.setTextColor(ContextCompat.getColor(context, R.color.high_emphasis))
            holder.billingFrequencyText?.setTextColor(ContextCompat.getColor(context, R.color.garrotec_text_white))
            holder.amountToPayText?.setTextColor(ContextCompat.getColor(context, R.color.high_emphasis))
            holder.amountPerMonthText?.setTextColor(ContextCompat.getColor(context, R.color.high_emphasis))
            holder.promoText?.setTextColor(ContextCompat.getColor(context, R.color.high_emphasis))
            holder.discountedPriceText?.setTextColor(ContextCompat.getColor(context, R.color.high_emphasis))
            holder.discountedPriceText?.background = ContextCompat.getDrawable(context, R.drawable.strike_through_line_white)
        }

        // The listener captures this plan, so a tap reports the plan most recently bound to the
        // holder.
        holder.planContainer?.setOnClickListener {
            clickListener.onPlanSelected(plan)
        }
    }

    fun updatePlans(newPremiumPlanList: List<PremiumPlan>) {
        plans.clear()
        plans.addAll(newPremiumPlanList)
        notifyDataSetChanged()  // Notify the adapter that data has changed
    }

    /**
     * Each view reference is nullable because findViewById returns null when the layout has no
     * view with that id, which is why bindPlan uses safe calls throughout.
     */
    class PremiumPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val planContainer: ConstraintLayout? = itemView.findViewById(R.id.clPremiumPlan)
        val durationText: TextView? = itemView.findViewById(R.id.tvPlanDuration)
        val billingFrequencyText: TextView? = itemView.findViewById(R.id.tvBillingFrequencyText)
        val amountToPayText: TextView? = itemView.findViewById(R.id.tvAmountToPay)
        val amountPerMonthText: TextView? = itemView.findViewById(R.id.tvAmountPerMonth)
        val promoText: TextView? = itemView.findViewById(R.id.tvPromoText)
        val discountedPriceText: TextView? = itemView.findViewById(R.id.tvDiscountedPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        return PremiumPlanViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_premium_plan, parent, false
            )
        )
    }
}
