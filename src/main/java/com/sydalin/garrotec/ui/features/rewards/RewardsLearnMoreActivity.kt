/*
 * Shows a rewards explanation screen whose close button goes back. Both ends use custom
 * transitions: start launches it with the open transition, and finish adds the exit transition on
 * every finish, including the one caused by close or back.
 */
package com.sydalin.garrotec.ui.features.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils

class RewardsLearnMoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards_learm_more)
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // The !! means a layout without ivClose fails here, at startup.
        findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View){
        onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Set right after super.finish, which is when the pending exit animation of this activity
        // takes effect.
        com.sydalin.garrotec.legacy.utils.Utils.overrideExitTransition(this)
    }

    companion object {
        /**
         * Takes an Activity rather than any Context, because the open transition is applied to the
         * caller after startActivity.
         */
        fun start(context: Activity) {
            val intent = Intent(context, RewardsLearnMoreActivity::class.java)
            context.startActivity(intent)
            TransitionUtils.applyOpenTransition(context)
        }
    }
}
