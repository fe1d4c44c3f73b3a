// Stand-in for the synthetic view properties of kotlin-android-extensions (gone in Kotlin 2) for the
// layout activity_curated_songs_details: each property finds its view by id on the activity,
// as CuratedSongsDetailsActivity reads it.
package kotlinx.android.synthetic.main.activity_curated_songs_details

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.sydalin.garrotec.R

/**
 * Unlike kotlin-android-extensions, which caches each view after its first lookup on the activity,
 * every read here calls findViewById again, and the !! throws NullPointerException in the getter
 * when the current layout has no view with that id.
 */
val Activity.btDontReEnroll: Button
    get() = findViewById<Button>(R.id.btDontReEnroll)!!

val Activity.btReEnrollAgain: Button
    get() = findViewById<Button>(R.id.btReEnrollAgain)!!

val Activity.btnBack: Button
    get() = findViewById<Button>(R.id.btnBack)!!

val Activity.btnFavouriteCourse: ImageView
    get() = findViewById<ImageView>(R.id.btnFavouriteCourse)!!

val Activity.ivPremiumCourse: ImageView
    get() = findViewById<ImageView>(R.id.ivPremiumCourse)!!

val Activity.courseProgress: com.mikhaellopez.circularprogressbar.CircularProgressBar
    get() = findViewById(R.id.courseProgress)!!

val Activity.ivCourseImage: ImageView
    get() = findViewById<ImageView>(R.id.ivCourseImage)!!

val Activity.layoutCourseContents: View
    get() = findViewById<View>(R.id.layoutCourseContents)!!

val Activity.layoutPracticePlan: View
    get() = findViewById<View>(R.id.layoutPracticePlan)!!

val Activity.nvCourseDetailsLayout: NestedScrollView
    get() = findViewById<NestedScrollView>(R.id.nvCourseDetailsLayout)!!

val Activity.popupReEnroll: View
    get() = findViewById<View>(R.id.popupReEnroll)!!

val Activity.progressShimmerLayout: ShimmerFrameLayout
    get() = findViewById<ShimmerFrameLayout>(R.id.progressShimmerLayout)!!

val Activity.recyclerViewCourseContents: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!

val Activity.recyclerViewPracticePlan: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!

val Activity.tickCompletedCourse: ImageView
    get() = findViewById<ImageView>(R.id.tickCompletedCourse)!!

val Activity.toolbar: View
    get() = findViewById<View>(R.id.toolbar)!!

val Activity.tvCourseContents: TextView
    get() = findViewById<TextView>(R.id.tvCourseContents)!!

val Activity.tvCoursename: TextView
    get() = findViewById<TextView>(R.id.tvCoursename)!!

val Activity.tvPracticePlan: TextView
    get() = findViewById<TextView>(R.id.tvPracticePlan)!!

val Activity.viewDividerCourseContents: View
    get() = findViewById<View>(R.id.viewDividerCourseContents)!!

val Activity.viewDividerPracticePlan: View
    get() = findViewById<View>(R.id.viewDividerPracticePlan)!!
