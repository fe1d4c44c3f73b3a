/*
 * Feeds a RecyclerView one text row per course objective: onCreateViewHolder inflates the
 * objective item layout and keeps its TextView in the holder, and onBindViewHolder writes the
 * string at that position into it. The objectives list must be assigned before the RecyclerView
 * first asks for the item count.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R

class CourseObjectiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before attaching the adapter.
     */
    lateinit var objectives: List<String>

    override fun getItemCount(): Int {
        return objectives.size
    }

    class ObjectiveViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var objectiveText: TextView? = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val objectiveViewHolder = holder as ObjectiveViewHolder
        objectiveViewHolder.objectiveText?.let { it.text = objectives[position] }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val sessionView: View = inflater.inflate(R.layout.view_course_objective_item, parent, false)
        val objectiveViewHolder = ObjectiveViewHolder(sessionView)
        objectiveViewHolder.objectiveText =
            sessionView.findViewById<TextView>(R.id.tvObjective)!!

        return objectiveViewHolder
    }
}
