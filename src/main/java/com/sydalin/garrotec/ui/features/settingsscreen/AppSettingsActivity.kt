/*
 * Shows the settings screen: onCreate prepares the activity through GarrotecApplication, inflates
 * a layout with a fragment container, and adds an AppSettingsFragment there only on first
 * creation.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivityAppSettingsBinding

class AppSettingsActivity: Hilt_AppSettingsActivity() {
    private lateinit var binding: ActivityAppSettingsBinding
    private val settingsFragment = AppSettingsFragment()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the activity is set up before its views are created
        GarrotecApplication.setupActivity(this, true)
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) showSettingsFragment()
    }
    
    fun showSettingsFragment() {
        supportFragmentManager.beginTransaction().add(binding.fragmentHolder.id, settingsFragment).commit()
    }
}
