/*
 * Collects helpers that the app's screens call through one companion object: popups and a bottom
 * sheet over the current activity, a heads-up reward notification, share sheets, intents that open
 * lessons, quizzes, videos and onboarding steps, and number, file and pitch conversions. Many
 * members near the end are thin aliases. They pass their arguments to a member above or to the
 * legacy Utils, so several names give the same result. Shared state lives outside this class, in
 * GarrotecApplication fields and preferences and in CoursesRepositoryImpl's companion, and some
 * helpers read or clear it as a side effect. The popups take their offset from
 * GarrotecApplication.screenHeight and measure it first while it still holds -1.
 */
package com.sydalin.garrotec.ui

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.cmcm.utils.ThreadHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.courses.byoc_songs.SongTag
import com.sydalin.garrotec.data.repository.CoursesRepositoryImpl
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.recievers.RewardsBroadcastReceiver
import com.sydalin.garrotec.legacy.services.NotificationHelper
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.legacy.activities.user.AskEmailActivity
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.warmup.WarmUpActivity
import com.sydalin.garrotec.legacy.youtubelesson.YoutubeLessonActivity
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import com.sydalin.garrotec.ui.features.bites.VideoData
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageSelectionActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity.GetSubscriptionSuccessCallback
import com.sydalin.garrotec.ui.features.search.SearchActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.cancelChildren
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Holds no instance state. Every helper sits in the companion object or in the nested types, so no
 * caller builds a Utils.
 */
class Utils {

    companion object{

        /**
         * Not read by showTooltipInfo, whose tooltips each keep their own dismissal flag.
         */
        private var tooltipShowing =   false
        /**
         * Returns whatever setTooltipShowingValue last stored, and false until then.
         */
        fun isTooltipShowing():Boolean = tooltipShowing

        /**
         * Puts the shared course selection back to its idle state: position -1 stands for no item,
         * and selection mode is turned off. resetState calls this together with
         * resetCourseCounters.
         */
        fun resetCourseSelection(){
            CoursesRepositoryImpl.Companion.setSelectedPosition(-1)
            CoursesRepositoryImpl.Companion.setSelectionEnabled(false)

        }
        /**
         * Zeroes the shared course counter and turns counting off in CoursesRepositoryImpl's
         * companion.
         */
        fun resetCourseCounters(){
            CoursesRepositoryImpl.Companion.setCounter(0)
            CoursesRepositoryImpl.Companion.setCounterEnabled(false)
        }
        /**
         * Turns a number into text with at most two decimals and without a fraction for whole
         * numbers. Null gives the empty string.
         */
        fun formatFloatValue(value:Float?) :String{
            if(value==null){
                return ("")
            }
            else{

                var stringValue = value!!.toString()
                try{
                    if(stringValue.contains(",")){
                        return stringValue
                    }
                    else{
                        // DecimalFormat follows the default locale. With a comma separator the
                        // result, such as "2,50", cannot be parsed by toFloat, so the
                        // NumberFormatException lands in the catch below and the plain toString
                        // text comes back.
                        val df = DecimalFormat("0.00")
                        val formattedValue =df.format(value)
                        var parsedValue = formattedValue.toFloat()
                        // Whole values lose their decimals: 3.0f gives "3.00", parses to 3.0 and
                        // comes out as "3". 1.5f gives "1.50", then 1.5, then "1.5".
                        if(parsedValue.toInt().toFloat()==parsedValue){
                            return parsedValue.toInt().toString()
                        }
                        else{
                            return parsedValue.toString()
                        }
                    }

                }
                catch(e:Exception){
                    return stringValue
                }

            }
        }


        /**
         * Only writes the flag that isTooltipShowing reads; no popup is shown or hidden here.
         */
        fun setTooltipShowingValue(value: Boolean) {
            tooltipShowing = value
        }

        /**
         * Opens the system share chooser with plain text made of displayName, a space and a
         * newline, then apiResponse. Nothing happens unless sharedValue, apiResponse and
         * displayName are all non-null. sharedValue is only checked and its text is not shared,
         * and neither is option.
         */
        fun shareText(
            context: Context,
            option: String,
            sharedValue: String?,
            displayName: String?,
            apiResponse: String?
        ) {
            val text = displayName
            if(sharedValue!=null && apiResponse!=null && text!=null){
                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text + " \n" + apiResponse)
                    type = "text/plain"
                }
                // createChooser makes the user pick the target app on each share, under the title
                // "Share " plus the display name.
                context.startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        "Share " + text
                    )
                )
            }

        }

        /**
         * Shares displayName followed by a course link whose course_id query parameter carries the
         * id. The link is built before the check, but the chooser opens only when courseId and
         * displayName are both non-null.
         */
        fun shareCourseLink(context: Context, courseId: String?, displayName: String?) {
            val deeplinkUri = Uri.Builder()
                .scheme("https")
                .authority("links.example")
                .appendPath("view_course")
                .appendQueryParameter("course_id", courseId)
                .build()
            val courseUrl = deeplinkUri.toString()
            val text = displayName
            if (courseId != null && text != null) {
                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text + " \n" + courseUrl)
                    type = "text/plain"
                }
                context.startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        "Share " + text
                    )
                )
            }
        }

        /**
         * Shows the error popup with message, and a null activity returns at once. The popup is
         * focusable, outside touches are enabled, and the dismiss_pop_up icon closes it. Any
         * exception while inflating or showing is printed and swallowed, so callers never see a
         * failure.
         */
        fun showErrorTooltip(activity: Activity?, message: String?) {
            if (activity == null) {
                return
            }
            // -1 marks a screen height that has not been measured yet. initScreenSize fills it so
            // that the offset below is not computed from -1.
            if (GarrotecApplication.screenHeight == -1)
            {
                ViewUtils.initScreenSize(activity)
            }
            // This is the popup's y offset from the centre. A screen 2400 px tall gives 800, which
            // moves the popup down by a third of the screen.
            val bottomMargin = GarrotecApplication.screenHeight / 3
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(
                    R.layout.layout_tooltip_error,
                    activity.findViewById<ViewGroup>(R.id.custom_toast_msg)
                )


                (view.findViewById<View>(R.id.text) as TextView).text = message
                // Because of the !!, a layout without this icon throws here, and the catch below
                // turns that into a printed stack trace and no popup.
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.dismiss_pop_up)!!
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)
                popWindow.isTouchable = true
                popWindow.isOutsideTouchable = true

                // The click only dismisses the popup; no other action runs.
                dismiss_pop_up.setOnClickListener {
                    popWindow.dismiss()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the premium offer as a bottom sheet. The premium button starts GetPremiumActivity
         * with origin under launched_get_premium_from and then closes the sheet; the close icon
         * only closes it. origin defaults to premium_course_search, and the premium aliases
         * further down use that default because they pass only the context.
         */
        fun showPremiumBottomSheet(context: Context , origin: String = "premium_course_search") {
            val premiumCoursePopup =
                BottomSheetDialog(context, R.style.BottomSheetDialog)
            premiumCoursePopup.setContentView(R.layout.premium_course_bottom_sheet)
            // findViewById on the dialog returns null when the layout lacks the view, hence the
            // safe calls; a missing button simply gets no listener.
            val getPremiumBtn = premiumCoursePopup.findViewById<Button>(R.id.get_premium_btn)
            val closePremiumCoursePopup = premiumCoursePopup.findViewById<ImageView>(R.id.closePremiumCoursePopup)
            getPremiumBtn?.setOnClickListener {
                val intent = Intent(context, GetPremiumActivity::class.java)
                intent.putExtra("launched_get_premium_from", origin)
                context.startActivity(intent)
                premiumCoursePopup.dismiss()
            }
            closePremiumCoursePopup?.setOnClickListener {
                premiumCoursePopup.dismiss()
            }
            premiumCoursePopup.show()
        }

            /**
             * Posts a heads-up notification for earned points. It then clears the pending reward
             * from GarrotecApplication and from its preferences, so later reads find no reward.
             */
            fun showRewardNotification(context: Context, rewardType: String, point: String) {
            val remoteView = RemoteViews(context.packageName, R.layout.layout_rewards_heads_up)

            //title
            var title = context.getString(R.string.whoo_hoo)
            // Only onboarded_user changes the wording. That type gets the awesome_news title and
            // the friend-referral text; every other type gets whoo_hoo and the song text.
            if (rewardType == "onboarded_user") {
                title = context.getString(R.string.awesome_news)
            }

            //description
            var description = "You earned $point points "
            description += if (rewardType == "onboarded_user") {
                context.getString(R.string.by_bringing_your_friend_through_the_song_you_shared)
            } else {
                context.getString(R.string.for_adding_a_song)
            }

            // Set values to the remote view
            remoteView.setTextViewText(R.id.tvRewardTitle, title)
            remoteView.setTextViewText(R.id.tvRewardDescription, description)
            remoteView.setTextViewText(R.id.tvReward_points, point)

            // Set button listener using PendingIntent
            val intent = Intent(context, RewardsBroadcastReceiver::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT means that every reward notification shares
            // one PendingIntent, with its extras replaced each time.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Tapping the knowYourScoreBtn view sends the broadcast to RewardsBroadcastReceiver.
            remoteView.setOnClickPendingIntent(R.id.knowYourScoreBtn, pendingIntent)

            // Create notification channel
            val channelID = "channel_id_rewards"
            val channelName = "Reward Notification"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notification channels exist from Android O on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second one, so this
                // step can run on every call; the importance given here takes effect only when the
                // channel is first made.
                val channel = NotificationChannel(channelID, channelName, importance)
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.createNotificationChannel(channel)
            }

            // Create notification using NotificationCompat.Builder
            val builder = NotificationCompat.Builder(context, channelID).apply {
                setCustomContentView(remoteView)
                setSmallIcon(R.drawable.ic_garrotec_notification)
                // PRIORITY_MAX and DEFAULT_ALL give the heads-up behaviour on versions without
                // channels. From Android O on, the channel's IMPORTANCE_HIGH decides instead.
                setPriority(NotificationCompat.PRIORITY_MAX)
                setDefaults(NotificationCompat.DEFAULT_ALL)
                setAutoCancel(true)
                // The system removes the notification 2000 ms after it is posted, and tapping it
                // clears it as well.
                setTimeoutAfter(2000L)
            }


            // Build and notify
            val notification = builder.build()
            // The id comes from NotificationHelper and is narrowed with toInt. A later
            // notification posted with the same id replaces the earlier one.
            val NOTIFICATION_ID = NotificationHelper.notificationId
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(NOTIFICATION_ID.toInt(), notification)


            // Resetting the reward type and points:
            GarrotecApplication.rewardType = null
            GarrotecApplication.rewardPoints = null

            // Two separate edits are made. putString with null removes the key, which matches the
            // in-memory nulls set just above.
            GarrotecApplication.prefs.edit().putString("reward_type", null).apply()
            GarrotecApplication.prefs.edit().putString("reward_points", null).apply()
        }


        /**
         * Works like showErrorTooltip, except that the popup neither takes focus nor closes on
         * outside touches, so it stays until the callback dismisses it. After the popup is shown,
         * onTooltipBound receives the window and its dismiss icon, and each tap on that icon calls
         * onTooltipAction with the window. This method never dismisses the popup itself.
         */
        fun showErrorToastWithAction(
            activity: Activity?,
            message: String?,
            emailUsTooltipWarningCallBack : TooltipErrorWithActionCallBack
        ) {
            if(activity == null){
                return
            }
            if(GarrotecApplication.screenHeight == -1){
                ViewUtils.initScreenSize(activity)
            }
            val bottomMargin = GarrotecApplication.screenHeight / 3
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(
                    R.layout.layout_toast_error,
                    activity.findViewById<ViewGroup>(R.id.custom_toast_msg)
                )


                (view.findViewById<View>(R.id.text) as TextView).text = message
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.dismiss_pop_up)!!
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                popWindow.isOutsideTouchable= false
                popWindow.isFocusable = false
                popWindow.isTouchable=true
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)
                emailUsTooltipWarningCallBack.onTooltipBound(popWindow,dismiss_pop_up)
                dismiss_pop_up.setOnClickListener {
                    emailUsTooltipWarningCallBack.onTooltipAction(popWindow)
                }

            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * Shows the success popup, which takes no touches, for about two seconds and then
         * dismisses it. Only WindowManager.BadTokenException is caught here, so other failures,
         * such as a layout without R.id.text, reach the caller.
         */
        fun showTooltipInfo(
            activity: Activity?,
            message: String?
        ){
            if(activity == null){
                return
            }
            if(GarrotecApplication.screenHeight == -1){
                ViewUtils.initScreenSize(activity)
            }
            val bottomMargin = GarrotecApplication.screenHeight / 3
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(
                    R.layout.layout_toast_success,
                    activity.findViewById<ViewGroup>(R.id.custom_toast_msg)
                )
                (view.findViewById<View>(R.id.text) as TextView).text = message
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,true
                )
                popWindow.isTouchable = false
                popWindow.isOutsideTouchable = false
                // The no-argument Handler binds to the calling thread's Looper. This must
                // therefore run on a thread that has one, normally the main thread, and the
                // delayed dismissal runs on that thread.
                val dismissHandler = Handler()
                popWindow.dismiss()
                dismissHandler.removeCallbacksAndMessages(null)
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)

                // First run marks the tooltip as shown and reschedules; the next run dismisses it.
                // The flag belongs to this tooltip's runnable alone, so each tooltip keeps its own timing.
                val dismissRunnable: Runnable = object : Runnable {
                    // Starts out false so that the first run only schedules. It goes back to false
                    // after the dismissal.
                    private var dismissing = false

                    override fun run() {
                        try {
                            if (!dismissing) {
                                dismissing = true
                                dismissHandler.postDelayed(this, 2000)
                            } else {
                                popWindow.dismiss()
                                dismissHandler.removeCallbacks(this)
                                dismissing = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The runnable is handed to ThreadHelper.runOnUiThread for its first run; the
                // second run then comes from dismissHandler.
                ThreadHelper.runOnUiThread(dismissRunnable);
            }catch (ex :WindowManager.BadTokenException){
               ex.printStackTrace()
            }
        }

        /**
         * Shows the warning popup. Outside touches close it, and so does a tap on the ivWarning
         * icon. It takes no focus, so the screen beneath keeps key input. Errors are printed and
         * swallowed.
         */
        @JvmStatic
        fun showWarningToast(
            activity: Activity?,
            message: String?
        ){
            if(activity == null){
                return
            }
            if(GarrotecApplication.screenHeight == -1){
                ViewUtils.initScreenSize(activity)
            }
            val bottomMargin = GarrotecApplication.screenHeight / 3
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(
                    R.layout.layout_toast_warning,
                    activity.findViewById<ViewGroup>(R.id.custom_toast_msg)
                )


                (view.findViewById<View>(R.id.text) as TextView).text = message
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.ivWarning)!!
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                popWindow.isOutsideTouchable = true
                popWindow.isFocusable = false
                popWindow.isTouchable = true
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)
                dismiss_pop_up.setOnClickListener {
                    popWindow.dismiss()
                }

            }catch (e: Exception){
                e.printStackTrace()
            }
        }




         /**
          * Lets the caller of showErrorToastWithAction wire up and handle the popup.
          * onTooltipBound runs right after the popup is shown and onTooltipAction runs on each tap
          * of its icon. Dismissing the window is left to the implementation.
          */
         interface TooltipErrorWithActionCallBack{

             fun onTooltipBound(popupWindow: PopupWindow,imageButton: ImageView)
            fun onTooltipAction(popupWindow: PopupWindow)
        }

        /**
         * The titles joined with ", ": ["Pop", "Folk"] gives "Pop, Folk"; null or empty gives "".
         */
        fun joinSongTags(tags: List<SongTag>?): String {
            // Tags with a null title are skipped, so [null, "Pop"] gives "Pop".
            return tags?.mapNotNull { it.tagTitle }?.joinToString(", ") ?: ""
        }

        /**
         * Multiplies by the density and truncates toward zero: at density 2.75, 16 dp is 44 px,
         * and 10 dp gives 27.5 and so 27.
         */
        fun dpToPx(dp:Int , displayMetrics: DisplayMetrics):Int{
            return (dp * displayMetrics.density).toInt()
        }

        /**
         * Same arithmetic as dpToPx, with the arguments in the other order.
         */
        fun pxFromDp(displayMetrics: DisplayMetrics,dp: Int):Int{
            return (dp * displayMetrics.density).toInt()
        }

        /**
         * Returns the id part of a YouTube address, or null for a null or non-matching string. The
         * whole string must match, ignoring case. The scheme and the www or m prefix are optional,
         * and the path may start with forms such as watch?v=, embed/ or v/ before the id.
         */
        fun extractYoutubeVideoId(ytUrl: String?): String? {
            val pattern =
                "^((?:https?:)?//)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be|youtube-nocookie.com))(/(?:[\\w\\-]+\\?v=|feature=|watch\\?|e/|embed/|v/)?)([\\w\\-]+)(\\S+)?\$"
            val compiledPattern =
                Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = compiledPattern.matcher(ytUrl ?: return null)
            return if (matcher.matches()) {
                // Group 5 is the run of word characters and dashes after the path prefix: for
                // youtu.be/abc123 and for youtube.com/watch?v=abc123 it is abc123. Anything after
                // it, such as &t=10, falls into group 6 and is dropped.
                matcher.group(5)
            } else null
        }



        /**
         * Picks the shruti in targetList nearest to the user's. On ties it prefers those whose id
         * is in allowedShrutiList, and then the lowest frequency. A null input falls back to the
         * stored user shruti, and an empty result shows a toast. A non-empty result is saved with
         * # written as s. Each save is also sent as the tonic user property.
         */
        @JvmStatic
        fun findClosestShrutiFromList(
            inputUserShruti: String?,
            targetList : List<String>,
            map: Map<String, Shruti>,
            allowedShrutiList: List<String>?,
            activity: Activity?
        ): Shruti? {
            var userShruti = inputUserShruti
            var shrutiList = targetList
            if(userShruti == null){
                GarrotecApplication.loadUserShruti()
                userShruti = GarrotecApplication.getUserShruti()
            }
            Timber.d("User shruti:$userShruti")
            // In mode 2 with a tonic option set, the candidates are replaced by the list expanded
            // from that option and the map, and targetList is then ignored.
            if (GarrotecApplication.dupmMode == 2) {
                if (GarrotecApplication.dupmTonicOption != null) {
                    shrutiList =
                        com.sydalin.garrotec.legacy.utils.Utils.expandShrutiList(
                            GarrotecApplication.dupmTonicOption, map
                        )
                }
            }

            // The toast appears for an empty or missing shruti, but the search below still runs
            // with that value.
            if (userShruti == null || userShruti?.isEmpty() == true) {
                if (activity != null) {
                    ViewUtils.showToast(
                        activity,
                        activity.applicationContext.getString(R.string.cannot_read_your_shruti),
                        250
                    )
                }
            } else {
                // Sharps are written with s in place of #, so C#3 becomes Cs3 before it is saved
                // and looked up in map.
                userShruti = userShruti.replace("#", "s")
                GarrotecApplication.setUserShruti(userShruti)
                AppDataRepositoryImpl.getInstance().updateUserStringProperty("tonic",
                    userShruti) { resultBoolean, userDataException ->
                    if (userDataException == null) {
                        Timber.d("Success in updating the points earned: $resultBoolean")
                    } else {
                        Timber.d("Exception in updating the user property: $userDataException")
                    }
                }
            }
            // A bare E without an octave becomes E3, which is saved and sent again. Since this
            // runs after the save above, the property first receives E and then E3.
            if(userShruti=="E"){
                userShruti = "E3"
                GarrotecApplication.setUserShruti(userShruti)
                AppDataRepositoryImpl.getInstance().updateUserStringProperty("tonic",
                    userShruti) { resultBoolean, userDataException ->
                    if (userDataException == null) {
                        Timber.d("Success in updating the points earned: $resultBoolean")
                    } else {
                        Timber.d("Exception in updating the user property: $userDataException")
                    }
                }
            }
            // A user shruti that is missing from map gives null here, and shrutiDistanceMod
            // receives that null as it is.
            val userShrutiObj = map[userShruti]
            // A large starting value, so that the first distance found always becomes the minimum.
            val smallestShrutiDifference = 1000000f
            val narrowedList = ArrayList<Shruti>()
            var minDifference = smallestShrutiDifference
            // Targets missing from map are skipped. A smaller distance restarts the list and an
            // equal one joins it: distances 3, 1, 1 leave the last two targets.
            for (targetShruti in shrutiList) {
                val targetShrutiObj =  map[targetShruti] ?: continue


                val audioPitchDiff =
                    com.sydalin.garrotec.legacy.utils.Utils.shrutiDistanceMod(
                        userShrutiObj,
                        targetShrutiObj
                    )
                if (audioPitchDiff < minDifference) {
                    minDifference = audioPitchDiff
                    narrowedList.clear()
                    narrowedList.add(targetShrutiObj)
                } else if (audioPitchDiff == minDifference) {
                    narrowedList.add(targetShrutiObj)
                }
            }
            if (narrowedList.size == 1) {
                return narrowedList[0]
            }

            //Several shrutis are equally close, so keep only the allowed ones
            val allowedShrutiListOnly = ArrayList<Shruti>()
            // A null allowedShrutiList or a shruti with a null id adds nothing, so without an
            // allow-list every tie goes to the fallback below.
            for (i in narrowedList.indices) {
                if (allowedShrutiList == null || narrowedList[i].id == null) continue
                if (allowedShrutiList.contains(narrowedList[i].id)) {
                    allowedShrutiListOnly.add(narrowedList[i])
                }
            }
            if (allowedShrutiListOnly.size == 1) {
                return allowedShrutiListOnly[0]
            }

            //Otherwise select the allowed one with the lowest octave
            Collections.sort(allowedShrutiListOnly,
                Comparator { o1, o2 -> if (o1.freqHz < o2.freqHz) -1 else 1 })
            // If no tied shruti is allowed, index 0 throws, and the first tied shruti in candidate
            // order is returned instead.
            var result: Shruti?
            result = try {
                allowedShrutiListOnly[0]
            } catch (e: Exception) {
                narrowedList[0]
            }
            return result
        }


        /**
         * Returns the SHA-512 digest of the file's bytes as 128 lowercase hex characters. Any
         * exception on the way, whether from reading or from digesting, is caught, and its message
         * text is returned in place of the digest.
         */
        fun getFileChecksum(context: Context?, path: String?): String {
            try {
                val digest = MessageDigest.getInstance("SHA-512")
                val bytes = readFileBytes(context, path)
                val checksum = digest.digest(bytes)
                return bytesToHex(checksum)
            } catch (exception: Exception) {
                return exception.message.toString()
            }
        }

        @Throws(IOException::class)
        fun readFileBytes(context: Context?, path: String?): ByteArray? {
            if (context == null) {
                return null
            }
            var fileInputStream: FileInputStream? = null
            try {
                val file = File(path!!)
                fileInputStream = FileInputStream(file)
                val byteArrayOutputStream = ByteArrayOutputStream()
                var byteRead: Int
                // read() yields 0..255 for each byte and -1 at the end, so -1 ends the loop and is
                // never written.
                while (fileInputStream.read().also { byteRead = it } != -1) {
                    byteArrayOutputStream.write(byteRead)
                }
                return byteArrayOutputStream.toByteArray()
            } catch (fileNotFoundException: FileNotFoundException) {
            } finally {
                fileInputStream?.close()
            }
            return null
        }

        /**
         * Writes each byte as exactly two lowercase hex digits, so the string is twice as long as
         * data.
         */
        fun bytesToHex(data: ByteArray): String {
            val hexString = StringBuilder()
            for (b in data) {
                // Masking with 0xff turns the signed byte into 0..255: -1 becomes 255, which is
                // "ff". 10 becomes "a" and is padded to "0a" below.
                val hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
            return hexString.toString()
        }

        /**
         * Maps a 0-100 score to a bracket name: 1-59 gives less_than_average, 60-79 gives
         * more_than_average and 80-100 gives best_score, so 75 gives more_than_average. Null, 0,
         * negative values and values over 100 all give average.
         */
        fun getScoreBracket(averageScore: Int?): String {
            var scoreBracket = "average"
            if (averageScore != null) {
                if (averageScore in 1..59) {
                    scoreBracket = "less_than_average"
                } else if (averageScore in 60..79) {
                    scoreBracket = "more_than_average"
                } else if (averageScore in 80..100) {
                    scoreBracket = "best_score"
                }
            }
            return scoreBracket
        }

        @JvmStatic
        fun getYoutubeApiKey(): String {
            // Read from remote config on each call; nothing is cached here.
            return RemoteConfigRepoImpl.getInstance().getString("youtube_api_developer_key")
        }

        /**
         * True when the stored active_plan_id is one of the comma-separated ids in the
         * available_mentor_plans remote config value. The split keeps spaces, so "a, b" matches
         * "a" but not "b". With no active plan the id is "", which matches an empty entry,
         * including an empty config value.
         */
        fun isMentorPlanAvailable(): Boolean {
            val availableRanga2Plans = RemoteConfigRepoImpl.getInstance()
                .getString("available_mentor_plans")
            val activePlanId: String? = GarrotecApplication.prefs.getString("active_plan_id", "")
            val planIdList = availableRanga2Plans.split(",")
            return planIdList.contains(activePlanId)
        }
        @JvmStatic
        fun isFacebookInstalled(context: Context): Boolean {
            val packageManager = context.packageManager
            return try {
                packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Has three results: true for with_mentor, false for without_mentor, and null for anything
         * else, including the unset default of "".
         */
        fun getMentorExperimentGroup(): Boolean? {
            val mentorExperimentTag: String? =
                GarrotecApplication.prefs.getString("clever_tap_mentor_tag", "")
            Timber.d("mentorExperimentTrack $mentorExperimentTag")
            if (mentorExperimentTag != null) {
                if (mentorExperimentTag == "with_mentor") {
                    return true
                } else if (mentorExperimentTag == "without_mentor") {
                    return false
                }
            }
            return null
        }

        /**
         * Builds the intent that opens a course lesson on PracticeOnBoardingActivity, using the
         * keys that screen reads. CLEAR_TOP with SINGLE_TOP reuses a running instance through
         * onNewIntent and removes any screens above it. The lesson list is cast straight to
         * Serializable, whereas lessonIntent below copies it into an ArrayList first.
         */
        fun buildPracticeIntent(
            activity: Activity?,
            lessonId: String?,
            moduleId: String?,
            courseId: String?,
            scoreLevel: Int,
            lessonList: List<ModuleDataRow>,
            position: Int,
            isCourseVariant: Boolean = false
        ): Intent {
            val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
            intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
            intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
            intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
            intent.putExtra("stars_earned", scoreLevel)
            // The practice type is sent as its ordinal, so the receiver must map the int back
            // using the same enum order.
            intent.putExtra("practice_type", PracticeActivity.PracticeType.COURSE.ordinal)
            intent.putExtra("has_course_type_variant", isCourseVariant)
            intent.putExtra("course_lesson_list", lessonList as Serializable)
            intent.putExtra("current_selected_lesson_position", position)
            return intent
        }

        /**
         * Loads url into imageView with Glide and shows the placeholder until the image arrives; a
         * null view does nothing.
         */
        fun loadImage(imageView: ImageView?, url: String) {
            imageView?.let {
                GlideApp.with(it.context).load(url)
                    .placeholder(R.drawable.default_garrotec_placeholder)
                    .into(imageView)
            }

        }
    
        /*
         * The names below are the ones the screens call. Where one of them does what a member
         * above or one in legacy.utils.Utils already does, it hands on to that member.
         */

        /**
         * Status bar height in px: SmartNornelinHomeActivity stores it once it has read the
         * platform dimension; until then it is read from the resources.
         */
        @get:JvmName("statusBarHeightPx")
        @set:JvmName("statusBarHeightPx")
        var statusBarHeight: Int = 0

        /**
         * A second property over the same field, so both Java accessor names read and write one
         * value.
         */
        @get:JvmName("sStatusBarHeightPx")
        @set:JvmName("sStatusBarHeightPx")
        var sStatusBarHeight: Int
            get() = statusBarHeight
            set(value) { statusBarHeight = value }

        /**
         * Returns the cached height. While the cache is 0 or less, it reads the platform
         * status_bar_height dimension. If the application instance is not available yet, it
         * returns 0 without caching. If the dimension is not found, the cache stays 0 and the
         * lookup repeats on the next call.
         */
        @JvmStatic
        fun getStatusBarHeight(): Int {
            if (statusBarHeight <= 0) {
                val resources = GarrotecApplication.instance?.resources ?: return 0
                val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) statusBarHeight = resources.getDimensionPixelSize(resId)
            }
            return statusBarHeight
        }

        /*
         * Screen transitions
         */
        @JvmStatic
        fun afterActivityLaunch(activity: Activity?) = LegacyUtils.overrideSlideInTransition(activity)

        /**
         * The transition helpers here only hand on to the legacy Utils. afterActivityLaunch,
         * applyScreenTransition and onPremiumScreenOpened all call the same slide-in override.
         */
        @JvmStatic
        fun applyEnterTransition(context: Context?) = LegacyUtils.overrideEnterTransition(context)

        @JvmStatic
        fun applyScreenTransition(activity: Activity?) = LegacyUtils.overrideSlideInTransition(activity)

        @JvmStatic
        fun applyTransition(activity: Activity?) = LegacyUtils.applyTransition(activity)

        @JvmStatic
        fun onPremiumScreenOpened(activity: Activity?) = LegacyUtils.overrideSlideInTransition(activity)

        /*
         * Media
         */
        /** A progressive source for a file or web address (see the legacy Utils). */
        @JvmStatic
        @JvmOverloads
        fun buildMediaSource(uri: Uri, allowCrossProtocolRedirects: Boolean = false): MediaSource =
            LegacyUtils.buildMediaSource(uri, allowCrossProtocolRedirects)


        /**
         * The screen behind a sheet that opened the premium screen is closed.
         */
        @JvmStatic
        fun closeHost(activity: Activity?) {
            // Only calls finish(); a null activity is ignored.
            activity?.finish()
        }

        /**
         * Draws the screen under a transparent status bar with dark icons.
         */
        @JvmStatic
        fun setupWindow(window: Window?) {
            if (window == null) return
            // The flag lets the window paint the status bar's background, which is then set to
            // transparent. With decor fitting off, content starts at the very top, so views must
            // add the status bar inset themselves. A light status bar appearance turns the icons
            // dark.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }

        /**
         * Same as setupWindow.
         */
        @JvmStatic
        fun changeStatusBarDisplay(window: Window?) = setupWindow(window)

        /**
         * At the main screen's start the user's plan is fetched again, then onReady runs.
         */
        @JvmStatic
        fun initForActivity(activity: Activity?, onReady: () -> Unit) =
            LegacyUtils.refreshSubscriptionStatus(activity, onReady)

        /** The running coroutines of the screen are cancelled before it finishes. */
        @JvmStatic
        fun disposeJobs(activity: Activity?) {
            (activity as? LifecycleOwner)?.lifecycleScope?.coroutineContext?.cancelChildren()
        }

        /*
         * Intents that open a lesson. The lesson list and the position in it go along, so the
         * practice screen can move on to the next lesson.
         */
        private fun lessonIntent(
            context: Context?,
            lessonId: String?,
            moduleId: String?,
            courseId: String?,
            scoreLevel: Int,
            lessonList: List<*>?,
            position: Int,
            isCourseVariant: Boolean,
            practiceType: PracticeActivity.PracticeType
        ): Intent {
            // Shared by the lesson intents below. A null lessonList becomes an empty ArrayList,
            // and any other list is copied into an ArrayList so that the extra is Serializable;
            // the elements themselves must still be serializable when the intent is written.
            val intent = Intent(context, PracticeOnBoardingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
            intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
            intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
            intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
            intent.putExtra("stars_earned", scoreLevel)
            intent.putExtra("practice_type", practiceType.ordinal)
            intent.putExtra("has_course_type_variant", isCourseVariant)
            intent.putExtra("course_lesson_list", ArrayList(lessonList ?: emptyList<Any?>()) as Serializable)
            intent.putExtra("current_selected_lesson_position", position)
            return intent
        }

        /**
         * Opens the lesson with the COURSE practice type. createPracticeIntent uses the same
         * builder but lets the caller choose the type and adds the is_from_journey flag.
         */
        @JvmStatic
        @JvmOverloads
        fun createLessonIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isCourseVariant: Boolean = false
        ): Intent = lessonIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position,
            isCourseVariant, PracticeActivity.PracticeType.COURSE)

        /**
         * putExtra returns the same Intent, so the journey flag is added to the one that
         * lessonIntent built.
         */
        @JvmStatic
        @JvmOverloads
        fun createPracticeIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isCourseVariant: Boolean = false,
            practiceType: PracticeActivity.PracticeType = PracticeActivity.PracticeType.COURSE,
            isFromJourney: Boolean = false
        ): Intent = lessonIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position,
            isCourseVariant, practiceType).putExtra("is_from_journey", isFromJourney)

        /**
         * getLessonIntent, getPractiseIntent and getPracticeLessonIntent all give exactly the
         * intent that createLessonIntent builds.
         */
        @JvmStatic
        @JvmOverloads
        fun getLessonIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isCourseVariant: Boolean = false
        ): Intent = createLessonIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position, isCourseVariant)

        @JvmStatic
        @JvmOverloads
        fun getPractiseIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isCourseVariant: Boolean = false
        ): Intent = createLessonIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position, isCourseVariant)

        @JvmStatic
        @JvmOverloads
        fun getPracticeLessonIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isCourseVariant: Boolean = false
        ): Intent = createLessonIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position, isCourseVariant)

        /** A bite's lesson opened from the bite player ("Sing now"). */
        @JvmStatic
        @JvmOverloads
        fun createBiteSingNowIntent(
            activity: Context?, lessonId: String?, moduleId: String?, courseId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int, isFromJourney: Boolean = false
        ): Intent = createPracticeIntent(activity, lessonId, moduleId, courseId, scoreLevel, lessonList, position,
            false, PracticeActivity.PracticeType.COURSE, isFromJourney)

        /**
         * A song of a list (a section, the user's uploads, the song tab): the lesson at
         * listPosition opens with the given practice type.
         */
        @JvmStatic
        @JvmOverloads
        fun getPracticeIntent(
            context: Context?, lessonName: String?, moduleTitle: String?, moduleDescription: String?,
            lessonPosition: Int, lessonList: List<*>?, listPosition: Int,
            practiceType: PracticeActivity.PracticeType = PracticeActivity.PracticeType.COURSE,
            isPracticeWithMySongs: Boolean = false
        ): Intent = lessonIntent(context, (lessonList?.getOrNull(listPosition) as? ModuleDataRow)?.lesson?._id, null, null, 0,
            lessonList, listPosition, false, practiceType)
            .putExtra("lessoon_name", lessonName)
            .putExtra("step_title", lessonName)
            .putExtra("lesson_index", lessonPosition)
            .putExtra("is_practice_with_my_songs", isPracticeWithMySongs)

        /**
         * Passes the module title as both lesson name and step title, then adds the module id,
         * which replaces the null module id that getPracticeIntent wrote. getPracticeIntent reads
         * the lesson id from the ModuleDataRow at listPosition, so an index out of range or an
         * element of another type leaves it null. It also sends course id null and score 0.
         */
        @JvmStatic
        @JvmOverloads
        fun navigateToPractice(
            activity: Context?, selectedModuleId: String?, selectedModuleTitle: String?,
            selectedModuleDescription: String?, lessonPosition: Int, listOfLessons: List<*>?, listPosition: Int,
            practiceType: PracticeActivity.PracticeType = PracticeActivity.PracticeType.COURSE,
            isPracticeWithMySongs: Boolean = false
        ): Intent = getPracticeIntent(activity, selectedModuleTitle, selectedModuleTitle, selectedModuleDescription,
            lessonPosition, listOfLessons, listPosition, practiceType, isPracticeWithMySongs)
            .putExtra("EvaluationActivityRect.ARG_MODULE_ID", selectedModuleId)

        /*
         * Quizzes, video lessons and self reflection: the same course, module and lesson ids.
         */
        @JvmStatic
        fun createQuizIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            quizType: String?, lessonList: List<*>?, position: Int
        ): Intent = LegacyUtils.createQuizIntent(activity, courseId, moduleId, lessonId, quizType, lessonList, position)

        /**
         * Same as createQuizIntent, which hands on to the legacy Utils.
         */
        @JvmStatic
        fun getQuizIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            quizType: String?, lessonList: List<*>?, position: Int
        ): Intent = createQuizIntent(activity, courseId, moduleId, lessonId, quizType, lessonList, position)

        /** The practice screen's form: the next module's quiz, with the screen's launch source. */
        @JvmStatic
        fun getQuizIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            quizType: String?, launchSource: String?, launchSourceDetail: String?
        ): Intent = createQuizIntent(activity, courseId, moduleId, lessonId, quizType, null, 0)
            .putExtra("launch_source", launchSource)
            .putExtra("launch_source_detail", launchSourceDetail)

        /**
         * Builds the YoutubeLessonActivity intent with that screen's own ARG keys. Unlike
         * lessonIntent, a null lessonList adds no course_lesson_list extra at all, and no launch
         * flags are set.
         */
        @JvmStatic
        fun createVideoIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int
        ): Intent {
            val intent = Intent(activity, YoutubeLessonActivity::class.java)
            intent.putExtra("YoutubeLessonFragment.ARG_COURSE_ID", courseId)
            intent.putExtra("YoutubeLessonFragment.ARG_MODULE_ID", moduleId)
            intent.putExtra("YoutubeLessonFragment.ARG_LESSON_ID", lessonId)
            intent.putExtra("stars_earned", scoreLevel)
            if (lessonList != null) intent.putExtra("course_lesson_list", ArrayList(lessonList) as Serializable)
            intent.putExtra("current_selected_lesson_position", position)
            return intent
        }

        /**
         * createVideoLessonIntent and getVideoIntent both give the same intent as
         * createVideoIntent.
         */
        @JvmStatic
        fun createVideoLessonIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int
        ): Intent = createVideoIntent(activity, courseId, moduleId, lessonId, scoreLevel, lessonList, position)

        @JvmStatic
        fun getVideoIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            scoreLevel: Int, lessonList: List<*>?, position: Int
        ): Intent = createVideoIntent(activity, courseId, moduleId, lessonId, scoreLevel, lessonList, position)

        /** The practice screen's form: a video lesson or module, with the screen's launch source. */
        @JvmStatic
        fun getVideoIntent(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            scoreLevel: Int, launchSource: String?, launchSourceDetail: String?
        ): Intent = createVideoIntent(activity, courseId, moduleId, lessonId, scoreLevel, null, 0)
            .putExtra("launch_source", launchSource)
            .putExtra("launch_source_detail", launchSourceDetail)

        /**
         * Opens the self-reflection lesson; the screen reads its ids from these extras.
         */
        @JvmStatic
        fun openSelfReflection(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            lessonList: List<*>?, position: Int
        ) {
            // A null context returns without starting anything; the slide-in transition is applied
            // after the screen is started.
            if (activity == null) return
            val intent = Intent(activity, SelfReflectionActivity::class.java)
            intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
            intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
            intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
            if (lessonList != null) intent.putExtra("course_lesson_list", ArrayList(lessonList) as Serializable)
            intent.putExtra("current_selected_lesson_position", position)
            activity.startActivity(intent)
            LegacyUtils.overrideSlideInTransition(activity)
        }

        /**
         * Same as openSelfReflection.
         */
        @JvmStatic
        fun openSelfReflectionLesson(
            activity: Context?, courseId: String?, moduleId: String?, lessonId: String?,
            lessonList: List<*>?, position: Int
        ) = openSelfReflection(activity, courseId, moduleId, lessonId, lessonList, position)

        @JvmStatic
        fun startSelfReflection(
            context: Context?, url: String?, moduleId: String?, lessonId: String?,
            courseContent: List<*>?, position: Int
        ) = openSelfReflection(context, url, moduleId, lessonId, courseContent, position)

        /*
         * Onboarding
         */
        private fun onboardingStepActivity(step: String): Class<*>? = when (step) {
            "tradition" -> MusicInterestSelectionActivity::class.java
            "motive" -> SurveyActivity::class.java
            "name" -> AskNameActivity::class.java
            "gender" -> SelectGenderActivity::class.java
            "email" -> AskEmailActivity::class.java
            "app_language_selction" -> AppLanguageSelectionActivity::class.java
            else -> null
        }

        /**
         * The screen of the first onboarding step still in the list, handed the list; with no
         * step left, the main screen.
         */
        @JvmStatic
        fun getNextOnBoardingIntent(onBoardingFlow: ArrayList<String>?): Intent {
            // Needs the application instance to be set, since the !! throws otherwise.
            val context: Context = GarrotecApplication.instance!!
            // Steps without a known screen are passed over but not removed: ["x", "name", "email"]
            // opens AskNameActivity, and the whole list, x included, goes along as
            // on_boarding_flow_list.
            val nextStep = onBoardingFlow?.firstOrNull { onboardingStepActivity(it) != null }
            // A null list, an empty one, or one with only unknown steps counts as finished. The
            // legacy completion hook runs before the main screen intent is returned.
            if (nextStep == null) {
                LegacyUtils.onOnboardingCompleted(context)
                return Intent(context, HomeActivity::class.java)
            }
            // SINGLE_TOP keeps the same step screen from stacking a second copy when it is already
            // on top.
            return Intent(context, onboardingStepActivity(nextStep))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("on_boarding_flow_list", onBoardingFlow)
        }

        /** After login: the steps for the fields the user has not filled in yet. */
        @JvmStatic
        fun getOnboardingIntent(missingFields: List<String>?): Intent =
            getNextOnBoardingIntent(missingFields?.let { ArrayList(it) })

        @JvmStatic
        fun setUserName(name: String) {
            // Trims the name, then splits at the first space only: "A B C" gives fName A and lName
            // "B C", and a single word leaves lName empty. userNameText keeps the name untrimmed.
            val parts = name.trim().split(" ", limit = 2)
            GarrotecApplication.userNameText = name
            GarrotecApplication.prefs.edit()
                .putString("fName", parts[0])
                .putString("lName", parts.getOrNull(1) ?: "")
                .apply()
        }

        /*
         * Sharing
         */
        @JvmStatic
        fun shareContent(context: Context, option: String, sharedValue: String?, displayName: String?, apiResponse: String?) =
            shareText(context, option, sharedValue, displayName, apiResponse)

        /**
         * shareContent, shareByocLesson and shareLesson all pass their arguments to shareText
         * unchanged.
         */
        @JvmStatic
        fun shareByocLesson(context: Context, option: String, sharedValue: String?, displayName: String?, apiResponse: String?) =
            shareText(context, option, sharedValue, displayName, apiResponse)

        @JvmStatic
        fun shareLesson(context: Context, option: String, sharedValue: String?, displayName: String?, apiResponse: String?) =
            shareText(context, option, sharedValue, displayName, apiResponse)

        /**
         * Same as shareCourseLink.
         */
        @JvmStatic
        fun shareCourse(context: Context, courseId: String?, displayName: String?) =
            shareCourseLink(context, courseId, displayName)

        /** A bite goes out as its title and the link to its video. */
        @JvmStatic
        fun shareBite(context: Context?, videoData: VideoData) {
            // The title falls back to "", so only a null videoId or videoUrl keeps the chooser
            // from opening. The shared text is the title, a newline and the video URL.
            if (context == null) return
            shareText(context, "bite_share", videoData.videoId, videoData.title ?: "", videoData.videoUrl)
        }

        /**
         * Same as shareBite.
         */
        @JvmStatic
        fun shareVideo(context: Context?, videoData: VideoData) = shareBite(context, videoData)

        /*
         * Messages
         */
        @JvmStatic
        fun showMessage(activity: Activity?, message: String?) = showErrorTooltip(activity, message)

        /**
         * showToast and showSuccessToast both give the two-second success popup, while showMessage
         * gives the error popup.
         */
        @JvmStatic
        fun showToast(activity: Activity?, message: String?) = showTooltipInfo(activity, message)

        @JvmStatic
        fun showSuccessToast(activity: Activity?, message: String?) = showTooltipInfo(activity, message)

        @JvmStatic
        fun showErrorTooltipWithAction(activity: Activity?, message: String?, callBack: TooltipErrorWithActionCallBack) =
            showErrorToastWithAction(activity, message, callBack)

        /** A snackbar over the screen's content; errors stay longer. */
        @JvmStatic
        fun showSnackBar(activity: Activity?, message: String?, isError: Boolean) {
            // Without an activity or a content view there is no snackbar; a null message shows as
            // empty text.
            val root = activity?.findViewById<View>(android.R.id.content) ?: return
            Snackbar.make(root, message ?: "", if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
        }

        /** The snackbar's action opens the video in the YouTube app or the browser. */
        @JvmStatic
        fun performSnackbarAction(activity: Activity?, videoId: String?) {
            // A null or empty id does nothing. Otherwise the watch address for the id goes to the
            // legacy openUrl.
            if (videoId.isNullOrEmpty()) return
            LegacyUtils.openUrl(activity, "https://www.youtube.com/watch?v=$videoId")
        }

        /*
         * Premium
         */
        @JvmStatic
        fun showPremiumDialog(context: Context) = showPremiumBottomSheet(context)

        /**
         * The premium aliases all open the same bottom sheet with the default origin.
         */
        @JvmStatic
        fun showPremiumPaywall(context: Context) = showPremiumBottomSheet(context)

        @JvmStatic
        fun openPremiumUpsell(context: Context) = showPremiumBottomSheet(context)

        /** The ribbon over premium items shows while the user has no plan. */
        @JvmStatic
        fun shouldShowPremiumRibbon(): Boolean = LegacyUtils.isFreeUser()

        /**
         * Same value as shouldShowPremiumRibbon.
         */
        @JvmStatic
        fun getPracticeTabState(): Boolean = shouldShowPremiumRibbon()

        /** Nothing is loading before the view model says so. */
        @JvmStatic
        fun defaultBoolean(): Boolean = false

        /**
         * Same as isMentorPlanAvailable.
         */
        @JvmStatic
        fun isMentorEnabled(): Boolean = isMentorPlanAvailable()

        /**
         * Refreshes the user's plan, then runs the callback.
         */
        @JvmStatic
        fun getSubscription(callback: GetSubscriptionSuccessCallback) =
            LegacyUtils.refreshSubscriptionStatus(null, callback)

        /*
         * Opening other screens and apps
         */
        @JvmStatic
        fun openUrl(context: Context?, url: String?) = LegacyUtils.openUrl(context, url)

        /**
         * Same as openUrl.
         */
        @JvmStatic
        fun openLink(context: Context?, url: String?) = LegacyUtils.openUrl(context, url)

        /**
         * Passes null as the middle argument of the legacy openWhatsApp.
         */
        @JvmStatic
        fun openWhatsApp(activity: Activity?, number: String?) = LegacyUtils.openWhatsApp(activity, null, number)

        @JvmStatic
        fun contactSupport(activity: Activity?, view: View?) = LegacyUtils.openContactSupport(activity, view)

        /** A WhatsApp chat with support, with text as the first message when there is one. */
        @JvmStatic
        fun sendSupportMessage(activity: Activity?, text: String?) = LegacyUtils.openWhatsApp(
            activity, null, RemoteConfigRepoImpl.getInstance().getString("support_whatsapp"), text
        )

        /** The five-minute warm-up. */
        @JvmStatic
        fun openWarmup(context: Context?) {
            // A null context does nothing. From a context that is not an Activity, the platform
            // requires NEW_TASK; without it, startActivity throws.
            if (context == null) return
            val intent = Intent(context, WarmUpActivity::class.java)
            intent.putExtra("DailyBiteFragment.ARG_FILTER_MODE", "5_mins_warmup")
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Same as openWarmup.
         */
        @JvmStatic
        fun startWarmUp(context: Context?) = openWarmup(context)

        @JvmStatic
        fun openDalteZaDetector(activity: Activity) {
            // Starts the vocal range screen, then applies the slide-in transition.
            activity.startActivity(Intent(activity, DalteZaActivity::class.java))
            LegacyUtils.overrideSlideInTransition(activity)
        }

        /**
         * The search screen, opened through the caller's launcher so its result comes back.
         */
        @JvmStatic
        fun openScreen(context: Context?, origin: String?, searchTerm: String?, launcher: ActivityResultLauncher<Intent>) {
            // A null context does nothing. Because the screen is launched through the caller's
            // launcher, its result arrives in that launcher's callback.
            if (context == null) return
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("ORIGIN", origin)
            intent.putExtra("search_term", searchTerm)
            launcher.launch(intent)
        }

        /**
         * Same as openScreen.
         */
        @JvmStatic
        fun launchWith(context: Context?, origin: String?, searchTerm: String?, launcher: ActivityResultLauncher<Intent>) =
            openScreen(context, origin, searchTerm, launcher)

        /*
         * Keyboard
         */
        @JvmStatic
        fun hideKeyboard(context: Context?) = LegacyUtils.hideKeyboard(context as? Activity)

        /**
         * Hands on to the legacy view-based helper. The one-argument form above needs an Activity
         * and passes null for any other context.
         */
        @JvmStatic
        fun hideKeyboard(view: View?, context: Context?) = LegacyUtils.hideKeyboardFromView(context, view)

        @JvmStatic
        fun showKeyboard(view: View?, context: Context?) {
            // Focus is requested first so that the input method has a focused view to attach to.
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            if (view == null || context == null) return
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /** The search field takes the focus with the cursor after its text. */
        @JvmStatic
        fun prepareEditText(editText: EditText?) {
            // A null text counts as length 0, which places the cursor at the start.
            if (editText == null) return
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
        }

        /*
         * Network and device
         */
        @JvmStatic
        fun getInternetStatus(): Constants.DOWNLOAD_STATUS =
            LegacyUtils.checkInternetStatus(GarrotecApplication.instance)

        /**
         * Same as getInternetStatus, which asks the legacy helper with the application instance.
         */
        @JvmStatic
        fun checkInternetStatus(): Constants.DOWNLOAD_STATUS = getInternetStatus()

        /**
         * Hands on to the legacy isNetworkAvailable.
         */
        @JvmStatic
        fun isOnline(context: Context?): Boolean = LegacyUtils.isNetworkAvailable(context)

        /**
         * Returns the integer version code from EnvironmentConfig.
         */
        @JvmStatic
        fun getAppVersion(): Int = EnvironmentConfig.getVersionCode()

        /** "manufacturer model, Android release (SDK n)". */
        @JvmStatic
        fun getDeviceInfo(context: Context?): String =
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"

        /**
         * Same as isFacebookInstalled.
         */
        @JvmStatic
        fun isFacebookAppInstalled(context: Context): Boolean = isFacebookInstalled(context)

        /*
         * Headphones and receivers
         */
        @JvmStatic
        fun isHeadphoneConnected(context: Context?): Boolean = LegacyUtils.isHeadphoneConnected(context)

        /**
         * All three headphone checks call the same legacy helper.
         */
        @JvmStatic
        fun isHeadphonesConnected(context: Context?): Boolean = LegacyUtils.isHeadphoneConnected(context)

        @JvmStatic
        fun isHeadsetOn(context: Context?): Boolean = LegacyUtils.isHeadphoneConnected(context)

        /**
         * onChange runs each time headphones are plugged in or out, or a Bluetooth headset comes or
         * goes. The caller unregisters the returned receiver when it no longer listens.
         */
        @JvmStatic
        fun observeHeadphoneConnection(context: Context, onChange: () -> Any): BroadcastReceiver {
            // One receiver serves both the wired headset and the Bluetooth registrations.
            // isInitialStickyBroadcast skips the sticky broadcast the system delivers at
            // registration, so onChange fires only for changes after this call.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    if (!isInitialStickyBroadcast) onChange()
                }
            }
            LegacyUtils.registerHeadsetReceiver(context, receiver)
            LegacyUtils.registerBluetoothReceiver(context, receiver)
            return receiver
        }

        @JvmStatic
        fun registerHeadsetReceiver(context: Context, receiver: BroadcastReceiver) =
            LegacyUtils.registerHeadsetReceiver(context, receiver)

        /** The receiver hears the screen going off and on. */
        @JvmStatic
        fun registerScreenReceiver(context: Context, receiver: BroadcastReceiver) {
            // The receiver is registered with RECEIVER_NOT_EXPORTED and hears both actions.
            val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        /**
         * Same as registerScreenReceiver.
         */
        @JvmStatic
        fun registerScreenOffReceiver(context: Context, receiver: BroadcastReceiver) =
            registerScreenReceiver(context, receiver)

        /**
         * The recording's pitch line is drawn unless the user turned it off in the practice
         * settings.
         */
        @JvmStatic
        fun canShowPitchTrack(context: Context?): Boolean =
            GarrotecApplication.prefs.getBoolean("show_pitch_track", true)

        /*
         * Numbers, volumes and scores
         */
        @JvmStatic
        fun formatPrice(price: Float?): String = formatFloatValue(price)

        /**
         * The Double is narrowed to Float before formatting, so only Float precision remains.
         */
        @JvmStatic
        fun formatPrice(price: Double?): String = formatFloatValue(price?.toFloat())

        /**
         * formatAmount does what formatPrice does.
         */
        @JvmStatic
        fun formatAmount(amount: Float?): String = formatFloatValue(amount)

        @JvmStatic
        fun formatAmount(amount: Double?): String = formatFloatValue(amount?.toFloat())

        /** One decimal, half up: 1.25 gives 1.3. */
        @JvmStatic
        fun roundOff(value: Float): Float = BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()

        /** A seek bar position (0..max) as a player volume (0..1). */
        @JvmStatic
        fun normalizeVolume(volume: Number, max: Int): Float = LegacyUtils.linearProgress(volume.toFloat(), 0f, max.toFloat())

        /**
         * Same as normalizeVolume.
         */
        @JvmStatic
        fun scaleVolume(volume: Number, max: Int): Float = normalizeVolume(volume, max)

        /**
         * min and max go straight to the legacy linearProgress.
         */
        @JvmStatic
        fun fromProgressToValue(progress: Float, min: Float, max: Float): Float = LegacyUtils.linearProgress(progress, min, max)

        /**
         * The breath monitor's score, in seconds of held voice: the time since the session
         * started while the newest frames carry a pitch, else the time held before.
         */
        @JvmStatic
        fun voiceExplorerScore(previousMillis: Float, elapsedMillis: Int, pitches: FloatArray): Float {
            // Voice counts if any pitch in the array is above 0. With previous 1500, elapsed 4200
            // and pitches [0, 220], the score is 4.2; with all pitches 0, it stays 1.5. Zero or
            // negative time gives 0.
            val voiced = pitches.any { it > 0f }
            val millis = if (voiced) elapsedMillis.toFloat() else previousMillis
            return if (millis <= 0f) 0f else millis / 1000f
        }

        /**
         * Index 0 is C, so floorMod(midi, 12) selects the pitch class directly: 61 gives C#4, and
         * -1 gives B with octave -2.
         */
        private val NOTE_NAMES = arrayOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")

        /** A MIDI note as its name and octave: 60 gives "C4". */
        private fun midiToNoteName(midi: Int): String = NOTE_NAMES[Math.floorMod(midi, 12)] + (Math.floorDiv(midi, 12) - 1)

        /** A vocal range as "low - high" note names: 48 and 72 give "C3 - C5". */
        @JvmStatic
        fun formatDalteZa(lowMidi: Number, highMidi: Number): String =
            midiToNoteName(lowMidi.toFloat().roundToInt()) + " - " + midiToNoteName(highMidi.toFloat().roundToInt())

        /*
         * Shrutis: the closest of the lesson's shrutis to the user's.
         */
        @JvmStatic
        fun getClosestShruti(
            inputUserShruti: String?, targetList: List<String>, map: Map<String?, Shruti?>,
            allowedShrutiList: List<String>?, activity: Activity?
        ): Shruti? = findClosestShrutiFromList(
            inputUserShruti, targetList, map.entries.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }.toMap(),
            allowedShrutiList, activity
        )

        /**
         * findClosestShruti, getNearestShruti and pickAlternateShruti differ only in name.
         * getClosestShruti also reaches the same search, after dropping map entries with a null
         * key or value.
         */
        @JvmStatic
        fun findClosestShruti(
            inputUserShruti: String?, targetList: List<String>, map: Map<String, Shruti>,
            allowedShrutiList: List<String>?, activity: Activity?
        ): Shruti? = findClosestShrutiFromList(inputUserShruti, targetList, map, allowedShrutiList, activity)

        @JvmStatic
        fun getNearestShruti(
            inputUserShruti: String?, targetList: List<String>, map: Map<String, Shruti>,
            allowedShrutiList: List<String>?, activity: Activity?
        ): Shruti? = findClosestShrutiFromList(inputUserShruti, targetList, map, allowedShrutiList, activity)

        @JvmStatic
        fun pickAlternateShruti(
            inputUserShruti: String?, targetList: List<String>, map: Map<String, Shruti>,
            allowedShrutiList: List<String>?, activity: Activity?
        ): Shruti? = findClosestShrutiFromList(inputUserShruti, targetList, map, allowedShrutiList, activity)

        /**
         * The legacy distance is converted to Float.
         */
        @JvmStatic
        fun getShrutiDistance(first: Shruti?, second: Shruti?): Float =
            LegacyUtils.getShrutiDistance(first, second).toFloat()

        /** The music tradition of an id, as the tradition picker names it; "" for others. */
        @JvmStatic
        fun getTraditionName(traditionId: String): String = when (traditionId) {
            "eNCeoaGeNs" -> "Carnatic"
            "EzSnK71ZNL" -> "Hindustani"
            "RAyk8MHg1T" -> "Western Classical"
            else -> ""
        }

        /*
         * Small conversions
         */
        @JvmStatic
        fun extractYoutubeID(url: String?): String? = extractYoutubeVideoId(url)

        /**
         * Both YouTube id aliases give what extractYoutubeVideoId gives.
         */
        @JvmStatic
        fun extractYouTubeVideoId(url: String?): String? = extractYoutubeVideoId(url)

        /**
         * Gives the same digest-or-message string as getFileChecksum.
         */
        @JvmStatic
        fun getFileSha512(context: Context?, path: String?): String = getFileChecksum(context, path)

        /**
         * Same as joinSongTags.
         */
        @JvmStatic
        fun tagsToString(tags: List<SongTag>?): String = joinSongTags(tags)

        /**
         * The argument order matches pxFromDp, and the result is the same truncated product.
         */
        @JvmStatic
        fun dpToPx(displayMetrics: DisplayMetrics, dp: Int): Int = pxFromDp(displayMetrics, dp)

        /** A set stored in one column: the ids joined with ",". */
        @JvmStatic
        fun setToString(values: Collection<String>?): String = values?.joinToString(",") ?: ""

        /** Each string once, in the order of its first appearance. */
        @JvmStatic
        fun replaceDupString(values: ArrayList<String>): ArrayList<String> = ArrayList(LinkedHashSet(values))

        /** A notification's data bundle as JSON; null when a value cannot be written. */
        @JvmStatic
        fun bundleToJson(bundle: Bundle?): JSONObject? {
            // A null bundle gives null. Each value goes through JSONObject.wrap, and a value that
            // wrap cannot convert becomes null. Since put with null removes the key, such entries
            // are left out.
            if (bundle == null) return null
            return try {
                val json = JSONObject()
                for (key in bundle.keySet()) {
                    json.put(key, JSONObject.wrap(bundle.get(key)))
                }
                json
            } catch (e: JSONException) {
                Timber.d(e, "bundleToJson")
                null
            }
        }

        /**
         * Shows the screen's content once its views are laid out.
         */
        @JvmStatic
        fun runTask(activity: Activity, onTaskFinished: OnTaskFinished) {
            // post queues the call on the UI thread, behind the pending layout pass, and hands the
            // activity's class to the callback.
            activity.window.decorView.post { onTaskFinished.onSuccess(activity.javaClass) }
        }


        /** Going back from a tag screen clears the course selection it made. */
        @JvmStatic
        fun resetState() {
            // Clears the selection first and then the counters; neither step depends on the other.
            resetCourseSelection()
            resetCourseCounters()
        }
    }

    /**
     * Hands on to the legacy slide-in transition, as afterActivityLaunch does.
     */
    object ActivityNavigator {
        @JvmStatic
        fun applyActivityTransition(activity: Activity?) = LegacyUtils.overrideSlideInTransition(activity)
    }

    /**
     * Callback for runTask: onSuccess receives the class of the activity whose decor view ran the
     * posted call.
     */
    interface OnTaskFinished {
        fun onSuccess(c: Class<*>)
    }
}
