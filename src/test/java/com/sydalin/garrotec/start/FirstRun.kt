package com.sydalin.garrotec.start

import android.app.Activity
import com.sydalin.garrotec.R

/**
 * A first-run user on the onboarding screen (OnBoardingInfoActivity): picks Hindi, pages through
 * the slides, goes on as a guest (Skip), then answers what the app asks next (the name, the music
 * style) until the app leaves onboarding for its home screen.
 */
object FirstRun {
    @JvmStatic
    @JvmOverloads
    fun walk(activity: Activity, name: String = "Asha Rao", genre: String = "Bollywood") {
        Ui.waitFor(activity, "हिंदी")
        Ui.click(activity, "हिंदी")
        Ui.click(activity, "") // the language screen's forward arrow
        Ui.click(activity, "") // slide 1 → slide 2
        Ui.click(activity, "") // the last slide goes back to login
        Ui.waitFor(activity, "Skip")
        Ui.click(activity, "Skip")
        Ui.waitUntil { activity.isFinishing || Ui.asksText(activity) || Ui.shows(activity, genre) }
        if (Ui.asksText(activity)) {
            Ui.type(activity, name)
            Ui.click(activity, "") // the name's arrow
            Ui.waitUntil { activity.isFinishing || Ui.shows(activity, genre) }
        }
        if (!activity.isFinishing) {
            Ui.click(activity, genre)
            Ui.click(activity, activity.getString(R.string.film_songs_interest_next_button))
            Ui.waitUntil { activity.isFinishing }
        }
    }
}
