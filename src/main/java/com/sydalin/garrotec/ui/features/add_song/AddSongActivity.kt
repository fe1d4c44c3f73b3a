/*
 * Lets the user type or share in a YouTube URL, validates it on each edit through
 * AddSongViewModel, and submits it to add a song. The activity only reacts to view model LiveData:
 * loading toggles a full-screen overlay, validity shows or hides the add button, and errors open a
 * popup. A song response either shows the share dialog once or completes at once. Completion posts
 * a heads-up notification with the circle-cropped thumbnail, then goes to the library after a
 * share or back otherwise.
 */
package com.sydalin.garrotec.ui.features.add_song

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RemoteViews
import androidx.activity.viewModels
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.dialogs.AddSongYouTubeShareDialog
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.viewmodels.AddSongViewModel

class AddSongActivity : Hilt_AddSongActivity() {

    private val viewModel: AddSongViewModel by viewModels()
    lateinit var fullScreenLoading: FullScreenLoading
    /**
     * Set only in handleSharedIntent; completeAddSong uses it to choose between opening the
     * library and going back.
     */
    private var fromShareIntent: Boolean = false
    /**
     * Turns true on the first non-null song response and is never reset; it makes back presses
     * open the library and feeds the navigate_to_my_library extra.
     */
    private var songAdded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_song)

        fullScreenLoading = FullScreenLoading(this, null)

        AnalyticsUtils.logAddSongScreenOpened(intent.getStringExtra("launched_from"))

        setupListeners()
        observeLoading()
        observeUrlValidity()
        observeViewModel()
        // Runs after setupListeners, so setting the shared text fires the text watcher and
        // validates the URL as typing would.
        handleSharedIntent(intent)
    }

    private fun handleSharedIntent(intent: Intent?) {
        // Only an EXTRA_TEXT string counts as a share; without it the screen stays in manual entry
        // mode.
        val sharedUrl = intent?.getStringExtra(android.content.Intent.EXTRA_TEXT)
        if (sharedUrl != null) {
            fromShareIntent = true
            // Links that arrive through a share intent do not get the share dialog
            viewModel.markYoutubeDialogShown()
            findViewById<EditText>(R.id.etYoutubeUrl)!!.setText(sharedUrl)
        }
    }

    private fun setupListeners() {
        findViewById<EditText>(R.id.etYoutubeUrl)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Validates on every edit, an emptied field included; the result drives
            // observeUrlValidity.
            override fun afterTextChanged(s: Editable?) {
                viewModel.validateUrl(s.toString())
            }
        })
        findViewById<Button>(R.id.btnAddSong)?.setOnClickListener {
            AnalyticsUtils.logAddSongClicked()
            val url = findViewById<EditText>(R.id.etYoutubeUrl)!!.text.toString()
            viewModel.addByocSongFromUrl(url)
        }
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observeLoading() {
        viewModel.isLoading.observe(this) { startLoading ->
            if (startLoading) fullScreenLoading.show() else fullScreenLoading.dismiss()
        }
    }

    private fun observeUrlValidity() {
        viewModel.isUrlValid.observe(this) { isValid ->
            if (isValid) {
                findViewById<LinearLayout>(R.id.addSongBtnLayout)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.addSongBtnLayout)!!.visibility = View.GONE
            }
        }
    }

    private fun observeViewModel() {
        // Null responses are ignored. The first response with the dialog flag clear sets the flag
        // and shows the share dialog, and dismissing it completes the flow; later responses, or
        // any after a share intent set the flag, complete right away.
        viewModel.songResponse.observe(this) { response ->
            if (response != null) {
                songAdded = true
                val isDialogShown = viewModel.isYoutubeDialogShown
                if (isDialogShown) {
                    completeAddSong(response.data?.thumbnailUrl)
                } else {
                    viewModel.markYoutubeDialogShown()
                    showShareDialog(response.data?.thumbnailUrl)
                }

            }
        }
        viewModel.errorMessage.observe(this) { errorMessage ->
            ViewUtils.showErrorPopup(this, errorMessage, 250, object : ViewUtils.ErrorCallBack {
                override fun onPopupAction(popup: PopupWindow) {
                    popup.dismiss()
                }

                override fun onPopupShown(popup: PopupWindow) {}
            })
        }
    }

    private fun showShareDialog(url: String?) {
        AddSongYouTubeShareDialog(this, object : AddSongYouTubeShareDialog.OnDialogDismissListener {
            override fun onDismiss() {
                completeAddSong(url)
            }
        }).show()
    }


    /**
     * A shared link opens the library; otherwise super.onBackPressed is called directly, so the
     * overridden onBackPressed does not also open the library.
     */
    private fun completeAddSong(url: String?) {
        postProcessingNotification(url)
        if (fromShareIntent) {
            navigateToLibrary()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The flag is read before it is marked, so show_dialog_on_back_press is true only if the share
     * dialog was not shown yet; after a share intent the flag is already set and the extra is
     * false.
     */
    private fun navigateToLibrary() {
        val intent = MainTabbedActivity.createIntent(this)
        intent.putExtra("navigate_to_my_library", songAdded)
        intent.putExtra("show_dialog_on_back_press", !viewModel.isYoutubeDialogShown)
        viewModel.markYoutubeDialogShown()
        startActivity(intent)
    }

    /**
     * Once a song is added, back opens the library and still runs the default handling, which
     * closes this screen.
     */
    override fun onBackPressed() {
        if (songAdded) {
            navigateToLibrary()
        }
        super.onBackPressed()
    }

    private fun postProcessingNotification(thumbnailUrl: String?) {
        val layoutId = R.layout.layout_add_song_heads_up
        val remoteViews = RemoteViews(packageName, layoutId)

        // Channels exist only from Android O on; creating one again with the same ID adds no
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                ADD_SONG_PROCESSING_CHANNEL_ID,
                "Added song processing notification",
                NotificationManager.IMPORTANCE_HIGH
            )

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // The notification is built only when the bitmap arrives, so a failed load, a null URL
        // included, posts no notification.
        Handler(Looper.getMainLooper()).post {
            Glide.with(applicationContext)
                .asBitmap()
                .load(thumbnailUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(object : SimpleTarget<Bitmap>(200, 200) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        remoteViews.setImageViewBitmap(R.id.ivSongIcon, resource)

                        val builder =
                            NotificationCompat.Builder(this@AddSongActivity, ADD_SONG_PROCESSING_CHANNEL_ID)
                        builder.setCustomContentView(remoteViews)
                        builder.setSmallIcon(R.drawable.ic_garrotec_logo)
                        builder.priority = NotificationCompat.PRIORITY_MAX
                        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                        builder.setAutoCancel(true)
                        // Heads-up display comes from the high-importance channel on O and later
                        // and from PRIORITY_MAX before that; the timeout removes it after 2000 ms
                        // where supported.
                        builder.setTimeoutAfter(2000)

                        val notification = builder.build()

                        // The current time cut to Int gives each notification its own ID, so
                        // back-to-back additions do not replace each other unless they share a
                        // millisecond.
                        val notificationId = System.currentTimeMillis().toInt()
                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(notificationId, notification)
                    }
                })
        }
    }

    companion object {
        /**
         * Channel creation and the builder must use this same ID, or the notification misses the
         * high-importance channel.
         */
        private const val ADD_SONG_PROCESSING_CHANNEL_ID = "channel_id_add_song_processing"
    }
}
