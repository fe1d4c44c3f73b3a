// Stand-in for the synthetic view properties of kotlin-android-extensions (gone in Kotlin 2) for the
// layout layout_practice_feedback: each property finds its view by id on the inflated view,
// as FeedbackView reads it.
// segmentsAnimationView and segmentsAnimationViewBackground, typed by the app's own
// SegmentsAnimationView, are declared in FeedbackView.
package kotlinx.android.synthetic.main.layout_practice_feedback.view

import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R

/**
 * A missing id throws NullPointerException here, where the plugin's property gives null. Like the
 * plugin's properties on a View, these look the view up again on every read.
 */
val View.bLearn: View
    get() = findViewById<View>(R.id.bLearn)!!

val View.bListen: View
    get() = findViewById<View>(R.id.bListen)!!

val View.bPerform: View
    get() = findViewById<View>(R.id.bPerform)!!

val View.bPracticeMenuLeft: TextView
    get() = findViewById<TextView>(R.id.bPracticeMenuLeft)!!

val View.bPracticeMenuRight: TextView
    get() = findViewById<TextView>(R.id.bPracticeMenuRight)!!

val View.cpbLoading: CircularProgressBar
    get() = findViewById<CircularProgressBar>(R.id.cpbLoading)!!

val View.elvSegmentsToImprove: ExpandableListView
    get() = findViewById<ExpandableListView>(R.id.elvSegmentsToImprove)!!

val View.ivGarrotecMasscot: ImageView
    get() = findViewById<ImageView>(R.id.ivGarrotecMasscot)!!

val View.ivGarrotecMasscotWhileDownloading: ImageView
    get() = findViewById<ImageView>(R.id.ivGarrotecMasscotWhileDownloading)!!

val View.ratingBar: RatingBar
    get() = findViewById<RatingBar>(R.id.ratingBar)!!

val View.tipText: TextView
    get() = findViewById<TextView>(R.id.tipText)!!

val View.tipTextWhileDownloading: TextView
    get() = findViewById<TextView>(R.id.tipTextWhileDownloading)!!

val View.tipsLayout: View
    get() = findViewById<View>(R.id.tipsLayout)!!

val View.tipsLayoutWhileDownloading: View
    get() = findViewById<View>(R.id.tipsLayoutWhileDownloading)!!

val View.tipsTitle: TextView
    get() = findViewById<TextView>(R.id.tipsTitle)!!

val View.tipsTitleWhileDownloading: TextView
    get() = findViewById<TextView>(R.id.tipsTitleWhileDownloading)!!

val View.tvLessonName: TextView
    get() = findViewById<TextView>(R.id.tvLessonName)!!

val View.tvLessonType: TextView
    get() = findViewById<TextView>(R.id.tvLessonType)!!

val View.tvModuleName: TextView
    get() = findViewById<TextView>(R.id.tvModuleName)!!

val View.tvNoStars: TextView
    get() = findViewById<TextView>(R.id.tvNoStars)!!

val View.tvScoreText: TextView
    get() = findViewById<TextView>(R.id.tvScoreText)!!

val View.tvImprovedSegmentNumber: TextView?
    get() = findViewById<TextView>(R.id.tvImprovedSegmentNumber)

val View.layoutImprovedSegments: View?
    get() = findViewById<View>(R.id.layoutImprovedSegments)

val View.guidTipsContentView: View?
    get() = findViewById<View>(R.id.guidTipsContentView)
