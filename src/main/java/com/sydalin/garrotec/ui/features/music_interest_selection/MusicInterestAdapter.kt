/*
 * Shows music interests as RecyclerView rows of three cards, each with a title, a Glide-loaded
 * image and a selection badge. The adapter keeps one flat list in musicInterests. Row r covers
 * indices 3r to 3r+2, so every bind and click handler maps a row position back into that list. A
 * card click flips isSelected on the model itself, asks for a full redraw, and then reports the
 * change to the MusicInterestClickListener through a handler post. Callers push new data through
 * updateMusicInterests, which refills the same list, or replaceMusicInterests, which swaps in a
 * new list object.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.MusicInterestModel
import timber.log.Timber

/**
 * Takes the interest list by reference, together with the listener that receives every selection
 * change.
 */
class MusicInterestAdapter(
    musicInterestList: MutableList<MusicInterestModel>,
    val musicInterestClickListener: MusicInterestClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as the very list object passed to the constructor. Until replaceMusicInterests swaps
     * it, the clear and addAll in updateMusicInterests also change the caller's list.
     */
    var musicInterests = musicInterestList

    /**
     * Both callbacks get the model, its flat index, the flat index of the last item in its row,
     * and the row number. For row 2, card two, those are 7, 8 and 2.
     */
    interface MusicInterestClickListener {
        fun onItemSelected(
            musicInterest: MusicInterestModel,
            position: Int,
            musicInterestPosition: Int,
            rowPosition: Int // Have to pass this too because there are multiple items in each row
        )

        fun onItemDeselected(
            musicInterest: MusicInterestModel,
            position: Int,
            musicInterestPosition: Int,
            rowPosition: Int // Have to pass this too because there are multiple items in each row
        )
    }

    /**
     * Refills the list in place and picks how the RecyclerView is told about it. With isDelete,
     * adapter positions insertionPosition + 1 and, if isInsert, insertionPosition + 2 are marked
     * changed, and a full refresh follows 250 ms later. Otherwise the full refresh is immediate.
     */
    fun updateMusicInterests(
        newMusicInterestList: MutableList<MusicInterestModel>,
        insertionPosition: Int,
        isInsert: Boolean,
        isDelete: Boolean
    ) {
        // Clearing before addAll leaves exactly the new items, in their order, with their own
        // isSelected flags.
        musicInterests.clear()
        musicInterests.addAll(newMusicInterestList)
        if (isDelete) {
            notifyItemChanged(insertionPosition + 1)
            if (isInsert) {
                notifyItemChanged(insertionPosition + 2)
            }
            // The delayed refresh is queued on the calling thread's looper, so it runs only after
            // this method has returned.
            Handler().postDelayed({
                notifyDataSetChanged()
            }, 250)
        } else {
            notifyDataSetChanged()
        }
    }


    /**
     * Holds the three card slots of one row. Each view is nullable and every use goes through a
     * safe call, so a layout missing one of these ids simply skips that part of the slot.
     */
    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleOne: TextView? = itemView.findViewById(R.id.tvMusicInterestOne)
        var selectedImageOne: ImageView? = itemView.findViewById(R.id.selectedMusicInterestOneImage)
        var selectedCardOne: CardView? = itemView.findViewById(R.id.selectedMusicInterestOne)
        var cardOne: ConstraintLayout? = itemView.findViewById(R.id.cardMusicInterestOne)

        var titleTwo: TextView? = itemView.findViewById(R.id.tvMusicInterestTwo)
        var selectedImageTwo: ImageView? = itemView.findViewById(R.id.selectedMusicInterestTwoImage)
        var selectedCardTwo: CardView? = itemView.findViewById(R.id.selectedMusicInterestTwo)
        var cardTwo: ConstraintLayout? = itemView.findViewById(R.id.cardMusicInterestTwo)

        var titleThree: TextView? = itemView.findViewById(R.id.tvMusicInterestThree)
        var selectedImageThree: ImageView? = itemView.findViewById(R.id.selectedMusicInterestThreeImage)
        var selectedCardThree: CardView? = itemView.findViewById(R.id.selectedMusicInterestThree)
        var cardThree: ConstraintLayout? = itemView.findViewById(R.id.cardMusicInterestThree)
    }

    /**
     * Points musicInterests at a fresh list holding the new items and leaves the previous list
     * object as it was. It then redraws every row.
     */
    fun replaceMusicInterests(
        newMusicInterestList: MutableList<MusicInterestModel>,
        insertionPosition: Int,
        isInsert: Boolean
    ) {
        Timber.d("MUSIC_LIST_SIZE :=> BEFORE: ${newMusicInterestList.size}")
        musicInterests = mutableListOf()
        Timber.d("MUSIC_LIST_SIZE :=> AFTER: ${newMusicInterestList.size}")
        musicInterests.addAll(newMusicInterestList)
        notifyDataSetChanged()
    }

    /**
     * Integer division drops a partial last row. With 10 items there are 3 rows, and item 9 is
     * never shown. This also keeps bindRow's +2 index inside the list.
     */
    override fun getItemCount(): Int = musicInterests.size / 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRow(holder as MentorLessonsViewHolder, position)
    }

    // Each row shows three music interests: position * 3, position * 3 + 1 and position * 3 + 2
    fun bindRow(musicInterestViewHolder: MentorLessonsViewHolder, position: Int) {
        musicInterestViewHolder.titleOne?.text = musicInterests[position * 3].title
        musicInterestViewHolder.titleTwo?.text = musicInterests[(position * 3) + 1].title
        musicInterestViewHolder.titleThree?.text = musicInterests[(position * 3) + 2].title

        // Glide loads each badge image from the item's url, caching on disk and showing the
        // placeholder until the image arrives. The application context is used, not the view's.
        musicInterestViewHolder.selectedImageOne?.let {
            GlideApp
                .with(GarrotecApplication.appContext)
                .load(musicInterests[position * 3].url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }

        musicInterestViewHolder.selectedImageTwo?.let {
            GlideApp
                .with(GarrotecApplication.appContext)
                .load(musicInterests[(position * 3) + 1].url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }

        musicInterestViewHolder.selectedImageThree?.let {
            GlideApp
                .with(GarrotecApplication.appContext)
                .load(musicInterests[(position * 3) + 2].url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the cards do not
        // shift when the selection changes.
        if (musicInterests[(position * 3)].isSelected)
            musicInterestViewHolder.selectedCardOne?.visibility = View.VISIBLE
        else musicInterestViewHolder.selectedCardOne?.visibility = View.INVISIBLE

        if (musicInterests[(position * 3) + 1].isSelected)
            musicInterestViewHolder.selectedCardTwo?.visibility = View.VISIBLE
        else musicInterestViewHolder.selectedCardTwo?.visibility = View.INVISIBLE

        if (musicInterests[(position * 3) + 2].isSelected)
            musicInterestViewHolder.selectedCardThree?.visibility = View.VISIBLE
        else musicInterestViewHolder.selectedCardThree?.visibility = View.INVISIBLE

        // The item title serves as the card's accessibility label.
        musicInterestViewHolder.cardOne?.contentDescription = musicInterests[(position * 3)].title

        musicInterestViewHolder.cardTwo?.contentDescription = musicInterests[(position * 3) + 1].title

        musicInterestViewHolder.cardThree?.contentDescription = musicInterests[(position * 3) + 2].title

        // Each listener captures the row position from this bind call, and the click handlers turn
        // it back into a flat index.
        musicInterestViewHolder.cardOne?.setOnClickListener { view ->
            onItemOneClick(
                position,
                view
            )
        }

        musicInterestViewHolder.cardTwo?.setOnClickListener { view ->
            onItemTwoClick(
                position,
                view
            )
        }

        musicInterestViewHolder.cardThree?.setOnClickListener { view ->
            onItemThreeClick(
                position,
                view
            )
        }
    }

    /**
     * Every row inflates the same row_music_interest layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_music_interest, parent, false)
        return MentorLessonsViewHolder(view)
    }

    /**
     * Toggles the row's first card. The model's flag flips and all rows are redrawn so the badge
     * updates. The listener is then called from a 1 ms post, which runs after this click handler
     * has returned.
     */
    private fun onItemOneClick(
        position: Int,
        view: View
    ) {
        // The current flag decides which callback fires: a selected item becomes deselected and
        // reports onItemDeselected, otherwise onItemSelected.
        if (musicInterests[(position * 3)].isSelected) {
            musicInterests[(position * 3)].isSelected = false
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemDeselected(
                    musicInterests[(position * 3)],
                    position * 3,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        } else {
            musicInterests[(position * 3)].isSelected = true
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemSelected(
                    musicInterests[(position * 3)],
                    position * 3,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        }
    }

    /**
     * Same toggle for the middle card, at index 3 × row + 1. Row 0 gives flat index 1 and row-end
     * index 2.
     */
    private fun onItemTwoClick(
        position: Int,
        view: View
    ) {
        if (musicInterests[(position * 3) + 1].isSelected) {
            musicInterests[(position * 3) + 1].isSelected = false
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemDeselected(
                    musicInterests[(position * 3) + 1],
                    (position * 3) + 1,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        } else {
            musicInterests[(position * 3) + 1].isSelected = true
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemSelected(
                    musicInterests[(position * 3) + 1],
                    (position * 3) + 1,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        }
    }

    /**
     * Same toggle for the last card. Here the item's own index equals the row-end index passed as
     * musicInterestPosition, for example 8 and 8 for row 2.
     */
    private fun onItemThreeClick(
        position: Int,
        view: View
    ) {
        if (musicInterests[(position * 3) + 2].isSelected) {
            musicInterests[(position * 3) + 2].isSelected = false
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemDeselected(
                    musicInterests[(position * 3) + 2],
                    (position * 3) + 2,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        } else {
            musicInterests[(position * 3) + 2].isSelected = true
            notifyDataSetChanged()
            Handler().postDelayed({
                musicInterestClickListener.onItemSelected(
                    musicInterests[(position * 3) + 2],
                    (position * 3) + 2,
                    (position * 3) + 2,
                    position
                )
            }, 1)
        }
    }
}
