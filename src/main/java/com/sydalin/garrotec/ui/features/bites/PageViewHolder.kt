/*
 * Binds one page of a video list: either an end-marker layout or the item's artist image, name,
 * title, description and like, save and practise controls, with taps sent to an optional listener.
 * attachPlayer moves a player view into this page's container, taking it from any earlier parent.
 * Like and save taps change the VideoData object in place, redraw the icon and then call the
 * listener. refreshActions redraws that same state from outside. Padding and the loading layout
 * are switched by the adapter through its position-based calls.
 */
package com.sydalin.garrotec.ui.features.bites

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.PageItemBinding
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

/**
 * clickListener may be null; taps then still update the icons and the VideoData but report to no
 * one.
 */
class PageViewHolder(
    val binding: PageItemBinding,
    private val clickListener: PagerAdapter.ByteSingNowClickListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun attachPlayer(appPlayerView: AppPlayerView) {
        // Skips the remove and re-add when the player view already sits in this page's container.
        if (binding.playerContainer == appPlayerView.getView().parent) {
            return // We have attached the playerView to the holder
        }

        // Detaching first is required, because ViewGroup.addView throws if the view still has a
        // parent.
        appPlayerView.getView().removeFromParent()
        binding.playerContainer.addView(appPlayerView.getView())
    }

    fun bindVideoData(videoData: VideoData) {
        // An item with the id "no_more_Bites" is an end marker. Only the end layout is shown, and no
        // other field of this page is bound.
        if(videoData.videoId == "no_more_Bites" ) {
            binding.layoutBytesEnd.visibility = View.VISIBLE
        } else {
            binding.layoutBytesEnd.visibility = View.GONE

            // bind a videoData object
            bindActions(videoData)
             // One flag drives both the tag and the sing-now button, so they are always shown or
             // hidden together.
             if(videoData.isPractisable){
                 binding.ivPracticableTag.visibility = View.VISIBLE
                 binding.btnSingNow.visibility = View.VISIBLE
             }else{
                 binding.ivPracticableTag.visibility = View.GONE
                 binding.btnSingNow.visibility = View.GONE
            }

            // Glide shows the placeholder until the artist image loads, and DiskCacheStrategy.ALL
            // keeps both the source and the cropped result on disk.
            GlideApp.with(binding.singerImage.context)
                .load(videoData.artistProfilePicUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .placeholder(R.drawable.ic_img_placeholder_banner)
                .into(binding.singerImage)

            binding.tvByteCreatorName.text = videoData.artistName

            // The text is set even when it is empty; the view is then hidden for a null or empty
            // title, and the description below works the same way.
            binding.tvByteTitle.text = videoData.title
            if(!videoData.title.isNullOrEmpty())  {
                binding.tvByteTitle.visibility = View.VISIBLE
            }else{
                binding.tvByteTitle.visibility = View.GONE
            }

            binding.tvByteDescription.text = videoData.description
            if(!videoData.description.isNullOrEmpty()) {
                binding.tvByteDescription.visibility = View.VISIBLE
            }else {
                binding.tvByteDescription.visibility = View.GONE
            }

        }
    }

    /**
     * A count of 1..1000 is shown as its raw number, one above 1000 shows the preformatted
     * likeText, and 0 or less hides the count; for example 1000 shows "1000" and 1001 shows
     * likeText. The listeners are set again on every bind, so a reused holder reports the item it
     * now shows.
     */
    fun bindActions(videoData: VideoData) {

        if (videoData.likeCount > 0) {
            if (videoData.likeCount>1000){
                binding.tvLikeCount.text = videoData.likeText
            }else {
                binding.tvLikeCount.text = videoData.likeCount.toString()
            }
            binding.tvLikeCount.visibility = View.VISIBLE
        } else {
            binding.tvLikeCount.visibility = View.GONE
        }

        // like
        if(videoData.isLikedByUser){
            binding.ivLikeBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, R.drawable.ic_liked_bite))
        }else {
            binding.ivLikeBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, R.drawable.ic_like_bite))
        }

        // save
        if(videoData.isSavedByUser){
            binding.ivSaveBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, R.drawable.ic_saved_bite))
        }else {
            binding.ivSaveBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, R.drawable.ic_save_bite))
        }

        // The singer info area reports through onVideoClick and the sing-now button through
        // onCommentClick.
        binding.layoutByteSingerInfo.setOnClickListener { onPlayerClick(videoData) }
        binding.btnSingNow.setOnClickListener { onCommentClick(videoData) }
        binding.ivLikeBite.setOnClickListener { onLikeClick(videoData) }
        binding.ivShareBite.setOnClickListener { onShareClick(videoData) }
        binding.ivSaveBite.setOnClickListener { onSaveClick(videoData) }

    }

    private fun onPlayerClick(videoData: VideoData) {
        clickListener?.onVideoClick(videoData)
    }

    private fun onCommentClick(videoData: VideoData) {
        clickListener?.onCommentClick(videoData)
    }

    /**
     * Flips the like flag, then moves the count one step the same way: 5 unliked becomes 6 liked,
     * and a second tap gives 5 again. After a tap the count is always shown as a raw number.
     * onLikeToggled fires before the count view changes, and onLikeCountUpdated fires after it.
     */
    private fun onLikeClick(videoData: VideoData) {

        videoData.isLikedByUser = !videoData.isLikedByUser
        videoData.likeCount = videoData.likeCount + (if (!videoData.isLikedByUser) -1 else 1)

        binding.ivLikeBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, if(videoData.isLikedByUser) R.drawable.ic_liked_bite else R.drawable.ic_like_bite))
        clickListener?.onLikeToggled(videoData)
        if (videoData.likeCount > 0) {
            binding.tvLikeCount.text = videoData.likeCount.toString()
            binding.tvLikeCount.visibility = View.VISIBLE
        } else {
            binding.tvLikeCount.visibility = View.GONE
        }
        clickListener?.onLikeCountUpdated(videoData)
    }

    /**
     * Flips the saved flag, redraws the icon, then calls onSaveToggled and onSaveStateChanged in
     * that order.
     */
    private fun onSaveClick(videoData: VideoData) {

        videoData.isSavedByUser = !videoData.isSavedByUser

        binding.ivSaveBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivSaveBite.context, if(videoData.isSavedByUser) R.drawable.ic_saved_bite else R.drawable.ic_save_bite))
        clickListener?.onSaveToggled(videoData)
        clickListener?.onSaveStateChanged(videoData)
    }

    private fun onShareClick(videoData: VideoData) {
        clickListener?.onShareClick(videoData)
    }

    /**
     * Called from the adapter's stopPlayerAt.
     */
    fun stopPreview(){
        // Back to the trimmed description.
        binding.tvByteDescription.apply {
            expanded = true
            updateText()
        }
    }


    /**
     * Uses the same path as a user tap, so onSaveClick flips isSavedByUser and fires both save
     * callbacks.
     */
    fun markAsSaved() {
        binding.ivSaveBite.performClick()
        Timber.d( "markAsSaved :=> ")
    }

    /**
     * Sets 76dp of bottom padding on both layouts; collapsePadding sets 20dp instead.
     * attachPlayerView in the adapter picks one of the two.
     */
    fun expandPadding() {
        binding.layoutByteInfo.setPadding(0,0,0, ViewUtils.dpToPx(76, binding.layoutByteInfo.context))
        binding.layoutUserInteraction.setPadding(0,0,0, ViewUtils.dpToPx(76, binding.layoutByteInfo.context))
    }

    fun collapsePadding() {
        binding.layoutByteInfo.setPadding(0,0,0, ViewUtils.dpToPx(20, binding.layoutByteInfo.context))
        binding.layoutUserInteraction.setPadding(0,0,0, ViewUtils.dpToPx(20, binding.layoutByteInfo.context))
    }

    /**
     * Redraws the like icon, the raw count and the save icon from the given data, without binding
     * listeners or changing the data.
     */
    fun refreshActions(videoData:VideoData) {
        binding.ivLikeBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivLikeBite.context, if(videoData.isLikedByUser) R.drawable.ic_liked_bite else R.drawable.ic_like_bite))
        if (videoData.likeCount > 0) {
            binding.tvLikeCount.text = videoData.likeCount.toString()
            binding.tvLikeCount.visibility = View.VISIBLE
        } else {
            binding.tvLikeCount.visibility = View.GONE
        }

        binding.ivSaveBite.setImageDrawable(AppCompatResources.getDrawable(binding.ivSaveBite.context, if( videoData.isSavedByUser) R.drawable.ic_saved_bite else R.drawable.ic_save_bite))
    }

    fun setPreviewVisible(isVisible: Boolean) {

    }

    /**
     * Hides the loading layout when the lavSwipeUp animation ends. It is kept in a field so that
     * the same instance can be removed and then added again.
     */
    private val swipeUpEndListener = object : android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animation: android.animation.Animator) {}
        override fun onAnimationEnd(animation: android.animation.Animator) {
            binding.layoutSwipeLayout.visibility = View.GONE
        }
        override fun onAnimationCancel(animation: android.animation.Animator) {}
        override fun onAnimationRepeat(animation: android.animation.Animator) {}
    }

    fun setLoadingVisible(isVisible: Boolean) {
        if(isVisible){
            binding.layoutSwipeLayout.visibility = View.VISIBLE
            // Removing the listener before adding it keeps repeated calls from stacking copies of
            // it.
            binding.lavSwipeUp.removeAnimatorListener(swipeUpEndListener)
            binding.lavSwipeUp.addAnimatorListener(swipeUpEndListener)
        }else{
            binding.layoutSwipeLayout.visibility = View.GONE
        }
    }
}
