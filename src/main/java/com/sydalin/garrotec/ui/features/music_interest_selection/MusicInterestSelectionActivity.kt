/*
 * Lets the user pick music interests, either during onboarding or from settings, depending on the
 * "launched_from" extra. Topics arrive through MusicInterestViewModel's musicInterestTopics
 * LiveData and become MusicInterestModel rows for MusicInterestAdapter. Each topic's subtopics are
 * kept in topicIdSubTopics, so that selecting a topic can splice its subtopics into the list right
 * after it. Clicks grow or shrink selectedInterestIds and selectedInterestNames, and Continue logs
 * them and asks the view model to save. When the save is confirmed, settings mode rewrites
 * GarrotecApplication.selectedMusicInterestList and broadcasts before finishing, while onboarding
 * moves on to the next step.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.music_interest.GetRelatedTopicsFromTopicResponse
import com.sydalin.garrotec.data.network.music_interest.MusicInterestMapper
import com.sydalin.garrotec.data.network.music_interest.SubTopic
import com.sydalin.garrotec.data.network.music_interest.Topic
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.practice.TopicIdSubTopicsModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MusicInterestSelectionActivity : Hilt_MusicInterestSelectionActivity() {

    private val viewModel: MusicInterestViewModel by viewModels()
    /**
     * Rows the adapter shows, in display order. Selecting a topic replaces this list with a merged
     * one. toMusicInterestModels also reads it to skip ids that are already shown.
     */
    var musicInterests = mutableListOf<MusicInterestModel>()
    /**
     * Holds one entry per topic id, pairing it with its subtopics as models. Entries come from the
     * full topic list, from the settings preselection and from related-topic responses. Entries
     * are only ever appended and lookups use find, so for a repeated topic id the first entry
     * added wins.
     */
    val topicIdSubTopics = mutableListOf<TopicIdSubTopicsModel>()
    /**
     * Ids chosen so far. submitSelection reads selectedInterestNames by the same position, so both
     * lists are added to and removed from together.
     */
    val selectedInterestIds = mutableListOf<String>()
    val selectedInterestNames = mutableListOf<String>()


    /**
     * Remaining onboarding steps passed on to Utils.navigateToNextOnboardingStep, with "tradition"
     * taken out in onCreate.
     */
    private var onBoardingFlowList : ArrayList<String>? = null
    var launchedFrom : String? = null
    /**
     * Created first thing in onCreate, before any observer or click handler can reach it.
     */
    lateinit var fullScreenLoading: FullScreenLoading


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_interest_selection)

        fullScreenLoading = FullScreenLoading(this@MusicInterestSelectionActivity, null)
        // Stays up until the list has been laid out with an adapter set; see the layout listener
        // in observeMusicInterests.
        fullScreenLoading.show()

        launchedFrom = intent?.getStringExtra("launched_from")
        // Settings mode shows a Save button at once and preselects the stored topics.
        // musicInterests starts with those topics marked selected, so toMusicInterestModels leaves
        // them out when the full list arrives and no row appears twice.
        if(launchedFrom == "settings"){
            findViewById<Button>(R.id.btContinue)!!.text =  getString(R.string.save)
            findViewById<LinearLayout>(R.id.continueLayout)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.musicInterestSettingsTitle)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleMusicInterestOnBoarding)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.zigZagIcon)!!.visibility = View.GONE

            GarrotecApplication.selectedMusicInterestList?.let {
                addSelectedTopics(it)
                musicInterests = toMusicInterestModels(it,true)
            }
        }

        onBoardingFlowList = intent.getStringArrayListExtra("on_boarding_flow_list")
        // Removes only the first "tradition" entry, and only when the extra list exists.
        if (onBoardingFlowList?.contains("tradition") == true){
            onBoardingFlowList?.remove("tradition")
        }

        observeMusicInterests()
        observeTopics()
        observeSavedState()

        findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.apply {
            layoutManager = WrapContentLinearLayoutManager()
        }


        // Continue button to submit the selections
        findViewById<Button>(R.id.btContinue)!!.setOnClickListener {
            // Passes the live id list, so submitSelection sees the selection as it is at the
            // moment of the click.
            submitSelection(selectedInterestIds)
        }

        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Adds the subtopics from a related-topics response as a new entry. When topics is null,
     * subTopics is null, and selecting that topic then inserts nothing. The entry is appended even
     * if the topic id already has one.
     */
    fun addTopicSubTopic(selectedTopicId : String?, topics: List<SubTopic>?) {
        val mapper = MusicInterestMapper()
        // Convert itself into MusicInterestModel
        val musicInterestModels = topics?.map {
            mapper.map(it)
        }

        val topicSubTopics = TopicIdSubTopicsModel(
            topicId = selectedTopicId,
            subTopics = musicInterestModels
        )

        topicIdSubTopics.add(topicSubTopics)
        Timber.d("TOPIC_ID_SUBLIST_MAP :=> ADDED: $selectedTopicId")
    }

    /**
     * Builds rows from topics whose uid is not already in musicInterests, each row carrying the
     * given isSelected flag. Example: musicInterests holds ids a and b, and topicList has a, c and
     * d, so rows are built only for c and d.
     */
    fun toMusicInterestModels(topicList: List<Topic>, musicInterestIsSelected: Boolean = false): MutableList<MusicInterestModel> {
        val mMusicInterestIds = musicInterests.map { it.id }
        return topicList.filter { !mMusicInterestIds.contains(it.uid) }.map {
            MusicInterestModel(
                id = it.uid,
                title = it.title,
                url = it.thumbnailUrl,
                isSelected = musicInterestIsSelected,
                tagConnectionsCount = it.tagConnectionsCount
            )
        }.toMutableList()
    }

    // Fetch the user's music style from the user data
    private fun fetchMusicStyle(callback: GetMusicInterestCallback) {
        // Reads the user's "musicStyle" field. On error it reports null, so the list is still
        // shown, just without a preselection.
        val repository = AppDataRepositoryImpl.getInstance()
        repository.fetchUserData(Source.DEFAULT, false){ data,error->
            if (error==null){
                callback.onResult(data?.get("musicStyle") as String?)
            }
            else{
                callback.onResult(null)
            }
        }
    }

    fun selectInterest(model: MusicInterestModel) {
        viewModel.selectMusicInterest(model)
    }


    /**
     * Settings preselection: records each stored topic as selected, skipping a null uid or title,
     * and keeps its subtopics so that they can be looked up later.
     */
    private fun addSelectedTopics(topicList: List<Topic>) {
        val mapper = MusicInterestMapper()
        topicList.forEach {
            it.uid?.let{ topicId -> selectedInterestIds.add(topicId) }
            it.title?.let{title -> selectedInterestNames.add(title) }

            // Convert itself into MusicInterestModel
            val musicInterestModels = it.subTopics?.map {subTopic ->
                mapper.map(subTopic)
            }

            val topicSubTopics = TopicIdSubTopicsModel(
                topicId = it.uid,
                subTopics = musicInterestModels
            )
            topicIdSubTopics.add(topicSubTopics)
        }

    }

    /**
     * Called for every emission of the topic list, so repeated emissions append more entries for
     * the same ids.
     */
    private fun addAllTopicSubTopics(topicList: List<Topic>) {
        val mapper = MusicInterestMapper()
        topicList.forEach {
            // Convert itself into MusicInterestModel
            val musicInterestModels = it.subTopics?.map {subTopic ->
                mapper.map(subTopic)
            }

            val topicSubTopics = TopicIdSubTopicsModel(
                topicId = it.uid,
                subTopics = musicInterestModels
            )
            topicIdSubTopics.add(topicSubTopics)
        }

    }

    /**
     * Starts the next onboarding step, closes this screen and then applies the slide transition.
     */
    private fun proceedToNextScreen() {
        Utils.navigateToNextOnboardingStep(onBoardingFlowList, this)
        finish()
        Utils.overrideSlideInTransition(this)
    }

    /**
     * Three fixed style codes each map to an interest id and display name. Any other value,
     * including null, leaves the selection and the list unchanged. On a match, the id and name are
     * appended to the selected lists even when no row has that id. Matching rows are flagged in
     * place, and a copy of the list is returned. Example: a code that maps to "carnatic" flags the
     * row with id "carnatic" and appends "carnatic" and "Carnatic".
     */
    private fun preselectMusicStyle(musicStyle : String?, musicInterestList : MutableList<MusicInterestModel>): MutableList<MusicInterestModel> {
        Timber.d("onMusicInterestLoaded :=> %s", musicStyle)
        var mMusicInterestId: String? = null
        var mMusicInterestName: String? = null
        when(musicStyle) {
            "EzSnK71ZNL" -> {
                mMusicInterestId = "hindustani"
                mMusicInterestName = "Hindustani"
            }
            "eNCeoaGeNs" -> {
                mMusicInterestId = "carnatic"
                mMusicInterestName = "Carnatic"
            }
            "RAyk8MHg1T" -> {
                mMusicInterestId = "western_classical"
                mMusicInterestName = "Western Classical"
            }
        }


        mMusicInterestId?.let {
            selectedInterestIds.add(mMusicInterestId)

            mMusicInterestName?.let {
                selectedInterestNames.add(mMusicInterestName)
            }
            for(i in musicInterestList.indices){
                if(mMusicInterestId == musicInterestList[i].id){
                    musicInterestList[i].isSelected = true
                }
            }
        }
        return musicInterestList.toMutableList()
    }

    /**
     * Logs each id together with the name at the same position, shows the overlay and asks the
     * view model to save. The outcome arrives through musicInterestsSaved.
     */
    private fun submitSelection(topics: List<String>?) {
        topics?.forEachIndexed { i, id ->
                AnalyticsUtils.logMusicInterestSubmitted(id, selectedInterestNames[i])
            }
        fullScreenLoading.show()
        viewModel.saveMusicInterests(topics, launchedFrom)
    }

    val clickListener = object : MusicInterestAdapter.MusicInterestClickListener {
        // index selects the row to flag in musicInterests. actualIndex is the last row kept before
        // the inserted subtopics, and row is passed on to the adapter.
        override fun onItemSelected(musicInterest: MusicInterestModel, index: Int, actualIndex: Int, row: Int) {
            musicInterest.id?.let { selectedInterestIds.add(it) }
            musicInterest.title?.let { selectedInterestNames.add(it) }

            updateContinueVisibility()

            // Update isSelected in main array
            musicInterests[index].isSelected = true

            // This snapshot of ids is taken before merging, so subtopics that are already shown
            // are not inserted twice.
            val mMusicInterestId = musicInterests.map { it.id }

            var mSubTopicList: List<MusicInterestModel>? = emptyList()

            topicIdSubTopics.forEach {
                Timber.d("TOPIC_ID_SUBLIST_MAP :=> CURRENT: ${it.topicId}")
            }

            // If no entry matches the topic id, the subtopic list stays empty and the list is
            // rebuilt unchanged.
            topicIdSubTopics.find {
                it.topicId == musicInterest.id
            }?.let {
                mSubTopicList = it.subTopics
            }

            mSubTopicList?.forEach {
                Timber.d("TOPIC_ID_SUBLIST_MAP :=> SELECTED_SUBLIST: ${it.title}")
            }

            mMusicInterestId.forEach {
                Timber.d("TOPIC_ID_SUBLIST_MAP :=> mMusicInterestId: $it")
            }

            mSubTopicList?.forEach {
                Timber.d("TOPIC_ID_SUBLIST_MAP :=> subMusicInterestId: $it")
            }

            // Each subtopic is also reported to the view model through selectMusicInterest.
            mSubTopicList?.forEach {
                selectInterest(it)
            }

            val adapter = findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.adapter as? MusicInterestAdapter
            adapter?.let {
                mSubTopicList?.let { subTopics ->
                    val isInsertSubs = subTopics.any {item -> !mMusicInterestId.contains(item.id) }
                    val mergeList : MutableList<MusicInterestModel> = mutableListOf()

                    // Copies rows 0 to actualIndex, then the new subtopics, then the rest.
                    // Example: with [A, B, C], actualIndex 0 and new subtopics x and y, the result
                    // is [A, x, y, B, C]. The middle loop runs once per subtopic, and i - index
                    // walks subTopics from 0 upward.
                    for (i in 0..actualIndex) {
                        mergeList.add(musicInterests[i])
                    }

                    for(i in index until index + subTopics.size) {
                        if(!mMusicInterestId.contains(subTopics[i - index].id)) {
                            mergeList.add(subTopics[i - index])
                            Timber.d("TOPIC_ID_SUBLIST_MAP :=> ADDED_TO_NEW_LIST: ${subTopics[i - index].id}")
                        }
                    }

                    for (i in actualIndex + 1 until musicInterests.size) {
                        mergeList.add(musicInterests[i])
                    }

                    musicInterests = mergeList
                    // Passes the row, whether there are more than three subtopics and whether
                    // anything was inserted.
                    it.updateMusicInterests(musicInterests, row, subTopics.size > 3, isInsertSubs)
                }
            }


        }

        override fun onItemDeselected(musicInterest: MusicInterestModel, index: Int, actualIndex: Int, row: Int) {
            // Removes the first occurrence of the id and of the title. Subtopics that were
            // inserted earlier stay in the list.
            musicInterest.id?.let { selectedInterestIds.removeAt(selectedInterestIds.indexOf(it)) }
            musicInterest.title?.let { selectedInterestNames.removeAt(selectedInterestNames.indexOf(it)) }


            musicInterests[index].isSelected = false
            updateContinueVisibility()
            val adapter = findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.adapter as? MusicInterestAdapter
            adapter?.let {
                it.replaceMusicInterests(musicInterests, row, false)
            }
        }

    }


    /**
     * Continue is shown only while at least one id is selected.
     */
    private fun updateContinueVisibility() {
        if (selectedInterestIds.isEmpty()) {
            findViewById<LinearLayout>(R.id.continueLayout)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.continueLayout)!!.visibility = View.VISIBLE
        }
    }

    /**
     * On each emission, subtopics are indexed and rows are built. Onboarding waits for the user's
     * music style before preselecting, appending the rows and creating the adapter. Settings
     * appends the rows straight after the preselected ones.
     */
    private fun observeMusicInterests() {
        viewModel.musicInterestTopics.observe(this) { list ->
            list?.let {
                // ADD ALL SUB TOPICS WITH TOPIC IDs
                addAllTopicSubTopics(it)

                var tempMusicInterest: MutableList<MusicInterestModel> = toMusicInterestModels(it)
                if(launchedFrom != "settings"){
                    fetchMusicStyle(object: GetMusicInterestCallback {
                        override fun onResult(musicStyle: String?) {
                            tempMusicInterest = preselectMusicStyle(musicStyle, tempMusicInterest)
                            musicInterests.addAll(tempMusicInterest)
                            findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.adapter = MusicInterestAdapter(musicInterests, clickListener)
                            updateContinueVisibility()
                        }
                    })
                }
                else{
                    musicInterests.addAll(tempMusicInterest)
                    findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.adapter = MusicInterestAdapter(musicInterests, clickListener)
                }

                // Dismisses the loading screen after the next layout of the list with an adapter
                // set. The listener removes itself, so this runs once per emission.
                findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // In onboarding the adapter is set only in the fetch callback, so layouts
                        // that happen before that are ignored and the overlay stays up.
                        if (findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.adapter == null) return
                        fullScreenLoading.dismiss()
                        findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    /**
     * Only successful related-topic responses are used. Null topics are dropped before their
     * subtopics are stored.
     */
    private fun observeTopics() {
        viewModel.relatedTopicsState.observe(this) { state ->
            when (state) {
                is DataState.Success -> {
                    val data = (state.data as GetRelatedTopicsFromTopicResponse)
                    addTopicSubTopic(
                        selectedTopicId = data.selectedTopicId,
                        topics = data.topics?.filterNotNull()
                    )
                }
                else ->Unit
            }
        }
    }

    /**
     * Only a true value acts. A false value leaves the overlay shown.
     */
    private fun observeSavedState() {
        viewModel.musicInterestsSaved.observe(this){ isSaved ->
            if(isSaved){
                fullScreenLoading.dismiss()
                if (launchedFrom == "settings"){

                    // Rebuilds the shared list from the shown rows whose ids are selected.
                    // Subtopic and connection data are not kept, and a selected id with no row is
                    // dropped.
                    GarrotecApplication.selectedMusicInterestList.clear()
                    musicInterests.forEach {
                        if (selectedInterestIds.contains(it.id)){
                            GarrotecApplication.selectedMusicInterestList.add(
                                Topic(
                                uid = it.id,
                                title = it.title,
                                thumbnailUrl = it.url,
                                subTopics = null,
                                tagConnectionsCount = null
                            ))
                        }
                    }

                    val intent = Intent()
                    intent.action = "com.sydalin.garrotec.FAV_CLICKED"
                    val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                    // Sends the local broadcast before finish, so that listeners can refresh from
                    // the rewritten shared list.
                    broadcastManager.sendBroadcast(intent)
                    finish()
                }else{
                    proceedToNextScreen()
                }
            }

        }
    }


    /**
     * Single-method callback that fetchMusicStyle uses to hand back the style value, or null on
     * error.
     */
    interface GetMusicInterestCallback{
        fun onResult(musicStyle: String?)
    }

    /** The interests list: one vertical column in this screen's context. */
    inner class WrapContentLinearLayoutManager : LinearLayoutManager(this@MusicInterestSelectionActivity)

    companion object
}
