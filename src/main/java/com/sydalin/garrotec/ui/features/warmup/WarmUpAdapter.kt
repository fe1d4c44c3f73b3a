/*
 * Lists warm-up lessons in a RecyclerView, one row per PractiseLessonParams showing its name.
 * items is lateinit and must be assigned before the RecyclerView calls getItemCount, or that call
 * throws. A row's click only disables that row.
 */
package com.sydalin.garrotec.ui.features.warmup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.databinding.LayoutWarmupListElementBinding
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams

class WarmUpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    lateinit var items: List<PractiseLessonParams>


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LessonViewHolder
        val ex = items[position]
        viewHolder.lessonName?.text = ex.name
        // The name is always set first, so a holder reused from a type-2 row shows the name again;
        // type 2 then blanks it.
        if (ex.type == 2) {
            viewHolder.lessonName?.text = ""
        }
        viewHolder.itemView.setOnClickListener { view ->
            if (position < items.size) {
                view.isClickable = false
                view.isEnabled = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutWarmupListElementBinding.inflate(inflater, parent, false)
        return LessonViewHolder(binding.root).apply {
            lessonName = binding.tvLessonName
        }
    }

    inner class LessonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var lessonName: TextView? = null
    }

}
