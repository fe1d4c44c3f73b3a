/*
 * Shows the practice loading layout and nothing else: it holds no state and reads no extras from
 * its intent.
 */
package com.sydalin.garrotec.ui.features.practice.download_practice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R

class PracticeLoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_loading)
    }
}
