/*
 * Shows a full-screen PopupWindow after a breathing session. Its score lines show two values
 * formatted to one decimal with Locale.US. The first constructor inflates PopupPostAlraVanBinding
 * itself and gives done, redo and back each a PostBreatheNotBestClickListener with codes 0, 1 and
 * 2. The second constructor takes a ready view, binds sessionBest and tvBestScoreComment with
 * ButterKnife, and shows a background view, which dismiss hides again. The redo and back handlers
 * forward to a PopupClickListener when one is set and dismiss the popup when none is.
 */
package com.sydalin.garrotec.legacy.popuswindows

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.ButterKnife

import alravan.popup.PostBreatheNotBestClickListener

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.PopupPostAlraVanBinding
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity

import java.util.Locale

class PostBreatheMonitorNotBestPopup : PopupWindow {
    /**
     * Only the first constructor sets this. Reading it after the second constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: AlraVanActivity
    var bestScore: Float = 0f

    /**
     * Set by the host while the popup shows; the panes act only while one is set.
     */
    interface BestScoreListener

    @JvmField
    var bestScoreListener: BestScoreListener? = null

    /**
     * The bestScore value is stored as is.
     */
    constructor(activity: AlraVanActivity, newScore: Float, bestScore: Float) : super(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    ) {
        this.activity = activity
        this.bestScore = bestScore
        val binding = PopupPostAlraVanBinding.inflate(activity.layoutInflater)
        contentView = binding.root
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup

        // Locale.US keeps a '.' as the decimal mark on every device. For example, 8.46 formats as
        // "8.5".
        val formattedBestScore = String.format(Locale.US, "%.1f", bestScore)
        val formattedNewScore = String.format(Locale.US, "%.1f", newScore)
        // This throws if GarrotecApplication.instance has not been set.
        binding.newBest.text = GarrotecApplication.instance!!.getString(R.string.post_good_breathe_monitor_new_best, formattedNewScore)
        binding.bestScoreComment.text = "Your best so far - ".plus(formattedBestScore)

        // The code argument tells the shared listener class which button was pressed:
        // DEFAULT_VALUE (0) for done, 1 for redo and 2 for back.
        binding.done.setOnClickListener(PostBreatheNotBestClickListener(this, DEFAULT_VALUE))
        binding.redo.setOnClickListener(PostBreatheNotBestClickListener(this, 1))
        binding.back.setOnClickListener(PostBreatheNotBestClickListener(this, 2))
    }

    /**
     * Full-screen popup over popupView for a score below the best. The background view shows
     * while the popup is up.
     */
    constructor(
        popupView: View, currentBest: Float, previousBest: Float, uploadedScoreUpdate: Boolean,
        newBest: Boolean, previousRank: Int, presentRank: Int, popupBkg: View?
    ) : super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
        // bestScore holds previousBest here. currentBest goes only into the sessionBest text.
        bestScore = previousBest
        contentView = popupView
        backgroundView = popupBkg
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup
        // ButterKnife fills the view fields from popupView. The safe calls below skip any view
        // that is still null.
        ButterKnife.bind(this, popupView)
        sessionBest?.text = popupView.context.getString(R.string.post_good_breathe_monitor_new_best,
            String.format(Locale.US, "%.1f", currentBest))
        tvBestScoreComment?.text = "Your best so far - ".plus(String.format(Locale.US, "%.1f", previousBest))
        // This pairs with dismiss, which sets the same view back to GONE.
        popupBkg?.visibility = View.VISIBLE
    }

    /** Told when the user leaves or retries from the popup. */
    interface PopupClickListener {
        fun onExitClicked()
        fun onRetryClicked()
    }

    /**
     * While this is null, redo and back only dismiss the popup.
     */
    private var popupClickListener: PopupClickListener? = null
    /**
     * Only the second constructor sets this, so after the first one dismiss has no background to
     * hide.
     */
    private var backgroundView: View? = null

    /** The score line and the comment under it, bound from the popup's layout. */
    @JvmField
    var sessionBest: TextView? = null

    @JvmField
    var tvBestScoreComment: TextView? = null

    fun setPopupClickListener(listener: PopupClickListener) {
        popupClickListener = listener
    }

    /**
     * Done closes the popup without telling either listener.
     */
    fun onClickDone(view: View) {
        dismiss()
    }

    fun onClickRedo() {
        // onRetryClicked returns Unit, never null, so dismiss runs only when no listener is set.
        // With a listener, the popup stays open unless the listener closes it.
        popupClickListener?.onRetryClicked() ?: dismiss()
    }

    fun onClickBack(view: View) {
        popupClickListener?.onExitClicked() ?: dismiss()
    }

    /**
     * The background is hidden after the window itself is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        backgroundView?.visibility = View.GONE
    }

    companion object {

        /**
         * DEFAULT_VALUE is the click code the first constructor passes for the done button.
         */
        const val DEFAULT_VALUE = 0
    }
}
