/*
 * Runs a single process-wide countdown ribbon. setupRibbon inflates the ribbon, wires a tap to
 * open GarrotecPremiumActivity and makes it the only child of the parent. startTimer runs a
 * one-second CountDownTimer whose ticks update ribbonBinding's text and visibility, and pushes
 * minutes and seconds to GetPremiumViewModel. timeRemaining is shared state: each tick stores it,
 * cancelTimer stops ticking without clearing it, and resumeTimer restarts from it.
 */
package com.sydalin.garrotec.ui.features.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.PremiumRightRibbonLayoutBinding
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

object PremiumCountDownRibbonView {

    // Type of timer view
    enum class CountDownViewType {
        COUNT_DOWN_STATIC_RIBBON,
        COUNT_DOWN_ANIMATED_RIBBON
    }

    // Elapsed time in milliseconds after which the ribbon is hidden
    private const val REVEAL_DELAY_MS = 5000

    // Number of seconds remaining when the warning/flash should trigger
    private const val WARNING_SECONDS: Long = 5

    // Minute value at which the warning case applies
    private const val ZERO_MINUTES: Long = 0

    /**
     * Holds the last millisUntilFinished seen by a tick, or a value from setTimeRemaining;
     * resumeTimer acts only while it is positive.
     */
    private var timeRemaining: Long = 0
    /**
     * startTimer cancels any existing timer before creating a new one, so at most one ticks at a
     * time.
     */
    private var countDownTimer: CountDownTimer? = null
    private var ribbonBinding: PremiumRightRibbonLayoutBinding? = null

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private fun hideRibbonView(binding: PremiumRightRibbonLayoutBinding) {
        binding.root.visibility = View.INVISIBLE
    }

    private fun showRibbonView(binding: PremiumRightRibbonLayoutBinding) {
        binding.root.visibility = View.VISIBLE
    }

    /**
     * Starts a fresh timer over the remaining span, so the 5000 ms hide check is measured again
     * from the resume point.
     */
    fun resumeTimer() {
        if (timeRemaining > 0) {
            Timber.d("@@##!!@@!! resumeTimer timeRemaining: $timeRemaining")
            startTimer(timeRemaining)
        }
    }

    /**
     * Keeps both timeRemaining and the timer reference, so resumeTimer can continue from the last
     * tick.
     */
    fun cancelTimer() {
        Timber.d("@@##!!@@!! cancelTimer timeRemaining: ")

        countDownTimer?.cancel()
    }

    fun startTimer(
        timeInMill: Long
    ) {
        Timber.d("@@##!!@@!! startTimer: ")
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Local to each start and captured by the tick callback, so each timer hides the ribbon at
        // most once.
        var isRevealed = false
        countDownTimer = object : CountDownTimer(timeInMill, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeRemaining = millisUntilFinished // update on every tick

                val millisInMinute = 60 * 1000L
                // Elapsed time is timeInMill minus millisUntilFinished. With timeInMill 60000, the
                // ribbon hides on the first tick where less than 55000 ms remain.
                if (!isRevealed && (timeInMill - millisUntilFinished) > REVEAL_DELAY_MS) {
                    ribbonBinding?.let { hideRibbonView(it)  }
                    isRevealed = true
                }

                // Example: 125500 ms remaining gives minutes 2, and 125500 % 60000 = 5500, so
                // seconds 5.
                val minutes = millisUntilFinished / millisInMinute
                val seconds = (millisUntilFinished % millisInMinute) / 1000

                Timber.d("onTick : $minutes:$seconds")

                // In the last seconds, show the ribbon and highlight the flash timer text
                if (minutes == ZERO_MINUTES && seconds <= WARNING_SECONDS) {
                    // Fires while under 6000 ms remain, e.g. 4800 ms gives 0 minutes and 4
                    // seconds. The colour change needs the root's context; the visibility swap
                    // below runs through safe calls either way.
                    if (ribbonBinding?.root != null
                        && ribbonBinding?.root?.context != null) {
                        val context = ribbonBinding?.root?.context as Context

                        ribbonBinding?.let { showRibbonView(it) }

                        ribbonBinding?.tvRibbonTimerDescFlash?.setTextColor(
                            ContextCompat.getColor(context, R.color.premium_count_down_times_up_color)
                        )
                    }
                    ribbonBinding?.llRibbonCountdownActive?.visibility = View.VISIBLE
                    ribbonBinding?.llRibbonCountdown?.visibility = View.GONE
                }

                // Sent on every tick, even when no ribbon binding exists.
                GetPremiumViewModel.countdownTimeUpdateScope(minutes.toInt(), seconds.toInt())

                // Update displays
                ribbonBinding?.tvRibbonTimerDesc?.text =
                    String.format(
                        "%02d:%02d",
                        minutes,
                        seconds
                    ) + " "
                // Both the normal and the flash text get the same string, so whichever row is
                // visible shows the current time.
                ribbonBinding?.tvRibbonTimerDescFlash?.text =
                    String.format(
                        "%02d:%02d",
                        minutes,
                        seconds
                    ) + " "

                // Check if the timer has finished
                if (minutes == 0L && seconds <= 1) {
                    // Timer has finished
                    ribbonBinding?.let { hideRibbonView(it) }

                    // Turn the time mins/secs white again
                    if (ribbonBinding?.root != null
                        && ribbonBinding?.root?.context != null) {
                        val context = ribbonBinding?.root?.context as Context

                        ribbonBinding?.tvRibbonTimerDesc?.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white)
                        )
                    }

                    // Ticks at seconds 0 or 1 pass through the warning block first and then this
                    // one, so the ribbon ends hidden with the normal row restored.
                    ribbonBinding?.llRibbonCountdown?.visibility = View.VISIBLE
                    ribbonBinding?.llRibbonCountdownActive?.visibility = View.GONE
                }
            }
            // End-of-count handling happens in onTick when seconds reach 1 or less, not here.
            override fun onFinish() {}
        }
        countDownTimer?.start()
    }

    /**
     * Forwards to setupRibbon, with type moved ahead of hours and minutes.
     */
    fun attachRibbon(
        parentLayout: ViewGroup,
        hours: Int,
        minutes: Int,
        type: CountDownViewType,
        countDownTextDesc: String
    ) {
        setupRibbon(
            parentLayout,
            type,
            hours,
            minutes,
            countDownTextDesc
        )
    }

    fun getRibbonBinding() = ribbonBinding
    /**
     * Lets a caller seed the value that resumeTimer restarts from.
     */
    fun setTimeRemaining(time: Long) { timeRemaining = time }

    fun setupRibbon(
        parentLayout: ViewGroup,
        type: CountDownViewType,
        hours: Int,
        minutes: Int,
        countDownTextDex: String
    ) {
        val inflater = LayoutInflater.from(parentLayout.context)
        // A new binding is inflated on each call. It uses parentLayout for layout params but is
        // not attached until addView below.
        var premiumRibbonLayoutBinding = PremiumRightRibbonLayoutBinding.inflate(inflater, parentLayout, false)
        val view = premiumRibbonLayoutBinding.ribbonContainer
        view?.visibility = View.VISIBLE

        // Opens the premium screen and then passes the context, cast to Activity, to
        // Utils.setActivityTransition.
        view?.setOnClickListener {
            val context: Context? = premiumRibbonLayoutBinding.root.context
            context?.let {
                val intent = Intent(
                    context,
                    GarrotecPremiumActivity::class.java
                )

                context.startActivity(intent)

                Utils.setActivityTransition(
                    context as Activity
                )
            }
        }
        // Initial setup
        premiumRibbonLayoutBinding.llRibbonCountdown.visibility = View.VISIBLE
        premiumRibbonLayoutBinding.llRibbonCountdownActive.visibility = View.GONE

        // Uses the same "%02d:%02d" pattern the ticks use, here with hours and minutes, e.g. hours
        // 1 and minutes 5 give "01:05 ".
        premiumRibbonLayoutBinding.tvRibbonTimerDesc.text =
            String.format(
                "%02d:%02d",
                hours,
                minutes
            ) + " "

        // Clearing the parent first makes repeated calls replace the ribbon rather than stack
        // copies.
        parentLayout.removeAllViews()
        parentLayout.addView(view)
    }
}
