/*
 * Shows a grid of bites from one artist, with the artist's name and round profile picture above
 * it; the artist's VideoData arrives in the intent under "bite_artist_data". On each onResume the
 * screen shows a full-screen loader and asks BytesViewModel for the artist's bites; reaching the
 * bottom of the grid asks again. Results arrive through getBitesLiveData, which hides the loader
 * and refills the adapter, while artistResponseLive fills the bite count subtitle. Tapping a bite
 * opens BitesVideoActivity with the current list and the tapped position. Leaving through back
 * clears the artist bites held by the view model.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.views.GridSpacingItemDecoration
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.BytesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class SeeAllBitesFromArtistActivity : Hilt_SeeAllBitesFromArtistActivity() {
    lateinit var savedBitesAdapter: SavedBitesAdapter
    private val viewModel: BytesViewModel by viewModels()
    lateinit var fullScreenLoading: FullScreenLoading

    /**
     * Stays null when the intent has no artist extra; in that case no load is ever requested and
     * the header gets no name.
     */
    private var artistData: VideoData? = null

    /**
     * Holds the latest list from the view model. A tap sends this list, and updateItems copies the
     * same list into the adapter, so the tapped position points at the same item in both.
     */
    var byteList: List<VideoData> = mutableListOf()

    private val byteClickListener = object : SavedBitesAdapter.ByteClickListener {
        override fun onByteClick(data: VideoData, position: Int) {
            AnalyticsUtils.logBytesPlaySource("artist_view")
            // Handle byte click
            val intent = Intent(this@SeeAllBitesFromArtistActivity, BitesVideoActivity::class.java)
            intent.putExtra("current_bite_position", position)
            // The list is cast to Serializable so it can travel as an extra, and the tapped index
            // goes with it in "current_bite_position".
            intent.putExtra("bite_list", byteList as Serializable)
            intent.putExtra("bite_video_title", artistData?.artistName)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all_bites_from_artist)
        fullScreenLoading = FullScreenLoading(this, null)

        if(intent.getSerializableExtra("bite_artist_data") != null) {
            artistData = intent.getSerializableExtra("bite_artist_data") as VideoData
        }

        // setupViews must run after artistData is read, because the header is filled from it. It
        // must also run before observeViewModel, so savedBitesAdapter is initialized before any
        // data arrives.
        setupViews()
        setupBackButton()

        observeViewModel()
    }

    override fun onResume() {
        fullScreenLoading.show()
        // Reloads on every resume, including when the user returns from the video screen; the
        // loader stays up until getBitesLiveData emits.
        artistData?.let {viewModel.loadBitesFromArtist(it)}
        super.onResume()
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.tvArtistTitle)!!.text = artistData?.artistName
        GlideApp.with(findViewById<ImageView>(R.id.ivByteCreatorProfilePic)!!.context)
            .load(artistData?.artistProfilePicUrl)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_img_placeholder_banner)
            .into(findViewById<ImageView>(R.id.ivByteCreatorProfilePic)!!)

        // The adapter gets byteList itself as its backing list.
        savedBitesAdapter = SavedBitesAdapter(byteList as MutableList<VideoData>, byteClickListener)
        findViewById<RecyclerView>(R.id.rvSeeAllBitesFromArtist)!!.apply {
            layoutManager = GridLayoutManager(this@SeeAllBitesFromArtistActivity, 3)
            // Keeps a second spacing decoration from being stacked on the same RecyclerView.
            if(itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(3, false, this@SeeAllBitesFromArtistActivity, R.dimen.saved_bites_spacing)
                )
            }
            adapter = savedBitesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs when scrolling stops and the grid cannot move further down, meaning the
                    // last row is in view, and then asks for more of the artist's bites.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(1)) {
                            // User has reached the bottom
                            // Load more bites
                            artistData?.let {viewModel.loadBitesFromArtist(it)}
                        }
                    }

                }
            })
        }
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observeViewModel() {

        viewModel.artistResponseLive.observe(this) {
            // Builds the subtitle from the total count and a localized word, for example "12
            // bites".
            findViewById<TextView>(R.id.tvArtistSubTitle)?.text = "${it.totalNumberOfBites} ${getString(R.string.bites_small)}"
        }
        viewModel.getBitesLiveData().observe(this) {
            fullScreenLoading.hide()
            // A null or empty result counts as a failure: the user sees a toast and the screen
            // closes.
            if (it != null && it.isNotEmpty()) {
                byteList = it

                if (byteList.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.rvSeeAllBitesFromArtist)?.visibility = View.VISIBLE
                    savedBitesAdapter.updateItems(byteList)
                } else {
                    findViewById<RecyclerView>(R.id.rvSeeAllBitesFromArtist)?.visibility = View.GONE
                }
            } else {
                Toast.makeText(this, "Something went wrong, please try again!", Toast.LENGTH_SHORT).show()
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Clears the view model's artist bites before leaving; the back arrow and the failure path
        // both go through here.
        viewModel.clearArtistBites()
        super.onBackPressed()
    }

    companion object
}
