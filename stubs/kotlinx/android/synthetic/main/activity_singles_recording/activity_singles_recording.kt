// Stand-in for the synthetic view properties of kotlin-android-extensions (gone in Kotlin 2) for the
// layout activity_singles_recording: each property finds its view by id on the activity,
// as SingleChallengeVideoRecorderActivity reads it.
package kotlinx.android.synthetic.main.activity_singles_recording

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.sydalin.garrotec.R

/**
 * No view is cached, unlike the plugin: each read calls findViewById anew, and the !! throws
 * NullPointerException when the id is missing from the current layout.
 */
val Activity.btnCloseRecorder: Button
    get() = findViewById<Button>(R.id.btnCloseRecorder)!!

val Activity.btnExoSeekBar: SeekBar
    get() = findViewById<SeekBar>(R.id.btnExoSeekBar)!!

val Activity.btnShare: Button
    get() = findViewById<Button>(R.id.btnShare)!!

val Activity.cLSinglesDetail: View
    get() = findViewById<View>(R.id.cLSinglesDetail)!!

val Activity.glTexture: View
    get() = findViewById<View>(R.id.glTexture)!!

val Activity.ivExoPlay: ImageView
    get() = findViewById<ImageView>(R.id.ivExoPlay)!!

val Activity.ivStar1: ImageView
    get() = findViewById<ImageView>(R.id.ivStar1)!!

val Activity.ivStar2: ImageView
    get() = findViewById<ImageView>(R.id.ivStar2)!!

val Activity.ivStar3: ImageView
    get() = findViewById<ImageView>(R.id.ivStar3)!!

val Activity.ivUserImage: ImageView
    get() = findViewById<ImageView>(R.id.ivUserImage)!!

val Activity.llExoPlayer: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llExoPlayer)!!

val Activity.pbUpdate: ProgressBar
    get() = findViewById<ProgressBar>(R.id.pbUpdate)!!

val Activity.tvBestForUpdate: TextView
    get() = findViewById<TextView>(R.id.tvBestForUpdate)!!

val Activity.tvExoDuration: TextView
    get() = findViewById<TextView>(R.id.tvExoDuration)!!

val Activity.tvProgressUpdate: TextView
    get() = findViewById<TextView>(R.id.tvProgressUpdate)!!

val Activity.tvRenderingUpdate: TextView
    get() = findViewById<TextView>(R.id.tvRenderingUpdate)!!

val Activity.tvSinglesAlbumName: TextView
    get() = findViewById<TextView>(R.id.tvSinglesAlbumName)!!

val Activity.tvSinglesSongName: TextView
    get() = findViewById<TextView>(R.id.tvSinglesSongName)!!

val Activity.tvSinglesUserName: TextView
    get() = findViewById<TextView>(R.id.tvSinglesUserName)!!
