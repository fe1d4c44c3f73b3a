package com.sydalin.garrotec.ui

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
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

class Utils {

    companion object{

        /**
         * Shared by every showTooltipInfo call: false means the next runnable pass schedules the
         * dismissal, true means it dismisses.
         */
        private var tooltipShowing =   false
        fun isTooltipShowing():Boolean = tooltipShowing

        /**
         * Clears the selected position to -1 and turns selection off.
         */
        fun resetCourseSelection(){
            CoursesRepositoryImpl.Companion.setSelectedPosition(-1)
            CoursesRepositoryImpl.Companion.setSelectionEnabled(false)

        }
        fun resetCourseCounters(){
            CoursesRepositoryImpl.Companion.setCounter(0)
            CoursesRepositoryImpl.Companion.setCounterEnabled(false)
        }
        /**
         * Null gives "". Otherwise the value is rounded to two places and a whole result loses its
         * decimals: 3.0f gives "3", 2.5f gives "2.5", 1.239f gives "1.24".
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
                        // DecimalFormat uses the default locale; if its text can't be parsed back,
                        // e.g. with a comma separator, the catch returns the unrounded toString
                        // text.
                        val df = DecimalFormat("0.00")
                        val formatedValue =df.format(value)
                        var parsedValue = formatedValue.toFloat()
                        if(parsedValue.toInt().toFloat()==parsedValue){
                            var v1 = parsedValue.toInt()
                            return v1.toString()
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


        fun setTooltipShowingValue(value: Boolean) {
            tooltipShowing = value
        }

        fun shareText(
            context: Context,
            option: String,
            sharedValue: String?,
            displayName: String?,
            apiResponse: String?
        ) {
            val text = displayName
            // Nothing is shared unless sharedValue, displayName and apiResponse are all non-null.
            if(sharedValue!=null && apiResponse!=null && text!=null){
                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text + " \n" + apiResponse)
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

        fun shareCourseLink(context: Context, courseId: String?, displayName: String?) {
            val diplinkUri = Uri.Builder()
                .scheme("https")
                .authority("links.example")
                .appendPath("view_course")
                .appendQueryParameter("course_id", courseId)
                .build()
            val course_url = diplinkUri.toString()
            val text = displayName
            // Nothing is shared unless both courseId and displayName are non-null.
            if (courseId != null && text != null) {
                val sharingIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text + " \n" + course_url)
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

        fun showErrorTooltip(activity: Activity?, message: String?) {
            if (activity == null) {
                return
            }
            // -1 means the screen size hasn't been measured yet, so it is measured once here.
            if (GarrotecApplication.screenHeight == -1)
            {
                ViewUtils.initScreenSize(activity)
            }
            // Offset from the center gravity, e.g. a 2400 px screen gives 800 px.
            val bottomMargin = GarrotecApplication.screenHeight / 3
            try {
                val inflater = activity.layoutInflater
                val view = inflater.inflate(
                    R.layout.layout_tooltip_error,
                    activity.findViewById<ViewGroup>(R.id.custom_toast_msg)
                )


                (view.findViewById<View>(R.id.text) as TextView).text = message
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.dismiss_pop_up)
                // The fourth argument makes the popup focusable.
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)
                popWindow.isTouchable = true
                popWindow.isOutsideTouchable = true

                dismiss_pop_up.setOnClickListener {
                    popWindow.dismiss()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showPremiumBottomSheet(context: Context , origin: String = "premium_course_search") {
            val premiumCoursePopup =
                BottomSheetDialog(context, R.style.BottomSheetDialog)
            premiumCoursePopup.setContentView(R.layout.premium_course_bottom_sheet)
            val getPremiumBtn = premiumCoursePopup.findViewById<Button>(R.id.get_premium_btn)
            val closePremiumCoursePopup = premiumCoursePopup.findViewById<ImageView>(R.id.closePremiumCoursePopup)
            // origin goes to the premium screen under "launched_get_premium_from", and the sheet
            // closes once that screen is started.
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

            fun showRewardNotification(context: Context, rewardType: String, point: String) {
            val remoteView = RemoteViews(context.packageName, R.layout.layout_rewards_heads_up)

            //title
            var title = context.getString(R.string.whoo_hoo)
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
            // Request code 0 with the same receiver intent means later calls update the existing
            // PendingIntent instead of adding another one.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteView.setOnClickPendingIntent(R.id.knowYourScoreBtn, pendingIntent)

            // Create notification channel
            val channelID = "channel_id_rewards"
            val channelName = "Reward Notification"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notification channels exist from Android O on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelID, channelName, importance)
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.createNotificationChannel(channel)
            }

            // Create notification using NotificationCompat.Builder
            val builder = NotificationCompat.Builder(context, channelID).apply {
                o(remoteView)
                A(R.drawable.ic_garrotec_notification)
                y(2)
                p(-1)
                g(true)
                F(2000L)
            }


            // Build and notify
            val notification = builder.build()
            val NOTIFICATION_ID = NotificationHelper.notificationId
            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(NOTIFICATION_ID.toInt(), notification)


            // Resetting the reward type and points:
            GarrotecApplication.rewardType = null
            GarrotecApplication.rewardPoints = null

            GarrotecApplication.prefs.edit().putString("reward_type", null).apply()
            GarrotecApplication.prefs.edit().putString("reward_points", null).apply()
        }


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
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.dismiss_pop_up)
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                // Not focusable and not outside-touchable, so touches outside reach the activity
                // and don't dismiss the popup.
                popWindow.isOutsideTouchable= false
                popWindow.isFocusable = false
                popWindow.isTouchable=true
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)
                // Called after the window is shown and before the click listener is set; the icon
                // click only forwards to the callback, so dismissing is up to it.
                emailUsTooltipWarningCallBack.onTooltipBound(popWindow,dismiss_pop_up)
                dismiss_pop_up.setOnClickListener {
                    emailUsTooltipWarningCallBack.onTooltipAction(popWindow)
                }

            }catch (e: Exception){
                e.printStackTrace()
            }
        }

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
                val dismissHandler = Handler()
                popWindow.dismiss()
                dismissHandler.removeCallbacksAndMessages(null)
                setTooltipShowingValue(false)
                // The flag is reset to false just before showing, so the runnable's first pass
                // schedules the dismissal instead of dismissing at once.
                popWindow.showAtLocation(view, Gravity.CENTER, 0, bottomMargin)

                // First run marks the tooltip as shown and reschedules; the next run dismisses it
                val r: Runnable = object : Runnable {
                    override fun run() {
                        try {
                            if (!isTooltipShowing()) {
                                setTooltipShowingValue(true)
                                dismissHandler.postDelayed(this, 2000)
                            } else {
                                popWindow.dismiss()
                                dismissHandler.removeCallbacks(this)
                                setTooltipShowingValue(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                ThreadHelper.runOnUiThread(r);
            }catch (ex :WindowManager.BadTokenException){
               ex.printStackTrace()
            }
        }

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
                val dismiss_pop_up = view.findViewById<ImageView>(R.id.ivWarning)
                val popWindow = PopupWindow(
                    view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true
                )
                // Tapping the warning icon dismisses the popup.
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
          * onTooltipBound gets the shown window and its dismiss icon; onTooltipAction runs when
          * that icon is tapped.
          */
         interface TooltipErrorWithActionCallBack{

             fun onTooltipBound(popupWindow: PopupWindow,imageButton: ImageView)
            fun onTooltipAction(popupWindow: PopupWindow)
        }

        /**
         * Every title, the last included, is followed by ", ": ["Pop", "Folk"] gives "Pop, Folk,
         * "; null or empty gives "".
         */
        fun joinSongTags(tags: List<SongTag>?): String {
            var tagText = ""
            if(tags != null) {
                for (i in tags){
                    tagText += i.getTagTitle() + ", "
                }
            }
            return tagText
        }

        /**
         * Truncates toward zero: 10 dp at density 2.625 gives 26.25 and so 26 px.
         */
        fun dpToPx(dp:Int , displayMetrics: DisplayMetrics):Int{
            val px = (dp * displayMetrics.density).toInt()
            return px
        }

        /**
         * Same result as dpToPx, with the arguments swapped.
         */
        fun pxFromDp(displayMetrics: DisplayMetrics,dp: Int):Int{
            return (dp * displayMetrics.density).toInt()
        }

        fun extractYoutubeVideoId(ytUrl: String?): String? {
            val pattern =
                "^((?:https?:)?//)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be|youtube-nocookie.com))(/(?:[\\w\\-]+\\?v=|feature=|watch\\?|e/|embed/|v/)?)([\\w\\-]+)(\\S+)?\$"
            val compiledPattern =
                Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = compiledPattern.matcher(ytUrl)
            return if (matcher.matches()) {
                matcher.group(5)
            } else null
        }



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
            // With no input, the stored user shruti is loaded first.
            if(userShruti == null){
                GarrotecApplication.loadUserShruti()
                userShruti = GarrotecApplication.getUserShruti()
            }
            Timber.d("User shruti:$userShruti")
            // Mode 2 with a tonic option replaces targetList with the expanded option list.
            if (GarrotecApplication.dupmMode == 2) {
                if (GarrotecApplication.dupmTonicOption != null) {
                    shrutiList =
                        com.sydalin.garrotec.legacy.utils.Utils.expandShrutiList(
                            GarrotecApplication.dupmTonicOption, map
                        )
                }
            }

            // An empty or unreadable shruti only shows a toast; the search below still runs.
            if (userShruti == null || userShruti?.isEmpty() == true) {
                if (activity != null) {
                    ViewUtils.showToast(
                        activity,
                        activity.applicationContext.getString(R.string.cannot_read_your_shruti),
                        250
                    )
                }
            } else {
                // Sharps are stored with "s" in place of "#" (e.g. "C#3" becomes "Cs3"); the
                // result is saved locally and sent as the "tonic" property.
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
            // A bare "E" with no octave is stored and sent as "E3".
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
            // At least one name in shrutiList must be a key of map, or narrowedList stays empty
            // and the final fallback to narrowedList[0] throws.
            val userShrutiObj = map[userShruti]
            val smallestShrutiDifference = 1000000f
            val narrowedList = ArrayList<Shruti>()
            var minDifference = smallestShrutiDifference
            // Targets missing from map are skipped, and every target tied at the smallest distance
            // is kept, so narrowedList holds all equally close candidates.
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
            for (i in narrowedList.indices) {
                if (allowedShrutiList == null || narrowedList[i].getName() == null) continue
                if (allowedShrutiList.contains(narrowedList[i].getName())) {
                    allowedShrutiListOnly.add(narrowedList[i])
                }
            }
            if (allowedShrutiListOnly.size == 1) {
                return allowedShrutiListOnly[0]
            }

            //Otherwise select the allowed one with the lowest octave
            Collections.sort(allowedShrutiListOnly,
                Comparator { o1, o2 -> if (o1.getOctave() < o2.getOctave()) -1 else 1 })
            var result: Shruti?
            result = try {
                allowedShrutiListOnly[0]
            } catch (e: Exception) {
                narrowedList[0]
            }
            return result
        }


        fun getFileChecksum(context: Context?, path: String?): String {
            try {
                // Success returns 128 lowercase hex characters for the 64-byte SHA-512 digest.
                val digest = MessageDigest.getInstance("SHA-512")
                val bytes = readFileBytes(context, path)
                val checksum = digest.digest(bytes)
                return bytesToHex(checksum)
            } catch (exception: Exception) {
                // Any failure, including null bytes from readFileBytes, returns the exception's
                // message instead of a digest, or "null" if the message is null.
                return exception.message.toString()
            }
        }

        @Throws(IOException::class)
        fun readFileBytes(context: Context?, path: String?): ByteArray? {
            // context is only checked for null; a null context gives null bytes.
            if (context == null) {
                return null
            }
            var fileInputStream: FileInputStream? = null
            try {
                // A null path throws here from !!; a missing file returns null, and other
                // IOExceptions propagate to the caller.
                val file = File(path!!)
                fileInputStream = FileInputStream(file)
                val byteArrayOutputStream = ByteArrayOutputStream()
                var r: Int
                while (fileInputStream.read().also { r = it } != -1) {
                    byteArrayOutputStream.write(r)
                }
                return byteArrayOutputStream.toByteArray()
            } catch (fileNotFoundException: FileNotFoundException) {
            }
            return null
        }

        fun bytesToHex(data: ByteArray): String {
            val hexString = StringBuilder()
            for (b in data) {
                // Masking with 0xff stops sign extension, so byte -1 becomes "ff" and not
                // "ffffffff"; a single digit gets a leading 0, e.g. 10 gives "0a".
                val hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length == 1) hexString.append('0')
                hexString.append(hex)
            }
            return hexString.toString()
        }

        /**
         * Null, 0, negative values and anything above 100 all stay "average"; 59 is
         * "less_than_average", 60 is "more_than_average" and 80 is "best_score".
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
            return RemoteConfigRepoImpl.getInstance().getString("youtube_api_developer_key")
        }

        fun isMentorPlanAvailable(): Boolean {
            val availableRanga2Plans = RemoteConfigRepoImpl.getInstance()
                .getString("available_mentor_plans")
            val activePlanId: String? = GarrotecApplication.prefs.getString("active_plan_id", "")
            // Plan ids must match exactly; entries are not trimmed, so the config list should have
            // no spaces after commas.
            val planIdList = availableRanga2Plans.split(",")
            return planIdList.contains(activePlanId)
        }
        @JvmStatic
        fun isFacebookInstalled(context: Context): Boolean {
            val packageManager = context.packageManager
            return try {
                // A NameNotFoundException is the only not-installed signal here.
                packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Three states: true for "with_mentor", false for "without_mentor", null when unset or
         * anything else.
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
            // With CLEAR_TOP and SINGLE_TOP, an existing instance already on the stack is reused
            // and receives this intent in onNewIntent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
            intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
            intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
            intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
            intent.putExtra("stars_earned", scoreLevel)
            // The receiver gets the enum ordinal, so reordering PracticeType changes which type it
            // reads.
            intent.putExtra("practice_type", PracticeActivity.PracticeType.COURSE.ordinal)
            intent.putExtra("has_course_type_variant", isCourseVariant)
            // The cast throws ClassCastException unless the list's runtime class is Serializable,
            // as ArrayList is.
            intent.putExtra("course_lesson_list", lessonList as Serializable)
            intent.putExtra("current_selected_lesson_position", position)
            return intent
        }

        /**
         * A null imageView means nothing is loaded.
         */
        fun loadImage(imageView: ImageView?, url: String) {
            imageView?.let {
                GlideApp.with(it.context).load(url)
                    .V(R.drawable.default_garrotec_placeholder)
                    .into(imageView)
            }

        }
    }


}
