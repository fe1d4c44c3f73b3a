/*
 * Shows a list of topic tags handed over by another screen and, when one is tapped, opens the
 * courses for that category. The launch helper wraps each PrimaryTagsModel in a Section, turns it
 * into a JSON string with Gson and sends the strings as a string-array extra together with a
 * content type. onCreate reads both back, decodes every string into a Section and gives the list
 * to a TagsAdapter. The content type is kept in a field so the click listener can pass it on, with
 * the tapped section's id and name, to SeeAllCoursesInCategoryActivity.
 */
package com.sydalin.garrotec.ui.features.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.sydalin.garrotec.databinding.ActivityAllMusicTopicsListBinding
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener

class AllMusicTopicsListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAllMusicTopicsListBinding
    private lateinit var contentType: String
    /**
     * Created with the activity, so it already exists when setupTopicsList fills it.
     */
    private val adapter = TagsAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllMusicTopicsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, so contentType is always set before any click
        // reads it.
        contentType = intent.getStringExtra(KEY_CONTENT_TYPE).orEmpty()
        setupToolbar()
        val gson = Gson()
        // If this extra is absent, the let below is skipped and rvTopic never gets an adapter, so
        // the screen shows no topics.
        val tagsJsonList: ArrayList<String>? = intent.getStringArrayListExtra(KEY_CONTENT_TAG_ARRAY)
        // Each tag arrives as a JSON-encoded Section
        tagsJsonList?.let { jsonList ->
            val parsedTagsInfo: List<Section> = jsonList.map { json ->
                gson.fromJson(json, Section::class.java)
            }
            setupTopicsList(parsedTagsInfo)
        }
    }

    private fun setupToolbar() {
        MaterialDesignUtils.applyMaterialToolbarElevation(
            binding.appbar,
            this,
            binding.rvTopic
        )

        // Set up back button click listener
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun setupTopicsList(tags: List<Section>) {
        adapter.setSections(tags)
        // The sections and the listener are both set before the adapter is attached to rvTopic on
        // the last line.
        adapter.listener = (object : AdapterItemClickListener<Section> {
            override fun onItemClick(item: Section, selected: Boolean) {
                SeeAllCoursesInCategoryActivity.launch(
                    this@AllMusicTopicsListActivity,
                    contentType,
                    item.id,
                    item.name
                )

            }
        })
        binding.rvTopic.adapter = adapter
    }

    companion object {
        private const val KEY_CONTENT_TYPE = "com.sydalin.garrotec.CONTENT_TYPE"
        private const val KEY_CONTENT_TAG_ARRAY = "com.sydalin.garrotec.CONTENT_TAG_ARRAY"

        /**
         * Opens the full list of topic tags; each tag travels as the JSON of the section it
         * names.
         */
        fun launch(context: Context, contentType: String, tags: ArrayList<PrimaryTagsModel>) {
            val gson = Gson()
            val intent = Intent(context, AllMusicTopicsListActivity::class.java)
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            // The key and the Section shape must match what onCreate decodes. An empty tags list
            // still sends an empty array, which gives an empty topic list.
            intent.putStringArrayListExtra(
                KEY_CONTENT_TAG_ARRAY,
                ArrayList(tags.map { gson.toJson(Section(it.order, it.uid, it.label, null)) })
            )
            context.startActivity(intent)
        }
    }

}
