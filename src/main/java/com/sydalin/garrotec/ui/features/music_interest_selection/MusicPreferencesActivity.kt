/*
 * Hosts the age-selection step. On creation it reads the launch extras, removes one "tradition"
 * entry from the onboarding list, and on a fresh start adds a SelectAgeFragment that carries the
 * launch origin and purpose as arguments. When a started activity returns result code 200, this
 * activity passes the same code to its own caller and finishes. The companion keeps a process-wide
 * age value that the fragment sets just before it closes the activity.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber

class MusicPreferencesActivity : AppCompatActivity(R.layout.activity_music_prefence) {

    /**
     * The fragment is created with the activity, but it gets its arguments and is added only when
     * there is no saved state. After recreation, the fragment manager restores its own copy
     * instead.
     */
    private val ageFragment = SelectAgeFragment()
    private var onBoardingFlowList: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call runs before super.onCreate, so whatever it configures is in place before the
        // base activity initializes.
        GarrotecApplication.setupActivity(this, true)
        super.onCreate(savedInstanceState)
        Timber.d("DEVICE_DENSITY :=> ${resources.displayMetrics.densityDpi}")
        val startFrom = intent?.getStringExtra("launched_from")
        val launchedFor = intent?.getStringExtra("launched_for")
        onBoardingFlowList = intent.getStringArrayListExtra("on_boarding_flow_list")
        // ArrayList.remove drops only the first matching element. If the extra is absent the list
        // is null, and both steps are skipped.
        if(onBoardingFlowList?.contains("tradition") == true) {
            onBoardingFlowList?.remove("tradition")
        }

        showFragment(savedInstanceState, startFrom, launchedFor)
    }

    private fun showFragment(savedInstanceState: Bundle?, launchedFrom: String?, launchedFor: String?) {
        Timber.d("showFragment launchedFor: $launchedFor launchedFrom: $launchedFrom")
        // This guard keeps a second age fragment from being stacked after rotation or process
        // restore, when the fragment manager has already re-added the first one.
        if (savedInstanceState == null) {
            val bundle = bundleOf("launched_from" to launchedFrom)
            bundle.putString("launched_for", launchedFor)
            Timber.d("launchedFor : $launchedFor")
            ageFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, ageFragment, ageFragment.tag)
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code is ignored and this activity stays open.
        if (resultCode == 200) {
            setResult(200, Intent())
            finish()
        }
    }

    override fun onBackPressed() {
        Timber.d("MusciPreferencesActivity onBackPressed")
        super.onBackPressed()
    }

    companion object {
        /**
         * The value lives in the companion, so it outlives any single activity instance. It stays
         * 0 until setAge is called.
         */
        private var pendingAge = 0

        fun setAge(age: Int) {
            pendingAge = age
        }

    }
}
