/*
 * Hosts the premium purchase screen as a single GetPremiumFragment in
 * R.id.GetPremiumActivityContainer. onCreate reads the launch extras, starts observing the view
 * model's screenAction and shows the fragment. A later ShowGetPremiumScreen action goes through
 * handleScreenAction back to showGetPremiumFragment. The launch source is kept in static companion
 * state that getLaunchedFrom exposes, and finish opens MainTabbedActivity when the screen was
 * started with called_from_fetch_metadata.
 */
package com.sydalin.garrotec.ui.features.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.DeepLinkUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.payment.fragments.GetPremiumFragment
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class GetPremiumActivity : Hilt_GetPremiumActivity() {
    companion object {
        /**
         * Static, so every GetPremiumActivity shares it and it outlives this instance; onCreate
         * overwrites it only when the intent has extras, and sets it to null if the key is absent.
         */
        private var launchedFrom: String? = null

        @JvmStatic
        fun getLaunchedFrom(): String? {
            return launchedFrom
        }

        fun start(context: Context) {
            val starter = Intent(context, GetPremiumActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Takes the activity as a parameter because it lives in the companion; any action other
         * than ShowGetPremiumScreen is ignored.
         */
        private fun handleScreenAction(
            activity: GetPremiumActivity,
            screenAction: GetPremiumViewModel.GetPremiumScreenAction,
        ) {
            when (screenAction) {
                is GetPremiumViewModel.GetPremiumScreenAction.ShowGetPremiumScreen ->
                    {
                        Timber.d("GetPremiumActivity :=> ShowGetPremiumScreen")
                        activity.showGetPremiumFragment()
                    }
                else -> {}
            }
        }
    }

    private val viewModel: GetPremiumViewModel by viewModels()

    private var calledFromFetchMetadata = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }
        setContentView(R.layout.activity_get_premium)
        GarrotecApplication.pendingGetPremiumData = null
        val bundle = intent.extras
        bundle?.let {
            calledFromFetchMetadata = it.getBoolean("called_from_fetch_metadata", false)
            it.getBoolean(DeepLinkUtils.IS_DEEP_LINK, false)
            launchedFrom = it.getString("launched_get_premium_from", null)
        }
        observeViewModel()
        showGetPremiumFragment()
    }

    @JvmName("getViewModelFunction")
    fun getViewModel(): GetPremiumViewModel = viewModel

    public override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun finish() {
        // With called_from_fetch_metadata set, the main screen starts in a new task that replaces
        // the current one (CLEAR_TASK with NEW_TASK), so closing this screen lands on
        // MainTabbedActivity.
        if (calledFromFetchMetadata) {
            val mainTabbedActivityIntent = Intent(this, MainTabbedActivity::class.java)
            mainTabbedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainTabbedActivityIntent)
        }
        super.finish()
        Utils.overrideBackTransition(this)
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onBackPressed() {
        finish()
        // finish normally marks the activity as finishing, so the default back handling runs only
        // if that did not happen.
        if (!isFinishing) super.onBackPressed()
    }

    fun showGetPremiumFragment() {
        val getPremiumFragment = GetPremiumFragment()
        Timber.d("GetPremiumActivity :=> loadGetPremiumFragment")
        // The back stack is popped first so that a repeated call from onCreate or a
        // ShowGetPremiumScreen action leaves only the new fragment, and the class-name tag lets it
        // be looked up later.
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.beginTransaction()
            .replace(R.id.GetPremiumActivityContainer, getPremiumFragment,
                GetPremiumFragment::class.java.simpleName).commit()
    }

    fun observeViewModel() {
        viewModel.screenAction.observe(this) { checkAndObserve ->
            handleScreenAction(this, checkAndObserve)
        }
    }
}
