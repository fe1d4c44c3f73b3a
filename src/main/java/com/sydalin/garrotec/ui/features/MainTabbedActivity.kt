package com.sydalin.garrotec.ui.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.banners.BytesRestClient
import com.sydalin.garrotec.databinding.ActivityMainBinding
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class MainTabbedActivity : Hilt_MainTabbedActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MainTabbedActivity::class.java)
    }

    @Inject
    lateinit var bytesRestClient: BytesRestClient

    lateinit var databinding: ActivityMainBinding

    /**
     * The bottom bar's selected item: the tab that is showing.
     */
    fun getCurrentTabId(): Int = databinding.navView.selectedItemId

    /**
     * Only "TARGET_TAB_ME" changes anything. A null intent, missing extras or any other tab value
     * leave the current tab as it is. The segment is checked only inside the ME branch and is just
     * logged.
     */
    fun handleIntentExtras(intent: Intent?) {
        intent?.let {
            val targetTab = it.getStringExtra("EXTRA_TARGET_TAB")
            val targetSegment = it.getStringExtra("EXTRA_TARGET_SEGMENT")

            Timber.d("Handling intent extras: targetTab=$targetTab, targetSegment=$targetSegment")

            if (targetTab == "TARGET_TAB_ME") {
                Timber.i("Intent requests navigation to ME tab. Selecting R.id.navigation_me")
                databinding.navView.selectedItemId = R.id.navigation_me
                if (targetSegment == "TARGET_SEGMENT_ACTIVITY") {
                    Timber.i("Intent requests navigation to ACTIVITY segment within ME tab. Further implementation needed.")
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("SPLASH_TIME :=> MainTabbedActivity_onCreate")
        GarrotecApplication.setKeepScreenOn(this)
        super.onCreate(savedInstanceState)
        // This must run before handleIntentExtras, which reads databinding.navView; reading the
        // lateinit property earlier would throw.
        databinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(databinding.root)

        // The bottom bar's items are the ids of the tab destinations in the nav host's graph; an
        // item with no destination stays unselected.
        val host = supportFragmentManager.findFragmentById(R.id.navViewContainer) as NavHostFragment
        val navController = host.navController
        databinding.navView.setOnItemSelectedListener { item ->
            navController.graph.findNode(item.itemId)?.also {
                navController.navigate(item.itemId)
                // The tabs' fragments load their content when shown (onHiddenChanged), as under a
                // show/hide tab host.
                databinding.navView.post { host.childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }?.onHiddenChanged(false) }
            } != null
        }
        // The rewards and redeem screens are asked for through the tabs' shared view model.
        val homeViewModel: HomeScreenViewModel by viewModels()
        homeViewModel.stateEvent.observe(this) { event ->
            when (event.getIfUnhandled()) {
                HomeScreenViewModel.HomeStateEvent.ShowRewardScreenEvent -> navController.navigate(R.id.navigation_rewards)
                HomeScreenViewModel.HomeStateEvent.ShowRedeemScreenEvent -> navController.navigate(R.id.navigation_redeem)
                HomeScreenViewModel.HomeStateEvent.ShowRewardScreenOnBackEvent -> navController.popBackStack()
                else -> {}
            }
        }

        handleIntentExtras(intent) // Handle intent extras on create
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Important: Set the new intent as the activity's intent
        // so that getIntent() returns the most recent intent.
        setIntent(intent)
        handleIntentExtras(intent) // Handle intent extras on new intent

    }
}
