/*
 * Shows a bonus clap multiplier banner for three seconds. The banner slides up into view, waits,
 * then slides out and is made invisible. The show and hide helpers both read one shared binding
 * field. For that reason, updateClapMultiplier points the field at its own binding before calling
 * each helper and restores the earlier value afterwards. The work runs in a main-thread coroutine
 * scope, and a lifecycle observer clears the field when the activity is destroyed.
 */
package com.sydalin.garrotec.ui.features.obnora.legacyviews

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.BonusClapsMutliplierLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Legacy view-based implementation of bonus claps multiplier display.
 */
object BonusClapsLegacyView {
    private var binding: BonusClapsMutliplierLayoutBinding? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Animates and displays the bonus clap multiplier
     */
    fun updateClapMultiplier(
        activity: FragmentActivity,
        binding: BonusClapsMutliplierLayoutBinding,
        multiplier: Int
    ) {
        // The field and the destroy observer are set up even when the multiplier is below 2, so a
        // call with 1 shows nothing but still replaces the shared binding.
        this.binding = binding
        // On destroy, the field is cleared only if it still holds this call's binding, so a
        // binding set by a later call survives an older activity ending.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.binding === binding) this.binding = null
        })

        if (multiplier < 2) return
        scope.launch {
            // Launch dispatches later on the main thread, so another call or the destroy observer
            // may have changed the field by then; setting it again makes the show step target this
            // call's binding.
            this@BonusClapsLegacyView.binding = binding

            binding.multiplierText.text = multiplier.toString()
            Timber.d("updateClapMultiplier :=> 1")
            showClapMultiplierLayout()
            // Stays visible 3000 ms. Hide then acts on this call's binding, and the field is put
            // back to whichever binding was current.
            delay(3000)
            val current = this@BonusClapsLegacyView.binding
            this@BonusClapsLegacyView.binding = binding
            hideClapMultiplierLayout()
            this@BonusClapsLegacyView.binding = current
            Timber.d("updateClapMultiplier :=> 2")
        }
    }


    /**
     * Displays the multiplier layout with slide-up animation
     */
    fun showClapMultiplierLayout()
    {
        // The view is made visible before the slide-up starts so that the animation is drawn.
        this.binding?.rootLayout?.visibility = View.VISIBLE
        val slideUpAnimation = AnimationUtils.loadAnimation(
            binding?.rootLayout?.context,
            R.anim.slide_up_bonus_multiplier
        )

        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Timber.d("showClapMultiplierLayout onAnimationStart")
            }
            override fun onAnimationEnd(animation: Animation) {
                Timber.d("showClapMultiplierLayout onAnimationEnd")
            }
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        this.binding?.rootLayout?.startAnimation(slideUpAnimation)
        Timber.d("showClapMultiplierLayout :=> VISIBLE")
    }

    /**
     * Hides the multiplier layout with slide-up exit animation
     */
    private fun hideClapMultiplierLayout()
    {
        // Captured now so the end listener hides this exact view even after the shared field has
        // been swapped back.
        val rootLayout = binding?.rootLayout
        val slideUpExitAnimation = AnimationUtils.loadAnimation(
            binding?.rootLayout?.context,
            R.anim.slide_up_exit_bonus_multiplier
        )

        slideUpExitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Timber.d("hideClapMultiplierLayout onAnimationStart")
            }
            override fun onAnimationEnd(animation: Animation) {
                Timber.d("hideClapMultiplierLayout onAnimationEnd")
                rootLayout?.visibility = View.INVISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        this.binding?.rootLayout?.startAnimation(slideUpExitAnimation)
        Timber.d("hideClapMultiplierLayout :=> GONE")
    }
}
