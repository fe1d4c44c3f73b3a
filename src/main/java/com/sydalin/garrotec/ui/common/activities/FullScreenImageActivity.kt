/*
 * Shows one image, chosen by a remote config key, across the whole screen and keeps a loading
 * indicator up until Glide is done with it. onCreate sets the layout before it loads the image and
 * wires the clicks, because every findViewById call depends on that layout. Both Glide callbacks
 * hide the progress bar and reveal the main container, so the screen leaves its loading state
 * whether the image arrives or fails. The close icon finishes the activity, and the bottom area
 * opens GetPremiumActivity.
 */
package com.sydalin.garrotec.ui.common.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity

import timber.log.Timber

class FullScreenImageActivity: AppCompatActivity() {

    fun loadContentImage() {
        // The key is read again on each call, and whatever string remote config returns is passed
        // straight to Glide as the model.
        val url = RemoteConfigRepoImpl.getInstance().getString("img_buy_premium_to_ask_mentor")
        GlideApp
            .with(findViewById<ImageView>(R.id.ivContentImage))
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Timber.d("onLoadFailed")
                    // Returning false lets Glide carry on with its default failure handling.
                    // The progress bar is hidden and the main view shown, so the screen does not stay loading.
                    findViewById<ProgressBar>(R.id.imgLoadingProgressBar)!!.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.viewMain)!!.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    Timber.d("onResourceReady")
                    findViewById<ProgressBar>(R.id.imgLoadingProgressBar)!!.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.viewMain)!!.visibility = View.VISIBLE
                    // Returning false lets Glide put the drawable into the ImageView itself, so
                    // this listener only changes the visibility of the views around it.
                    return false
                }
            })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.ivContentImage)!!)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before loadContentImage and the click wiring, because without the layout
        // findViewById returns null and the !! assertions throw.
        setContentView(R.layout.activity_full_screen_image)

        loadContentImage()

        findViewById<ImageView>(R.id.ivCloseImage)!!.setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.viewInvisibleBottom)!!.setOnClickListener {
            // GetPremiumActivity is started on top, and this activity stays on the back stack
            // beneath it.
            startActivity(Intent(this, GetPremiumActivity::class.java))
        }
    }
}
