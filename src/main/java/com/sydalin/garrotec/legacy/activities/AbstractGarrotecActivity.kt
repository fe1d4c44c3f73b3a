package com.sydalin.garrotec.legacy.activities

import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R

/**
 * Base of the legacy screens. A screen that opens another slides it in from the right, and a
 * closing screen slides out to the right; a screen with other animations overrides these two.
 */
abstract class AbstractGarrotecActivity : AppCompatActivity() {

    open fun slideInTransition() {
        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
    }

    open fun slideOutTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right)
    }
}
