/*
 * Hosts the home tab's child screens in flMainContent and swaps them with replaceFragment, which
 * keeps HomeFragment off the back stack and puts every other screen on it under its class name.
 * Companion setters store an origin string and mentor chat details before this fragment resumes.
 * onResume acts on the origin once and then clears it: "home" opens the genre screen when the
 * details report not found, and "get_premium" starts GetPremiumActivity. A result with request
 * code 101 pops the genre screen if it is visible.
 */
package com.sydalin.garrotec.ui.features.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.ui.features.home.fragments.HomeFragment
import com.sydalin.garrotec.ui.features.home.fragments.MentorsPrimaryGenreFragment
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import timber.log.Timber

class HomeTabFragment : Fragment() {

    /**
     * These fields live in the companion, so every instance shares them and they outlast fragment
     * recreation for as long as the process lives.
     */
    companion object {
        private var languageRequestedFrom: String? = null
        private var mentorChatDetails: GetMentorChatDetailsResponse? = null

        fun setMentorChatDetails(mentorChatDetailsResponse: GetMentorChatDetailsResponse?) {
            mentorChatDetails = mentorChatDetailsResponse
        }

        fun setOrigin(source: String?) {
            languageRequestedFrom = source
        }
    }

    val homeFragment: HomeFragment = HomeFragment()
    /**
     * Scoped to the host activity, so the other fragments in that activity share this instance.
     */
    val homeViewModel: HomeScreenViewModel by activityViewModels()

    fun replaceFragment(fragment: Fragment, isAnimRequired: Boolean = false, isAnimRequiredInverse : Boolean = false) {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        if (fragment is MentorsPrimaryGenreFragment) {
            // Only the genre screen animates. isAnimRequired sets its enter and exit slots and
            // isAnimRequiredInverse sets its pop slots; 0 means no animation in that slot.
            transaction.setCustomAnimations(
                if (isAnimRequired) R.anim.slide_from_right else 0,
                if (isAnimRequired) R.anim.fragment_no_anim else 0,
                if (isAnimRequiredInverse) R.anim.fragment_no_anim else 0,
                if (isAnimRequiredInverse) R.anim.slide_to_right else 0
            )
        }
        if (fragment !is HomeFragment) {
            // onActivityResult pops back to this class-name entry. HomeFragment stays off the
            // stack, so pressing back never pops it and leaves the container empty.
            transaction.addToBackStack(fragment::class.java.simpleName)
        }
        // findFragmentByTag in onActivityResult looks up this same class-name tag.
        transaction.replace(R.id.flMainContent, fragment, fragment::class.java.simpleName)
        transaction.commit()
    }

    fun refreshHomeData() {
        homeViewModel.fetchHomeData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_tab, container, false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("HOME_SCREEN :=> onResume languageRequestedFrom: %s", languageRequestedFrom)
        if (languageRequestedFrom == "home") {
            Timber.d("LANGUAGE_ACTIVITY_RESULT_CODE :=> %s", mentorChatDetails)
            if (mentorChatDetails?.isNotFound == true) {

                replaceFragment(MentorsPrimaryGenreFragment(), isAnimRequiredInverse = true)
            }
        } else if (languageRequestedFrom == "get_premium") {
            val intent = Intent(GarrotecApplication.appContext, GetPremiumActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.apply {
                startActivity(intent)
                TransitionUtils.applyOpenTransition(this)
            }
        }

        // Clearing the origin here means each setOrigin call causes at most one redirect, and
        // later resumes do nothing until it is set again.
        languageRequestedFrom = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshHomeData()
        // On recreation the child manager restores its own fragments, so homeFragment is placed
        // only on a first creation.
        if (savedInstanceState == null) {
            replaceFragment(homeFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns home only when the genre fragment is found under its class-name tag and isVisible is
        // true. Otherwise the current screen stays.
        if (requestCode == 101) {
            (childFragmentManager.findFragmentByTag(MentorsPrimaryGenreFragment::class.java.simpleName) as MentorsPrimaryGenreFragment?)?.let {
                if (it.isVisible) {
                    // POP_BACK_STACK_INCLUSIVE removes the genre screen's entry along with every
                    // entry added above it.
                    childFragmentManager.popBackStack(
                        MentorsPrimaryGenreFragment::class.java.simpleName,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
        }
    }
}
