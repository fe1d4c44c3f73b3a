/*
 * Shows a placeholder layout and applies the open transition, then after 200 ms hands every extra
 * of its launching intent to MainTabbedActivity and finishes itself.
 */
package com.sydalin.garrotec.ui.features

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import timber.log.Timber

class MainTabDelegateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tab_delegate)

        // CLEAR_TOP with SINGLE_TOP reuses an existing MainTabbedActivity in the task, which gets
        // this intent through onNewIntent.
        val seedIntent = Intent(this, MainTabbedActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtras(intent)
        }

        Timber.d("takeActionOnIntent")

        Handler(Looper.getMainLooper()).postDelayed({
            // Open the tabbed activity after a short delay and close this delegate
            startActivity(seedIntent)
            finish()
        }, 200)

        TransitionUtils.applyOpenTransition(this)

    }

}
