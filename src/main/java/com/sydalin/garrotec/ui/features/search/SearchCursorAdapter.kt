/*
 * Adapts a search-result cursor to list rows and turns row taps into listener callbacks carrying
 * the matching domain object. bindView reads one cursor row and fills either a "see all" row or a
 * full result row. It captures that row's values in the click handler, which calls
 * handleItemClick. handleItemClick picks an open* method by the row's type. Each open* method
 * looks the id up in the lists held by the adapter's current cursor when it is a SearchCursor,
 * then forwards the match to itemClickListener.
 */
package com.sydalin.garrotec.ui.features.search

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.SearchCursor
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener

class SearchCursorAdapter(context: Context): CursorAdapter(context, SearchResult.createCursor(), false) {

    companion object {
        /**
         * Routes a tapped row to the open* method for its type. The lesson, mentor_lesson, course,
         * module, byoc and see_all branches unwrap their arguments with !!, so those rows need a
         * non-null id; see_all also needs a subtitle, and lesson a teachers catalog value. For
         * see_all the id is passed as the query and the subtitle as the type. Unknown types go to
         * Utils.doNothing with a message instead of opening anything.
         */
        fun handleItemClick(type: String?, adapter: SearchCursorAdapter, id: String?, teachersCatalog: String?, subtitle: String?, contentType: String?, context: Context, view: View?) {
            when (type) {
                "lesson" -> adapter.openLesson(id!!, teachersCatalog!!)
                "topic" -> adapter.openTopic(id, contentType)
                "mentor_lesson" -> adapter.openMentorLesson(id!!)
                "course" -> adapter.openCourse(id!!)
                "module" -> adapter.openModule(id!!)
                "byoc" -> adapter.openByoc(id!!)
                "see_all" -> adapter.openSeeAll(id, subtitle!!)
                else -> Utils.doNothing(context, "$type to be implemented!!")
            }
        }
    }

    /**
     * Receives the object resolved by the open* methods. While it is null, taps resolve the item
     * but nothing happens.
     */
    var itemClickListener: AdapterItemClickListener<Any>? = null

    /**
     * Rows are recycled, so each branch sets the visibility of both the result container and the
     * see-all text. Otherwise a row could keep the layout of the row it last showed.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
        val columnContentType = cursor.getString(cursor.getColumnIndexOrThrow("column_content_type"))
        val sourceId = cursor.getString(cursor.getColumnIndexOrThrow("source_id"))
        val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
        val subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"))
        val teachersCatalog = cursor.getString(cursor.getColumnIndexOrThrow("teachers_catalog"))

        // A see_all row shows only its title in the see-all text view.
        if (type == "see_all") {
            view.findViewById<ConstraintLayout>(R.id.clSearchResult)!!.visibility = View.GONE
            val tvSeeAllText = view.findViewById<TextView>(R.id.tvSeeAllText)!!
            tvSeeAllText.visibility = View.VISIBLE
            tvSeeAllText.text = title
        } else {
            view.findViewById<ConstraintLayout>(R.id.clSearchResult)!!.visibility = View.VISIBLE
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
            tvTitle.text = title

            val tvSubitle = view.findViewById<TextView>(R.id.tvSubitle)!!
            tvSubitle.text = subtitle
            view.findViewById<TextView>(R.id.tvSeeAllText)!!.visibility = View.GONE

            // Hides the subtitle line when the subtitle is empty so it takes no space.
            if (subtitle.isEmpty())
                tvSubitle.visibility = View.GONE
            else
                tvSubitle.visibility = View.VISIBLE

            val associatedId = cursor.getString(cursor.getColumnIndexOrThrow("associated_id"))
            val ivCourseImage = view.findViewById<ImageView>(R.id.ivCourseImage)!!
            // Mentor lessons skip the ViewUtils image. Both loads below still target
            // ivCourseImage: the thumbnail request with the placeholder, and the overlay in its
            // own view.
            if (type != "mentor_lesson")
                ViewUtils.loadImage(ivCourseImage, associatedId)
            val thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"))
            val thumbnailOverlayUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_overlay_url"))

            GlideApp.with(GarrotecApplication.instance).load(thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(ivCourseImage)

            GlideApp.with(GarrotecApplication.instance).load(thumbnailOverlayUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view.findViewById<ImageView>(R.id.ivCourseImageOverlay)!!)

            // Shows the premium badge only when the row is flagged "true" for teachers catalog and
            // Utils.hasNoActivePlan() returns true. The safe call allows the layout to lack the
            // badge view.
            if (teachersCatalog == "true" && Utils.hasNoActivePlan()) {
                view.findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.GONE
            }
        }

        // The lambda captures the values read for this row at bind time. A tap therefore
        // dispatches this row's data, whatever position the cursor has moved to since.
        view.setOnClickListener {
            handleItemClick(
                type,
                this,
                sourceId,
                teachersCatalog,
                subtitle,
                columnContentType,
                context,
                it
            )
        }
    }

    /**
     * Like the other open* methods, it silently returns when the cursor is not a SearchCursor or
     * no item has the id. Only the first match is sent.
     */
    fun openCourse(id: String){
        val item = (cursor as? SearchCursor)?.courses?.firstOrNull{
            it.id == id
        } ?: return
        itemClickListener?.onItemClick(item, false)
    }
    fun openLesson(id: String, teachersCatalog: String) {
        val item = (cursor as? SearchCursor)?.lessons?.firstOrNull{
            it.id == id
        } ?: return
        // The second argument tells the listener whether the lesson is in the teachers catalog.
        itemClickListener?.onItemClick(item, teachersCatalog == "true")
    }

    fun openMentorLesson(id: String) {
        val item = (cursor as? SearchCursor)?.mentorLessons?.firstOrNull{
            it.mentorLessonUid == id
        } ?: return
        itemClickListener?.onItemClick(item, false)
    }

    fun openModule(id: String) {
        val item = (cursor as? SearchCursor)?.modules?.firstOrNull{
            it.id == id
        } ?: return
        itemClickListener?.onItemClick(item, false)
    }

    fun openByoc(id: String) {
        val item = (cursor as? SearchCursor)?.songs?.firstOrNull{
            it.songId == id
        } ?: return
        itemClickListener?.onItemClick(item, false)
    }

    /**
     * Stores the query on the cursor even when it is null. The listener is told only for a
     * non-null query, and receives the type string rather than an item.
     */
    fun openSeeAll(query: String?, type: String){
        val searchCursor = cursor as? SearchCursor ?: return
        searchCursor.query = query
        if (query != null)
            itemClickListener?.onItemClick(type, false)
    }

    fun openTopic(id: String?, contentType: String?){
        // A topic must match both the id and the content type, so equal ids with different content
        // types stay distinct.
        val item = (cursor as? SearchCursor)?.musicInterests?.firstOrNull{
            it.id == id && contentType == it.contentType
        } ?: return
        itemClickListener?.onItemClick(item, false)
    }

    /**
     * Every row inflates the same layout, and bindView decides which parts of it are shown.
     */
    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        return with(InflateUtils) { parent.inflate2(R.layout.layout_search_results_item) }
    }
}
