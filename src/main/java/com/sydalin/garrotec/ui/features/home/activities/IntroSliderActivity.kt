/*
 * Shows a progress bar until the view model's video state reports success, then shows a ViewPager2
 * of intro pages with a row of dot indicators and a Next button. onCreate reads the page count,
 * asks for permissions, builds the view model and registers two observers. The pager, dots and
 * buttons are set up only from the success observer. Every dismiss path calls markFeaturesShown,
 * while finish runs from the feature-shown observer, or directly from back press before content
 * appears.
 */
package com.sydalin.garrotec.ui.features.home.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.ui.features.home.adapters.IntroViewPagerAdapter
import com.sydalin.garrotec.ui.viewmodels.introslidervms.IntroSliderViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.ViewModelFactory
import kotlinx.android.synthetic.main.activity_intro_slider.*

class IntroSliderActivity : AbstractGarrotecActivity(), RequestPermissionCallback, ProcessPermissionsGranted {
    private lateinit var introSliderViewModel: IntroSliderViewModel

    // Used for the adapter size, the dot count and the last-index checks. onCreate overwrites it
    // from the numPages extra before any observer can build the pager, so 3 applies only when that
    // extra is absent.
    private var pageCount = 3

    // On a refusal it shows a toast and requests again, so the prompt repeats until granted. A
    // true result does nothing.
    override fun onPermissionsGranted(isGranted: Boolean) {
        if (!isGranted) {
            Toast.makeText(this, R.string.require_permissions, Toast.LENGTH_LONG).show()
            requestPermissions()
        }
    }

    // Only informs the user; unlike the denial paths it does not request again.
    override fun onRationaleDismissed() {
        Toast.makeText(this, R.string.settings_change_for_permissions, Toast.LENGTH_LONG).show()
    }

    override fun onPermissionDenied() {
        Toast.makeText(this, R.string.require_permissions, Toast.LENGTH_LONG).show()
        requestPermissions()
    }

    
    private fun requestPermissions(){
        PermissionUtils.requestPermissions(this, this)
    }

    // Runs from the video-state observer after showContent, using the pageCount read in onCreate.
    private fun setupPager() {
        var adapter = IntroViewPagerAdapter(pageCount, this)
        view_pager.adapter = adapter
        setupPageListener()

        // Set up button click listeners
        btn_next.setOnClickListener { onNextClicked() }
        btn_dismiss.setOnClickListener { onDismissClicked() }

        // Initialize dots after view is laid out
        layout_dots.post { selectFirstDot() }
    }

    private fun selectFirstDot() {
        drawDots(0)
    }

    // Rebuilds the whole row on each call: old views are removed and pageCount TextViews holding
    // the HTML bullet entity are added. Only the dot at index position gets the active color, so
    // pageCount 3 and position 1 gives inactive, active, inactive.
    private fun drawDots(position: Int) {
        // Clear existing dots
        layout_dots.removeAllViews()
        val colorsInactive = ContextCompat.getColor(this, R.color.intro_dot_inactive)
        val colorsActive = ContextCompat.getColor(this, R.color.intro_dot_active)

        for (i in 0 until pageCount) {
            val dot = TextView(this).apply {
                text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                textSize = 30f
                setTextColor(if (i == position) colorsActive else colorsInactive)
            }
            layout_dots.addView(dot)
        }
    }

    private fun setupPageListener() {
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                drawDots(position)
                // The last index is pageCount - 1, so with numPages 5 the label becomes Dismiss on
                // index 4 and returns to Next on any earlier page.
                if (position == pageCount - 1) {
                    btn_next.text = "Dismiss"
                } else {
                    btn_next.text = "Next"
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    // Follows the same last-index rule as the label. The activity is not closed here; closing
    // happens only in the feature-shown observer.
    private fun onNextClicked() {
        if (view_pager.currentItem == pageCount - 1) {
            // Last page - dismiss
            introSliderViewModel.markFeaturesShown()
        } else {
            // Go to next page
            view_pager.currentItem = view_pager.currentItem + 1
        }
    }

    private fun onDismissClicked() {
        introSliderViewModel.markFeaturesShown()
    }

    private fun showLoading() {
        view_pager.visibility = View.GONE
        layout_dots.visibility = View.GONE
        btn_next.visibility = View.GONE
        pb_loading.visibility = View.VISIBLE
    }

    private fun showContent() {
        view_pager.visibility = View.VISIBLE
        layout_dots.visibility = View.VISIBLE
        btn_next.visibility = View.VISIBLE
        pb_loading.visibility = View.GONE
    }

    // Only a Success state acts, and any other state leaves the loading view in place.
    private fun observeViewModel() {
        introSliderViewModel.getVideoState().observe(this) { state ->
            if (state is DataState.Success<*>) {
                showContent()
                setupPager()
            }
        }

        introSliderViewModel.getFeatureShown().observe(this) { shouldFinish ->
            if (shouldFinish) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Walks back one page at a time. The visibility check stops this from acting while the
        // loading view hides the pager.
        if (view_pager.visibility != View.GONE && view_pager.currentItem != 0){
        view_pager.currentItem = view_pager.currentItem - 1
    } else {
            // On the first page, or before content appears, the screen is marked shown if the
            // video loaded and is otherwise closed at once.
            if (introSliderViewModel.getVideoState().value is DataState.Success<*>) {
                introSliderViewModel.markFeaturesShown()
            } else {
                finish()
            }
        }
    }


    // The layout must be set before any synthetic view reference is used. pageCount and the view
    // model must exist before the observers can call setupPager.
    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_slider)
        
        // Get the number of pages from the intent or use default
        pageCount = intent.getIntExtra("numPages", 3)
        requestPermissions()
        
        introSliderViewModel = ViewModelProvider(this, ViewModelFactory()).get(IntroSliderViewModel::class.java)
        
        // Show loading initially
        showLoading()
        
        // Observe ViewModel
        observeViewModel()
    }
}
