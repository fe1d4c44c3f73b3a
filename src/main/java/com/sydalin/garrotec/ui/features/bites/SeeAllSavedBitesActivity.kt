/*
 * Shows the user's saved bites in a three-column grid and opens BitesVideoActivity at the tapped
 * position. BytesViewModel drives the loading: onResume and reaching the bottom of the grid both
 * call loadSavedBites. savedBitesLive then pushes each result into savedByteList and the adapter.
 * An empty result hides the grid rather than closing the screen.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.views.GridSpacingItemDecoration
import com.sydalin.garrotec.ui.viewmodels.BytesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class SeeAllSavedBitesActivity : Hilt_SeeAllSavedBitesActivity() {

    lateinit var savedBitesAdapter: SavedBitesAdapter
    private val viewModel: BytesViewModel by viewModels()

    var savedByteList: List<VideoData> = mutableListOf()

    private val byteClickListener = object : SavedBitesAdapter.ByteClickListener {
        override fun onByteClick(data: VideoData, position: Int) {
            // Handle byte click
            val intent = Intent(this@SeeAllSavedBitesActivity, BitesVideoActivity::class.java)
            // The player's title is the fixed saved-bites string, not an artist name.
            intent.putExtra("bite_video_title", getString(R.string.saved_bites))
            intent.putExtra("current_bite_position", position)
            // Sends the last list from savedBitesLive, so the position indexes the same items that
            // the adapter shows.
            intent.putExtra("bite_list", savedByteList as Serializable)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_all_saved_bites)
        setupRecyclerView()
        setupBackButton()

        // observeViewModel runs after setupRecyclerView, so savedBitesAdapter exists before the
        // first emission reaches it.
        observeViewModel()
    }

    override fun onResume() {
        // Runs every time the screen returns to the foreground, so the grid is reloaded each time.
        viewModel.loadSavedBites()
        super.onResume()
    }

    private fun setupRecyclerView() {
        // The adapter gets savedByteList itself as its backing list.
        savedBitesAdapter = SavedBitesAdapter(savedByteList as MutableList<VideoData>, byteClickListener)
        findViewById<RecyclerView>(R.id.rvSeeAllSavedBites)!!.apply {
            layoutManager = GridLayoutManager(this@SeeAllSavedBitesActivity, 3)
            // Keeps a second spacing decoration from being stacked on the same RecyclerView.
            if(itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(3, false, this@SeeAllSavedBitesActivity, R.dimen.saved_bites_spacing)
                )
            }
            adapter = savedBitesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Runs when scrolling has stopped and the last row is in view, and then
                        // requests saved bites again.
                        if (!recyclerView.canScrollVertically(1)) {
                            // User has reached the bottom
                            // Load more bites
                            viewModel.loadSavedBites()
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
        viewModel.savedBitesLive.observe(this) {
            savedByteList = it
            // An empty list only hides the grid; a non-empty list shows the grid and replaces the
            // adapter's items.
            if (savedByteList.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.rvSeeAllSavedBites)?.visibility = View.VISIBLE
                savedBitesAdapter.updateItems(savedByteList)
            } else {
                findViewById<RecyclerView>(R.id.rvSeeAllSavedBites)?.visibility = View.GONE
            }
        }
    }
}
