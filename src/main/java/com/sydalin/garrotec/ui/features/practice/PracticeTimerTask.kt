/*
 * On each timer run, increments the app-wide practice-seconds counter, but only while
 * PracticeFragment is active.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.GarrotecApplication
import java.util.TimerTask

class PracticeTimerTask : TimerTask() {

    override fun run() {
        if(PracticeFragment.isActive()) {

            GarrotecApplication.mPracticeSeconds++

        }

    }
}
