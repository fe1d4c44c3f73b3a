// Stand-in for the synthetic view properties of kotlin-android-extensions (gone in Kotlin 2) for the
// layout activity_intro_slider: each property finds its view by id on the activity,
// as IntroSliderActivity reads it.
package kotlinx.android.synthetic.main.activity_intro_slider

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.sydalin.garrotec.R

val Activity.btn_dismiss: Button
    get() = findViewById<Button>(R.id.btn_dismiss)!!

val Activity.btn_next: TextView
    get() = findViewById<TextView>(R.id.btn_next)!!

val Activity.layout_dots: FrameLayout
    get() = findViewById<FrameLayout>(R.id.layout_dots)!!

val Activity.pb_loading: ProgressBar
    get() = findViewById<ProgressBar>(R.id.pb_loading)!!

val Activity.view_pager: ViewPager2
    get() = findViewById<ViewPager2>(R.id.view_pager)!!
