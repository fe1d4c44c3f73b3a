package com.sydalin.garrotec.legacy.popuswindows

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.ButterKnife
import com.sydalin.garrotec.R
import java.util.Locale


/**
 * The caller sets the size. The listener is optional and starts as null.
 */
class PostBreatheMonitorPopup(width: Int, height: Int) : PopupWindow(width, height) {
    /**
     * Full-screen popup over popupView for a new best score. The background view shows while the
     * popup is up.
     */
    constructor(
        popupView: View, currentBest: Float, previousBest: Float, uploadedScoreUpdate: Boolean,
        newBest: Boolean, previousRank: Int, presentRank: Int, popupBkg: View?
    ) : this(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
        contentView = popupView
        backgroundView = popupBkg
        isOutsideTouchable = true
        animationStyle = R.style.AnimationScreenPopup
        ButterKnife.bind(this, popupView)
        sessionBest?.text = popupView.context.getString(R.string.post_good_breathe_monitor_new_best,
            String.format(Locale.US, "%.1f", currentBest))
        tvBestScoreComment?.setText(R.string.your_best)
        popupBkg?.visibility = View.VISIBLE
    }

    /** Told when the user leaves or retries from the popup. */
    interface PopupClickListener {
        fun onExitClicked()
        fun onRetryClicked()
    }

    private var popupClickListener: PopupClickListener? = null
    private var backgroundView: View? = null

    fun setPopupClickListener(listener: PopupClickListener) {
        popupClickListener = listener
    }

    override fun dismiss() {
        super.dismiss()
        backgroundView?.visibility = View.GONE
    }

    /**
     * Told when the user takes the popup's main action on a new best score.
     */
    interface BestScoreListener {
        fun onBestScoreAction()

        operator fun invoke() = onBestScoreAction()
    }

    @JvmField
    var bestScoreListener: BestScoreListener? = null

    /** The new best score line and the comment under it, bound from the popup's layout. */
    @JvmField
    var sessionBest: TextView? = null

    @JvmField
    var tvBestScoreComment: TextView? = null

    /** Done takes the listener's action on the new best, then closes the popup. */
    fun onClickDone(view: View) {
        bestScoreListener?.onBestScoreAction()
        dismiss()
    }

    fun onClickRedo() {
        popupClickListener?.onRetryClicked() ?: dismiss()
    }

    fun onClickBack(view: View) {
        popupClickListener?.onExitClicked() ?: dismiss()
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }


}
