/*
 * Runs the redeem screen: it fetches redeem options on every start, shows the point balance and
 * the option list, and starts a redemption when an option is tapped. In onViewCreated it first
 * creates the two full-screen loaders and then registers LiveData observers on the view lifecycle.
 * One loader covers loading the options and one covers the redemption itself. When the options
 * load, the balance and the RecyclerView adapter are filled in. A successful redemption sets
 * RewardFragment's highlight flag and asks HomeScreenViewModel to show the reward screen. A failed
 * one shows one warning toast per tap.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.rewards.RedeemOptionModel
import com.sydalin.garrotec.domain.model.rewards.RedeemResponseModel
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel

class RedeemFragment : Fragment() {
    /**
     * The activity-scoped view models are shared with other fragments of the host activity, so
     * their state outlives this fragment's view.
     */
    val rewardsViewModel by activityViewModels<RewardsViewModel>()
    val homeScreenViewModel by activityViewModels<HomeScreenViewModel>()
    /**
     * These are assigned in onViewCreated before the loading observers are registered. Any toggle
     * that ran earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var fullScreenLoading: FullScreenLoading
    lateinit var fullScreenRedeemLoading:FullScreenLoading
    /**
     * This gates the error toast. A tap sets it to true and the first error clears it, so an Error
     * that LiveData delivers again, for example to a new view's observer, does not toast twice.
     */
    var  redeemAllowed=true
    val redeemOptionClickListener = object : RedeemOptionAdapter.RedeemOptionClickListener {
        override fun onRedeemOptionClick(redeemOptionModel: RedeemOptionModel) {
            redeemAllowed=true
            // The same action string is sent whichever option was tapped.
            rewardsViewModel.redeemSelectedOption("avail_practice_minutes")

        }

    }
    companion object {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_redeem, container, false)
    }

    override fun onStart() {
        // Hiding the content before the request keeps an earlier load's content out of view until
        // toggleContentLoading reveals it.
        view?.findViewById<NestedScrollView>(R.id.nsvRedeemFragment)?.visibility = View.GONE
        rewardsViewModel.loadRedeemOptions("get_redeem_options")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assertions mean the layout must contain these ids, otherwise a
        // NullPointerException is thrown.
        val appBarLayout = requireView().findViewById<View>(R.id.appBar)!!
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.nsvRedeemFragment)!!
        MaterialDesignUtils.setToolbarScrollListener(appBarLayout, scrollView, null)
        fullScreenLoading = FullScreenLoading(requireActivity() as AppCompatActivity, null)
        fullScreenRedeemLoading = FullScreenLoading(requireActivity() as AppCompatActivity, getString(R.string.redeeming_your_points))
        // The loaders must exist before observeRedeemLoading, because its callbacks call show and
        // dismiss on them.
        setupBackButton()
        observeRedeemLoading()
        observeRedeemOptions()
        observeRedeemResult()
    }

    private fun observeRedeemOptions() = rewardsViewModel.redeemOptionsState.observe(viewLifecycleOwner) {
        renderRedeemState(it)
    }

    private fun observeRedeemResult() = rewardsViewModel.redeemResultState.observe(viewLifecycleOwner) {
        handleRedeemResult(it)
    }

    private fun handleRedeemResult(state: DataState<RedeemResponseModel>) {
        when (state) {
            is DataState.Success -> {
                // MyRedemptionAdapter reads this flag when it binds rows, so the new redemption's
                // list shows the fading border.
                RewardFragment.highlightRedemption=true
                homeScreenViewModel.onStateEvent(HomeScreenViewModel.HomeStateEvent.ShowRewardScreenOnBackEvent)
            }
            is DataState.Error -> {
                // Warn only once until the user picks an option again
                if (redeemAllowed){
                    redeemAllowed=false
                    Utils.showWarningToast(activity, "Your redemption did not go through.\nPlease try again")
                }
            }
            else -> {}

        }
    }

    /**
     * The first Success creates the layout manager and adapter. Later Success states pass the new
     * list to the existing adapter instead. A null redeemOptions leaves the list as it was.
     * Loading and error states change nothing here.
     */
    private fun renderRedeemState(state: DataState<RedeemResponseModel>) {
        when (state) {
            is DataState.Success -> {
                view?.findViewById<TextView>(R.id.tvRewardPoints)?.text =
                    state.data.balanceCredit.toString()
                state.data.redeemOptions?.let { list ->
                    (requireView().findViewById<RecyclerView>(R.id.rvRedeemOptions)!!.adapter as? RedeemOptionAdapter)?.replaceRedeemOptions(
                        list
                    ) ?: run {
                        // This block runs when the safe cast gives null, which is the case before
                        // any adapter has been set. The currencySymbol!! throws if the first
                        // response has no symbol.
                        requireView().findViewById<RecyclerView>(R.id.rvRedeemOptions)!!
                            .layoutManager = LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        requireView().findViewById<RecyclerView>(R.id.rvRedeemOptions)!!.adapter =
                            RedeemOptionAdapter(
                                list as MutableList<RedeemOptionModel>,
                                state.data.currencySymbol!!,
                                redeemOptionClickListener
                            )
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun setupBackButton() {
        view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        // Hands the tap to the activity's normal back handling, so it acts like the system back
        // button.
        requireActivity().onBackPressed()
    }

    private fun observeRedeemLoading() {
        // Redemption and option loading each drive their own loader, so the "redeeming" message
        // only appears during a redemption.
        rewardsViewModel.isRedeeming.observe(viewLifecycleOwner, ::toggleRedeemLoading)
        rewardsViewModel.isLoadingRedeemOptions.observe(viewLifecycleOwner, ::toggleContentLoading)
    }

    private fun toggleRedeemLoading(isRedeeming: Boolean) {
        if (isRedeeming) {
            fullScreenRedeemLoading.show()
        } else {
            fullScreenRedeemLoading.dismiss()
        }
    }

    private fun toggleContentLoading(loading: Boolean) {
        // The observer is bound to viewLifecycleOwner, so it only fires while the view exists, and
        // the !! assertion relies on that.
        val layout = view?.findViewById<NestedScrollView>(R.id.nsvRedeemFragment)!!
        if (loading) {

            layout?.visibility = View.GONE
            fullScreenLoading.show()
        } else {
            layout?.visibility = View.VISIBLE
            fullScreenLoading.dismiss()
        }
    }


}
