/*
 * Shows the mentor screen from its layout. Other screens open it through start, which launches it
 * from the calling activity and then applies the shared open transition to that activity.
 */
package com.sydalin.garrotec.ui.features.mentor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MentorScreenActivity : Hilt_MentorScreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mentor_screen)
    }


    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, MentorScreenActivity::class.java))
            TransitionUtils.applyOpenTransition(context)
        }
    }
}
