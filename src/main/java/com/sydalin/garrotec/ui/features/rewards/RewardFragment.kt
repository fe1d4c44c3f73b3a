/*
 * Shows the user's reward points, reward history and redemptions, reading all of them from the
 * activity-scoped RewardsViewModel state. onViewCreated binds the click listeners, starts
 * observing, requests a non-refresh load, and asks for a refresh load whenever the history list
 * comes to rest at its bottom. Each Success updates the points and redeem label, then rebuilds the
 * history and redemptions lists. The static highlightRedemption flag decides once whether the
 * redemptions list is highlighted. Redeem is sent as an event to the home view model, and the
 * learn-more links open RewardsLearnMoreActivity.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import timber.log.Timber

class RewardFragment : Fragment() {

    /**
     * Both view models are scoped to the host activity, so this fragment shares their instances
     * with other screens of that activity; homeViewModel is used only to request the redeem
     * screen.
     */
    private val homeViewModel: HomeScreenViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reward_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("RewardFragment :=> onCreateView")

        // With no highlight pending, any running highlight on the redemptions list is stopped;
        // this does nothing if that list has no MyRedemptionAdapter yet.
        if(!highlightRedemption){
            Timber.d("RECYCLERVIEW_REDEMPTION :=> highlightItem_0")
            requireView().findViewById<RecyclerView>(R.id.rvMyRedemptions)!!
                .adapter?.let { it as? MyRedemptionAdapter }?.stopHighlight()
        }

        MaterialDesignUtils.setToolbarScrollListener(
            requireView().findViewById<View>(R.id.appBar)!!,
            requireView().findViewById<NestedScrollView>(R.id.nsvRewardsFragment)!!,
            null
        )

        bindClickListeners()
        // Observing before the first load means the state produced by loadUserRewards reaches
        // handleRewardState; the observer is tied to viewLifecycleOwner, so it stops with the
        // view.
        observeRewards()
        rewardsViewModel.loadUserRewards(refresh = false)
        // A refresh load is requested once scrolling settles and canScrollVertically(1) is false,
        // meaning the list cannot move further down; a list shorter than its viewport meets this
        // at every idle state.
        requireView().findViewById<RecyclerView>(R.id.rvRewardHistory)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        rewardsViewModel.loadUserRewards(refresh = true)
                    }
                }
            }
        })
    }

    private fun observeRewards() {
        rewardsViewModel.userRewardsState.observe(viewLifecycleOwner) { state ->
            handleRewardState(state)
        }
    }

    /**
     * Only Success is handled; any other DataState leaves the views as they were.
     */
    private fun handleRewardState(state: DataState<RewardsResponseModel>) {
        if (state is DataState.Success) {
            requireView().findViewById<TextView>(R.id.tvRewardPoints)?.text = state.data.totalPoints.toString()
            // totalPoints must be non-null here or the !! throws; with 120 points the label uses
            // the high-emphasis colour and opens redeem, while with 0 or fewer it turns grey and
            // loses its click listener.
            if(state.data.totalPoints!! > 0) {
                requireView().findViewById<TextView>(R.id.tvRedeem)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.high_emphasis))
                requireView().findViewById<TextView>(R.id.tvRedeem)?.setOnClickListener {
                    onRedeemClicked(it)
                }
            }else{
                requireView().findViewById<TextView>(R.id.tvRedeem)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.disabled_grey))
                requireView().findViewById<TextView>(R.id.tvRedeem)!!.setOnClickListener(null)
            }


            // Each Success with history installs a new RewardHistoryAdapter over an empty list, so
            // the rows shown are this state's history after the adapter's timestamp dedup and
            // sort, not a build-up across loads.
            val rewardsHistory = state.data.rewardsHistory

            // The history block runs before the redemptions block, so the latter can undo it:
            // empty history with two redemptions ends with the title visible and the empty-state
            // info and button hidden.
            if (rewardsHistory.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvMyRedemptionsTitle)!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.emptyRewardLogInfo)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.emptyRewardLogButton)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.emptyRewardLogInfo)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.emptyRewardLogButton)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvRewardHistory)!!.apply {
                    layoutManager =
                        LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                    adapter =
                        RewardHistoryAdapter(mutableListOf())
                }
                (requireView().findViewById<RecyclerView>(R.id.rvRewardHistory)!!
                    .adapter as? RewardHistoryAdapter)
                    ?.updateRewardHistoryList(rewardsHistory)
            }


            val myRedemptions = state.data.myRedemptions

            if (myRedemptions.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvMyRedemptionsTitle)!!.visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvMyRedemptionsTitle)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.emptyRewardLogInfo)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.emptyRewardLogButton)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvMyRedemptions)!!.apply {
                    layoutManager =
                        LinearLayoutManager(
                            requireContext(), LinearLayoutManager.VERTICAL, false
                        )
                    adapter =
                        MyRedemptionAdapter(mutableListOf())
                }
                (requireView().findViewById<RecyclerView>(R.id.rvMyRedemptions)!!
                    .adapter as? MyRedemptionAdapter)
                    ?.setRedemptions(myRedemptions)

                // Clearing the flag before starting makes the highlight happen once; later Success
                // states do not highlight again until the flag is set true again.
                if (highlightRedemption){
                    highlightRedemption = false
                    Timber.d("RECYCLERVIEW_REDEMPTION :=> highlightItem_1")
                    requireView().findViewById<RecyclerView>(R.id.rvMyRedemptions)!!
                        .adapter?.let { it as? MyRedemptionAdapter }?.startHighlight()
                }

            }
        }

    }

    /**
     * Starts the activity and then applies the open transition if the fragment is still attached,
     * the same steps as RewardsLearnMoreActivity.start.
     */
    private fun openLearnMore() {
        val intent = Intent(requireContext(), RewardsLearnMoreActivity::class.java)
        startActivity(intent)
        activity?.let { TransitionUtils.applyOpenTransition(it) }
    }

    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackClicked(it) }
        requireView().findViewById<TextView>(R.id.tvLearnMore)?.setOnClickListener { onLearnMoreClicked(it) }
        requireView().findViewById<TextView>(R.id.emptyRewardLogButton)?.setOnClickListener { onEmptyLogButtonClicked(it) }
    }

    /**
     * Back is handed to the host activity's back handling instead of removing this fragment
     * directly.
     */
    private fun onBackClicked(view: View){
        requireActivity().onBackPressed()
    }
    private fun onRedeemClicked(view: View){
        Timber.d( "REWARDS_SCREEN_CLICK :=> tvRedeem")
        homeViewModel.onEvent(HomeScreenViewModel.HomeStateEvent.ShowRedeemScreenEvent)
    }

    private fun onLearnMoreClicked(view: View){
        openLearnMore()
    }

    private fun onEmptyLogButtonClicked(view: View){
        openLearnMore()
    }

    companion object{
        /**
         * One value shared by every RewardFragment instance; it is read in onViewCreated and when
         * redemptions arrive, and cleared once the highlight starts.
         */
        var highlightRedemption = false
    }

}
