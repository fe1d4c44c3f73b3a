/*
 * Hosts the Me tab: a header with the user's name, a settings button, and a ViewPager holding a
 * profile page and an activity page, linked to a TabLayout. The view binding lives from
 * onCreateView to onDestroyView. The name is rewritten when the view is created, on resume, when
 * the fragment is shown again, and after a subscription fetch succeeds. A static initial page set
 * through the companion decides which page the pager opens on, and page selections are logged to
 * analytics.
 */
package com.sydalin.garrotec.ui.features.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.FragmentMeTabBinding
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity
import com.sydalin.garrotec.ui.features.profile.ProfileFragment
import com.sydalin.garrotec.ui.features.sessions.SessionsFragment
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsActivity
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MeTabFragment : Hilt_MeTabFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: FragmentMeTabBinding? = null

    /**
     * Throws NullPointerException when there is no view, that is before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): FragmentMeTabBinding {
        return binding!!
    }

    /**
     * After the subscription is fetched, the header is shown again with the user's name (when the
     * view is still there: the answer can come after another screen replaced this tab).
     */
    private fun reload() {
      binding?.title?.text = GarrotecApplication.getUserName()
    }


    /**
     * Both pages are created once for each MeTabFragment and kept when the view is recreated.
     * setupAdapter hands these same instances to the pager.
     */
    private val profileFragment = ProfileFragment()
    private val sessionsFragment = SessionsFragment()

    private var currentPage = 0

    private fun attachPageListener(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // The position is recorded before logging, so currentPage follows the selection even
            // for positions that have no analytics event.
            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
                when (position) {
                    0 -> { // profile tab
                        AnalyticsUtils.logMeTabProfileSelected()
                    }
                    1 -> { // activity tab
                        AnalyticsUtils.logMeTabActivitySelected()
                    }
                }
            }
        })
    }

    private fun setupAdapter(viewPager: ViewPager) {
        val adapter = Adapter(childFragmentManager)
        // The order of insertion fixes the page positions: profile is 0 and activity is 1, which
        // matches the listener and the initialPage convention.
        adapter.addFragment(profileFragment, getString(R.string.profile_me_tab))
        adapter.addFragment(sessionsFragment, getString(R.string.activity))
        viewPager.adapter = adapter
        // Reads the shared companion value. If setInitialPage(1) is called before the view is
        // built, the pager opens on the activity page.
        viewPager.currentItem = initialPage
    }

    override fun onResume() {
        Timber.d("onResume")
        // The name is shown right away from the stored value, and reload writes it again once the
        // subscription fetch reports success.
        getBinding().title.text = GarrotecApplication.getUserName()
        Utils.fetchSubscription(activity, object : PaymentStateActivity.GetSubscriptionSuccessCallback {
            override fun onSubscriptionSuccess() = reload()
        })
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the layout below the status bar.
        getBinding().meTabLayout.setPadding(0, com.sydalin.garrotec.ui.Utils.getStatusBarHeight(), 0, 0)

        val viewPager = view.findViewById<View>(R.id.viewpager) as ViewPager
        setupAdapter(viewPager)
        attachPageListener(viewPager)

        getBinding().title.text = GarrotecApplication.getUserName()

        val tabLayout = view.findViewById<View>(R.id.tabs) as TabLayout
        // Runs after setupAdapter so the tabs are filled from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Select custom font when a tab is selected.
            override fun onTabSelected(tab: TabLayout.Tab?) = tab?.view?.children!!.forEach {
                if (it is TextView) it.typeface = ResourcesCompat.getFont(requireContext(), R.font.nunito_bold)
            }
            // Select normal font when a tab is unselected.
            override fun onTabUnselected(tab: TabLayout.Tab?) = tab?.view?.children!!.forEach {
                if (it is TextView) it.typeface = ResourcesCompat.getFont(requireContext(), R.font.nunito_regular)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        getBinding().ivSettings.setOnClickListener {
            AnalyticsUtils.logSettingsClicked()
            openAppSettings()
        }
    }

    fun openAppSettings() {
        val settingsIntent = Intent(getBinding().root.context, AppSettingsActivity::class.java)
        startActivity(settingsIntent)
    }

    /**
     * Pages are kept in two parallel lists: the fragment and the title at the same index form one
     * page, and addFragment keeps them in step.
     */
    class Adapter // Constructors
        (manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentMeTabBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding gone, a reload that arrives later finds null and skips the update
        // instead of writing to a destroyed view.
        binding = null
    }

    /**
     * Called when a fragment transaction hides or shows this fragment, which does not trigger
     * onResume, so the name is refreshed here when the fragment is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            getBinding().title.text = GarrotecApplication.getUserName()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * The initial page is static and shared by every MeTabFragment, and it is read only in
     * setupAdapter, so a change takes effect the next time a view is created.
     */
    companion object {

        /** 0: ME; 1: ACTIVITY **/
        private var initialPage = 0

        fun setInitialPage(initialPage: Int) {
            Companion.initialPage = initialPage
        }

    }
}
