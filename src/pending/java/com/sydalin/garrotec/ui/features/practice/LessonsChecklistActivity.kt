package com.sydalin.garrotec.ui.features.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Surface
import androidx.compose.ui.res.colorResource
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.learning_singing_survey.ui.theme.GarrotecTheme
import java.io.Serializable
import timber.log.Timber

class LessonsChecklistActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Keys written here must match those read in onCreate.
         */
        fun start(context: Context, checkList: ArrayList<String>, mLessonList: List<*>, lessonTitle: String, i: Int) {
            val intent = Intent(context, LessonsChecklistActivity::class.java)
            intent.putStringArrayListExtra("checklist", checkList)
            Timber.d("onLessonClicked 12")
            // The list is cast to Serializable, so a list whose runtime class is not serializable
            // throws ClassCastException here.
            intent.putExtra("lessons_list", mLessonList as Serializable)
            Timber.d("onLessonClicked 1")
            intent.putExtra("next_lessons_pos", i)
            Timber.d("onLessonClicked 13")
            // The lesson title travels under "next_lesson_id" and is later logged as
            // "checklist_title".
            intent.putExtra("next_lesson_id", lessonTitle)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("GarrotecTheme onLessonClicked")

        setContent {
            GarrotecTheme(false) {
                Surface(color = colorResource(id = R.color.colorPrimary)) {
                    val checkList = intent.getStringArrayListExtra("checklist")
                    // Missing extras fall back: no lessons list gives an empty list, no position
                    // gives 0, no id gives an empty string.
                    val mLessonList = (intent.getSerializableExtra("lessons_list") as List<*>?).orEmpty()
                    val nextLessonPos = intent.getIntExtra("next_lessons_pos", DEFAULT_INDEX)
                    val nextLessonId = intent.getStringExtra("next_lesson_id") ?: ""

                    // Throws NullPointerException if launched without a "checklist" extra; only
                    // this extra has no fallback.
                    CheckListScreen(checkList!!, mLessonList, this@LessonsChecklistActivity, nextLessonPos, nextLessonId)
                    val collection = GarrotecApplication.EMPTY_TEXT_SECONDARY
                    val params = Bundle()
                    params.putString("checklist_title", nextLessonId)
                    params.putString("collection", collection)
                    AnalyticsUtils.sendAnalytics(
                        params,
                        "checklist_opened"
                    )
                }

            }

        }
    }

}
