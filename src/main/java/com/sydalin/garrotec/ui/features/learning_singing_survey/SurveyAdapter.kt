/*
 * Shows a survey's categories as selectable tiles, followed by one extra last row that holds a
 * free-text "other" motive field. The adapter itself keeps the selected position and the typed
 * text, so both survive view recycling and are reapplied at bind time. Picking a tile or focusing
 * the text field moves the highlight by refreshing the previously selected row. Each change is
 * reported through AdapterItemClickListener.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.singing_survey.Category
import com.sydalin.garrotec.domain.common.utils.GlideApp
import timber.log.Timber

class SurveyAdapter(
    private var categories: List<Category>,
    val adapterItemClickListener: AdapterItemClickListener<Category>
) : RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder>() {

    /**
     * The value -1 means no row is highlighted yet. Valid values run from 0 to categories.size,
     * where the last value is the text row.
     */
    private var selectedPosition = -1
    /**
     * The text is kept here rather than in the view, so a rebound text row can restore it.
     */
    private var otherMotive: String = ""

    class SurveyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var ivMotive: ImageView
        lateinit var tvMotive: TextView
        lateinit var otherMotiveEditBox: EditText
        lateinit var clMotiveOption: View
        lateinit var bgEditext: LinearLayout
        lateinit var otherMotiveEditBoxContainer: View
        /**
         * The watcher is remembered so the next bind can detach it before attaching a fresh one;
         * otherwise watchers would pile up on a reused EditText.
         */
        var otherMotiveWatcher: TextWatcher? = null

        init {
            otherMotiveEditBox = view.findViewById(R.id.otherMotiveEditBox)!!
            tvMotive = view.findViewById(R.id.tvMotive)!!
            clMotiveOption = view.findViewById(R.id.clMotiveOption)!!
            bgEditext = view.findViewById(R.id.bgEditext)!!
            otherMotiveEditBoxContainer = view.findViewById(R.id.otherMotiveEditBoxContainer)!!
            ivMotive = view.findViewById(R.id.ivMotive)!!
        }
    }

    interface AdapterItemClickListener<T> {
        fun onCategorySelected(category: T)
        fun onOtherMotiveChanged(otherMotive: String?)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup, viewType: Int
    ): SurveyViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_user_motive_survey, viewGroup, false)
        return SurveyViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: SurveyViewHolder, position: Int) {
        // This reads layoutPosition instead of the position parameter. Both index the same range,
        // which includes the extra last row.
        val position = viewHolder.layoutPosition;
        val itemView: View = viewHolder.itemView
        if (position == selectedPosition) {
            itemView.setBackgroundResource(R.drawable.round_corner_yellow_theme_box)
        } else {
            itemView.setBackgroundResource(0)
        }

        // A position equal to categories.size is the extra text row, one past the end of
        // categories, so it must not index the list.
        if (position == categories.size) {
            viewHolder.otherMotiveEditBoxContainer.visibility = View.VISIBLE
            viewHolder.clMotiveOption.visibility = View.GONE
            viewHolder.bgEditext.setBackgroundResource(0)
            // The old watcher is removed before setText, so restoring the stored text does not
            // fire a change callback.
            viewHolder.otherMotiveWatcher?.let { viewHolder.otherMotiveEditBox.removeTextChangedListener(it) }
            viewHolder.otherMotiveEditBox.setText(otherMotive)
            viewHolder.otherMotiveEditBox.clearFocus()

            viewHolder.otherMotiveWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    //No Impl
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Timber.d("Motive doOnTextChanged $s  $otherMotive")
                    // The callback runs only when the trimmed text differs from the stored text.
                    // For example, if "rock" is stored and the field holds "rock ", there is no
                    // call, yet otherMotive becomes "rock ".
                    if (s?.toString()?.trim() != otherMotive.trim()) adapterItemClickListener.onOtherMotiveChanged("$s")
                    otherMotive = "$s"
                }

                override fun afterTextChanged(s: Editable?) {
                    //No Impl
                }

            }
            viewHolder.otherMotiveEditBox.addTextChangedListener(viewHolder.otherMotiveWatcher)

            viewHolder.otherMotiveEditBox.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    Timber.d("Motive setOnFocusChangeListener $hasFocus")
                    if (hasFocus) {
                        // On gaining focus, the current text is reported even if it has not
                        // changed, so the listener learns the text row is the active choice.
                        adapterItemClickListener.onOtherMotiveChanged(otherMotive)
                        // This is deferred with post so it runs after the focus callback returns.
                        // The old selectedPosition is refreshed before the field is overwritten.
                        viewHolder.otherMotiveEditBox.post {
                            if (position != selectedPosition) {
                                notifyItemChanged(selectedPosition)
                                selectedPosition = position
                            }
                        }
                        // The highlight moves from the row background to the inner input box.
                        itemView.setBackgroundResource(0)
                        viewHolder.bgEditext.setBackgroundResource(R.drawable.round_corner_yellow_theme_box)
                    }
                }
        } else {
            val category: Category = categories[position]
            viewHolder.otherMotiveEditBoxContainer.visibility = View.GONE
            viewHolder.clMotiveOption.visibility = View.VISIBLE
            // DiskCacheStrategy.ALL has Glide cache both the original and the transformed image,
            // so rebinding a tile can reuse them.
            GlideApp.with(itemView.context).load(category.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivMotive)
            viewHolder.tvMotive.text = category.name
            itemView.setOnClickListener(View.OnClickListener {
                // The position is read again at click time, because the one captured at bind time
                // can be stale after rows move.
                val position : Int  =  viewHolder.layoutPosition;
                adapterItemClickListener.onCategorySelected(category)
                // Above N_MR1, the previous and new positions are refreshed one at a time. Older
                // versions refresh the whole list instead.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    notifyItemChanged(selectedPosition)
                    notifyItemChanged(position)
                    selectedPosition = position
                } else {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            })

        }
    }

    override fun getItemCount(): Int {
        // One more than the category count, for the trailing free-text row.
        return categories.size + 1
    }

    override fun onViewDetachedFromWindow(holder: SurveyViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val itemView: View = holder.itemView
        // Any running animation is cleared when the row leaves the window, so it does not carry
        // over when the holder is reused.
        itemView.clearAnimation()
    }
}
