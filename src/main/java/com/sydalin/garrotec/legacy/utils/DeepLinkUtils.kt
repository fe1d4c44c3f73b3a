/*
 * Turns a notification's data Bundle into the Intent that opens the matching screen, or null when
 * no screen fits. resolveDeepLinkIntent picks a path from the action type. The launch-activity
 * path finds a class by full name, or through a manifest lookup in resolveActivityClass.
 * buildDeepLinkIntent then either sends full course/module/lesson links to course details or
 * builds an intent for that class with extras from applyDeepLinkExtras. Some paths also write
 * launchSource and practiceSource on GarrotecApplication, and every intent from
 * buildDeepLinkIntent carries the notification flag set to true.
 */
package com.sydalin.garrotec.legacy.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.favourite_course.MyPracticesNetworkEntity
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import timber.log.Timber

object DeepLinkUtils {
    /**
     * The getter returns the same literal on each access, and that literal is also the value of
     * the three constants below.
     */
    val notificationExtraKey: String
        get() = "IS_SCREEN_OPENED_FROM_NOTIFICATION"

    // The screens opened from a deep link read the flag that buildDeepLinkIntent puts under
    // notificationExtraKey.
    const val DEEP_LINK_INTENT = "IS_SCREEN_OPENED_FROM_NOTIFICATION"
    const val IS_DEEP_LINK = "IS_SCREEN_OPENED_FROM_NOTIFICATION"
    const val KEY_LAUNCHED_FROM_DEEP_LINK = "IS_SCREEN_OPENED_FROM_NOTIFICATION"

    fun initialize() {
    }

    /**
     * Parses json into the object class given to it
     * NULLABLE!
     */
    private fun <T> parseJson(jsonString: String, classOfT:Class<T>): T? {
        // Returns null instead of throwing on any failure, including valid JSON that is not an
        // object, such as "[1]", where asJsonObject throws.
        return try {
            val gson = GsonBuilder().create()
            val json = JsonParser.parseString(jsonString).asJsonObject
            gson.fromJson(json, classOfT)
        } catch (mex: Exception) {
            null
        }
    }

    /**
     * condition to get class based on name provided
     *
     * @param packageContext context whose package holds the activity
     * @param className class name
     */
    fun resolveActivityClass(packageContext: Context, className: String?): Class<*>? {
        val targetIntent = Intent()
        val packageManager = packageContext.packageManager
        val packageName: String = packageContext.packageName
        // The short name is appended to the package name, so for package com.example and className
        // live_class the component looked up is com.example.live_class.
        targetIntent.component = ComponentName(packageName, "$packageName.$className")
        return try {
            val activityInfo = packageManager.getActivityInfo(
                targetIntent.component!!,
                PackageManager.GET_META_DATA
            )
            // A class comes back only when the manifest entry names a targetActivity, as an
            // activity-alias does; an entry without one, or a missing entry, lands in the catch
            // and yields null.
            val targetActivity = activityInfo.targetActivity
            Class.forName(targetActivity)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * to resolve all deep links and defined their intent
     *
     * @param packageContext context used to build the intent
     * @param data data of notification
     */
    fun resolveDeepLinkIntent(packageContext: Context, data: Bundle): Intent? {
        var targetIntent: Intent? = null
        // Each recognised action type below builds or returns an intent; an unknown or missing
        // type leaves targetIntent null, so the method returns null.
        val actionType: String? = data.getString("KEY_ACTION_TYPE")
        val auth = FirebaseUserAuth.getInstance()
        if ("OPEN_LINK" == actionType) targetIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(data.getString("PARAM_TARGET_URL"))
        ) else if ("OPEN_BRANCH_URL" == actionType) {
            targetIntent = Intent(packageContext, DeepLinkActivity::class.java)
            targetIntent.putExtra("branch", data.getString("PARAM_TARGET_URL"))
            targetIntent.putExtra("branch_force_new_session", true)
        } else if ("LAUNCH_ACTIVITY" == actionType) {
            // Only this action checks sign-in; a signed-out user gets null here, while links and
            // tools still resolve.
            if (!auth.isUserLoggedIn()) return null
            val activityName: String? = data.getString("PARAM_TARGET_ACTIVITY")
            // live_class is resolved only through the manifest lookup and returns at once, so it
            // never reaches buildDeepLinkIntent or gets the notification flag.
            if ("live_class" == activityName) {
                targetIntent = Intent(
                    packageContext,
                    resolveActivityClass(packageContext, activityName)
                )
                targetIntent.putExtra("LIVECLASS_ID", data.getString("LIVECLASS_ID"))
                return targetIntent
            }
            var activityClass: Class<*>?
            when (activityName) {
                "me_profile" -> {
                    targetIntent = HomeActivity.getIntent(packageContext)
                    targetIntent.putExtra("target_page", activityName)
                    return targetIntent
                }
                "songs" -> {
                    targetIntent = HomeActivity.getIntent(packageContext)
                    targetIntent.putExtra("target_page", activityName)
                    return targetIntent
                }
                "me_library" -> {
                    targetIntent = HomeActivity.getIntent(packageContext)
                    targetIntent.putExtra("target_page", activityName)
                    return targetIntent
                }
                "courses" -> {
                    targetIntent = HomeActivity.getIntent(packageContext)
                    targetIntent.putExtra("target_page", activityName)
                    return targetIntent
                }
                "sessions" -> {
                    targetIntent = HomeActivity.getIntent(packageContext)
                    targetIntent.putExtra("target_page", activityName)
                    return targetIntent
                }
            }
            if (activityName != null) {
                try {
                    // The name is first tried as a fully qualified class; if that fails, it is
                    // treated as a short name under the app package.
                    activityClass = Class.forName(activityName)
                } catch (classNotFoundException: ClassNotFoundException) {
                    Timber.d("Could not get the class for the given name: %s", classNotFoundException)
                    activityClass = resolveActivityClass(packageContext, activityName)
                }
            } else {
                activityClass = null
            }
            // If no class was found, the branch falls through to the final return, where
            // targetIntent is still null.
            if (activityClass != null) return buildDeepLinkIntent(
                packageContext,
                activityClass,
                data
            ) else Timber.d("The activity name provided is null")
        } else if ("OPEN_TOOL" == actionType) {
            // Each known tool name returns its screen's own intent; any other tool name falls
            // through and null is returned.
            if ("vocal_range_detector" == data.getString("PARAM_TARGET_TOOL")) return DalteZaActivity.getIntent(
                packageContext
            ) else if ("breath_monitor" == data.getString("PARAM_TARGET_TOOL")) return AlraVanActivity.getIntent(
                packageContext
            ) else if ("smart_nornelin" == data.getString("PARAM_TARGET_TOOL")) return SmartNornelinHomeActivity.getIntent(
                packageContext
            )
        }
        return targetIntent
    }

    /**
     * Exposed as a static method so Java callers can use it without going through the object
     * instance; it only delegates.
     */
    @JvmStatic
    fun getDeepLinkIntent(packageContext: Context, data: Bundle): Intent? = resolveDeepLinkIntent(packageContext, data)

    /**
     * Returns the same intent with extras added for the given target activity class
     */
    private fun applyDeepLinkExtras(intent: Intent, targetClass:Class<*>, data: Bundle): Intent {
        // Practice opens with the lesson, module and course ids copied from the PARAM_ keys, a
        // fixed scoring logic of 1 and the audio/m4a media type.
        if (targetClass == PracticeActivity::class.java) {
            GarrotecApplication.launchSource = "deep_link"
            GarrotecApplication.practiceSource = "deep_link"
            intent.putExtra("EvaluationActivityRect.LESSON_ID", data.getString("PARAM_LESSON_ID"))
            intent.putExtra(
                "com.sydalin.garrotec.legacy.activities.lessons.LessonsActivity.PARENT_MODULE_ID",
                data.getString("PARAM_MODULE_ID")
            )
            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
            intent.putExtra(
                "EvaluationActivityRect.ARG_COURSE_ID",
                data.getString("PARAM_COURSE_ID")
            )
            intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", data.getString("PARAM_MODULE_ID"))
        } else if (targetClass == CourseDetailsActivity::class.java) {
            GarrotecApplication.launchSource = "deep_link"
            GarrotecApplication.practiceSource = "deep_link"
            intent.putExtra("isNotification", true)
            intent.putExtra("course_id", data.getString("PARAM_COURSE_ID"))
        } else if (targetClass == PracticeOnBoardingActivity::class.java) {
            var lessonId: String?
            var lessonName: String?
            if (data.getString("data") != null) {
                val shJson = data.getString("data")
                val shMap = parseJson(shJson!!, MyPracticesNetworkEntity::class.java)

                lessonId = shMap?.uid
                lessonName = shMap?.title
            } else {
                lessonId = data.getString("shared_lesson_id")
                lessonName = data.getString("shared_lesson_name")
            }

            if (lessonId == null) {
                lessonId = data.getString("lesson_id")
            }
            if (lessonName == null) {
                lessonName = "Lesson"
            }

            val moduleId = data.getString("module_id")
            val courseId = data.getString("course_id")

            GarrotecApplication.launchSource = "deep_link"
            GarrotecApplication.practiceSource = "deep_link"
            // Without a lesson id, none of the practice extras are added, although the launch and
            // practice sources were already set above.
            if (lessonId != null) {
                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)

                if (moduleId != null) {
                    intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
                }

                if (courseId != null) {
                    intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
                }

                intent.putExtra(
                    "EvaluationActivityRect.SCORING_LOGIC",
                    1
                )
                intent.putExtra("lessoon_name", lessonName)
                intent.putExtra("step_title", lessonName)
                // The practice type is passed as its enum ordinal, so the reading side must map
                // the int back using the same enum order.
                intent.putExtra("practice_type", PracticeActivity.PracticeType.BYOC_SONG.ordinal)
            }
        }
        // Copied last, so any key in the bundle with the same name as an extra set above, such as
        // course_id, replaces that value.
        intent.putExtras(data)
        return intent
    }

    /**
     * Builds the Intent for actions with the provided extras
     */
    private fun buildDeepLinkIntent(appContext: Context, targetClass:Class<*>, data: Bundle): Intent {
        val courseId = data.getString("course_id")
        val moduleId = data.getString("module_id")
        val lessonId = data.getString("lesson_id")

        Timber.d("DEEPLINK_TO_LESSON :=> course_id: %s", courseId)
        Timber.d("DEEPLINK_TO_LESSON :=> module_id: %s", moduleId)
        Timber.d("DEEPLINK_TO_LESSON :=> lesson_id: %s", lessonId)

        var intent: Intent
        // When all three ids are present, the target class is ignored and course details opens
        // with course_id and lesson_id only. In that case, module_id is not passed, the bundle is
        // not copied and applyDeepLinkExtras is not run.
        if (!(courseId == null || moduleId == null || lessonId == null)) {
            intent = Intent(appContext, CourseDetailsActivity::class.java)
            intent.putExtra("course_id", courseId)
            intent.putExtra("lesson_id", lessonId)
        } else {
            intent = Intent(appContext, targetClass)
            intent = applyDeepLinkExtras(intent, targetClass, data)
        }
        // Set after either branch, so every intent built here carries the flag as true.
        intent.putExtra(notificationExtraKey, true)
        return intent
    }
}
