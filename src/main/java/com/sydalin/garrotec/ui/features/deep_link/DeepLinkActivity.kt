/*
 * Acts as a pass-through entry for links: every Branch session start ends by opening the splash
 * screen and finishing this activity. onStart forces a re-initialisation when the intent sets
 * branch_force_new_session and does a normal init otherwise. onNewIntent first swaps in the new
 * intent, then re-initialises, so the new link is what gets read.
 */
package com.sydalin.garrotec.ui.features.deep_link

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import com.sydalin.garrotec.utils.BranchListener
import com.sydalin.garrotec.utils.BranchGarrotec

class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        (this).intent = intent;
        // Without the assignment above, getIntent would keep returning the intent that first
        // launched this activity.
        BranchGarrotec.reInitSession(this, object : BranchListener {
            override fun onComplete() {
                startSplashScreen()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Defaults to false when the extra is absent, which takes the normal initSession path.
        if (intent.getBooleanExtra("branch_force_new_session", false)) {
            BranchGarrotec.reInitSession(this, object : BranchListener {
                override fun onComplete() {
                    startSplashScreen()
                }
            })
        } else {
            val listener = object : BranchListener {
                override fun onComplete() {
                    startSplashScreen()
                }
            }
            BranchGarrotec.initSession(this, listener)
        }
    }

    /**
     * Every Branch callback path ends here. This activity is finished, so it does not stay on the
     * back stack.
     */
    private fun startSplashScreen() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        this.startActivity(intent)
        this.finish()
        this.overridePendingTransition(R.anim.fast_fade_in, android.R.anim.fade_out)
    }
}
