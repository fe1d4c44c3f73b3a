/*
 * Loads images into views with Glide: one extension attaches a scroll preloader to a RecyclerView
 * of course cards, and another method picks and loads the signed-in user's profile picture as a
 * circle. The profile loader checks for a local file on an IO coroutine and picks either that file
 * or an S3 URL built from the user's email. It then switches to the main thread to start the Glide
 * request. Both branches build a request that goes through one shared chain, so thumbnail,
 * caching, crop and placeholder are set in one place.
 */
package com.sydalin.garrotec.domain.common.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataCacheRepository
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.common.utils.GlideNoTokenUrl
import com.sydalin.garrotec.domain.common.utils.GlideRequest
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.ui.common.uihelpers.GlidePreloadModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

object ImageViewUtils {

    /**
     * Sizes come from the card dimension resources and go to both the size provider and the model
     * provider, so preloads are requested at the card's width and height.
     */
    fun RecyclerView.addCourseCardPreloader(
        dataSource: List<GlidePreloadModelProvider.GlidePreloadable>
    ) {
        val width = resources.getDimensionPixelSize(R.dimen.home_course_card_width)
        val height = resources.getDimensionPixelSize(R.dimen.home_course_card_height)
        val sizeProvider = FixedPreloadSizeProvider<GlidePreloadModelProvider.GlidePreloadable>(
            width,
            height
        )
        val glideRequests = GlideApp.with(this)
        val modelProvider = GlidePreloadModelProvider(
            glideRequests,
            dataSource,
            width,
            height
        )
        // The 10 is how many items beyond the visible range Glide preloads as the list scrolls.
        val preloader = RecyclerViewPreloader(
            glideRequests, modelProvider, sizeProvider,
            10
        )
        addOnScrollListener(preloader)
    }

    /**
     * Returns the launched job so a caller can cancel the load, or null when there is no view to
     * load into.
     */
    fun loadMyProfilePic(
        view: ImageView?,
        signature: String?,
        isHome: Boolean
    ): Job? {
        if (view != null) {
            return GlobalScope.launch(Dispatchers.IO) {
                try {
                    // A null signature falls back to a fixed string, so the no-token URL always
                    // gets a non-null signature.
                    val sig = signature ?: "signature"
                    val firebaseUserId = FirebaseUserAuth.getInstance().email
                    val profileImagePath = "${FileUtils.getStorageDirPath(view.context) + File.separator +
                            FirebaseUserAuth.getInstance().email}.png"
                    val profileImageFile = File(profileImagePath)
                    val imagePrefix: String
                    val imageLoadRequest: GlideRequest<Drawable>
                    when {
                        // A local file is used ahead of the remote copy, with the repository's
                        // cache-buster suffix appended to the file URI.
                        profileImageFile.exists() -> {
                            imagePrefix = "file://"
                            imageLoadRequest = GlideApp.with(view)
                                .load("$imagePrefix$profileImagePath${AppDataCacheRepository.cacheBusterSuffix}")
                        }

                        else -> {
                            // The remote URL uses the profile bucket and a key of the email
                            // followed by /profile-pic.png, wrapped with the user id and
                            // signature.
                            imagePrefix = GarrotecApplication.instance!!.getS3Client().getUrl(
                                view.context.getString(R.string.aws_userprofile_bucket),
                                "${FirebaseUserAuth.getInstance().email}/profile-pic.png"
                            ).toString()
                            imageLoadRequest = GlideApp.with(view)
                                .load(GlideNoTokenUrl(imagePrefix, firebaseUserId, sig))
                        }
                    }

                    // Glide load needs to be called on MainThread
                    withContext(Dispatchers.Main) {
                        // A thumbnail at 20% of full size loads alongside the full image, and the
                        // placeholder differs between the home screen and other screens.
                        imageLoadRequest.thumbnail(0.2f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop()
                            .placeholder(if (isHome) R.drawable.ic_profile_home else R.drawable.ic_user_with_padding)
                            .into(view)
                    }
                } catch (e: Exception) {
                    // Any failure, including a null application instance, is only logged, and the
                    // view is left as it was.
                    Timber.e(e)
                }

            }

        } else {
            return null
        }
    }

}
