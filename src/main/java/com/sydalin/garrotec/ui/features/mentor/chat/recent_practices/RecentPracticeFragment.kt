/*
 * Shows a paged list of recent practices inside the mentor chat, backed by a
 * RecentPracticesViewModel and a ChatViewModel that both belong to the host activity.
 * onActivityCreated wires the views and observers once the layout exists, and onResume then asks
 * the view model to fetch. Each non-empty Success state appends rows to the adapter. Stopping at
 * the bottom of the list, or holding fewer than ten rows in total, sends LoadMore. Picking an
 * audio item turns it into a recent-practice input on the ChatViewModel, and chat events update
 * download progress or clear the adapter's selection.
 */
package com.sydalin.garrotec.ui.features.mentor.chat.recent_practices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.ui.common.interfaces.AudioControlListener
import com.sydalin.garrotec.ui.common.interfaces.AudioSelectionListener
import com.sydalin.garrotec.ui.common.interfaces.AudioTransferListener
import com.sydalin.garrotec.ui.common.views.MessageInput
import com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel
import com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel.RecentPracticeStateEvent
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel.ChatStateEvent.SetInputTypeEvent
import timber.log.Timber

class RecentPracticeFragment : Fragment(), AudioSelectionListener {

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with other fragments of the same activity.
     */
    val chatViewModel by activityViewModels<ChatViewModel>()
    val recentPracticesViewModel by activityViewModels<RecentPracticesViewModel>()
    /**
     * The adapter lives as long as the fragment instance, not its view, so rows persist across
     * view recreation until onResume clears them.
     */
    var adapter: RecentPracticeAdapter = RecentPracticeAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recycler_view, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on resume when the view model needs a refresh. The refetch brings the whole
        // list again, so the rows already shown are cleared first.
        if (recentPracticesViewModel.needsRefresh()) {
            adapter.practices.clear()
            adapter.notifyDataSetChanged()
        }
        // Sent on every resume, whether or not the list was cleared above.
        recentPracticesViewModel.handleStateEvent(RecentPracticeStateEvent.FetchRecentPractices)
    }

    override fun onDestroyView() {
        recentPracticesViewModel.handleStateEvent(RecentPracticeStateEvent.FragmentDestroyed)
        super.onDestroyView()
    }

    fun setupCloseButton(activity: FragmentActivity) {
        // Closing is left to the activity's back handling, so whatever that does on back is what
        // closes this screen.
        requireView().findViewById<AppCompatImageButton>(R.id.ivClose)!!.setOnClickListener {
            activity.onBackPressed()
        }
    }

    fun setupViews(activity: FragmentActivity) {
        setupRecyclerView(activity)
        requireView().findViewById<TextView>(R.id.tvListEmpty)!!
            .setText(R.string.recent_practices_empty)
        requireView().findViewById<AppCompatTextView>(R.id.title)!!
            .setText(R.string.recent_practices_screen_title)
    }

    fun setupRecyclerView(activity: FragmentActivity) {
        adapter.apply {
            // The safe casts leave a listener null when the activity does not implement that
            // interface, instead of throwing.
            audioControlListener = activity as? AudioControlListener
            audioTransferListener = activity as? AudioTransferListener
            audioSelectionListener = activity as? AudioSelectionListener
        }
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false only at the bottom of the list; requiring
                    // SCROLL_STATE_IDLE as well sends LoadMore once when scrolling stops there,
                    // not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(
                            1
                        )
                    ) {
                        recentPracticesViewModel.handleStateEvent(RecentPracticeStateEvent.LoadMore)
                    }
                }
            })
        }
    }

    fun observeRecentPracticesState() {
        // Bound to viewLifecycleOwner, so the observer stops with the view and must be registered
        // only after onCreateView; DataState variants other than the three below are ignored.
        recentPracticesViewModel.bindRecentPractices().observe(viewLifecycleOwner,
            { dataState ->
                when (dataState) {
                    is DataState.Loading -> showLoadingState()
                    is DataState.Error -> showErrorState(dataState.exception)
                    is DataState.Success -> showRecentPractices(dataState.data.filterNotNull())
                    else -> Unit
                }
            })
    }

    /**
     * Hides both the loader and the empty text and leaves any rows already in the adapter on
     * screen.
     */
    fun showErrorState(e: Exception) {
        requireView().findViewById<TextView>(R.id.tvListEmpty)!!.isVisible = false
        requireView().findViewById<LottieAnimationView>(R.id.lottieReLoadingView)!!.isVisible = false
    }

    fun showLoadingState() {
        requireView().findViewById<LottieAnimationView>(R.id.lottieReLoadingView)!!.isVisible = true
        requireView().findViewById<TextView>(R.id.tvListEmpty)!!.isVisible = false
    }

    fun showRecentPractices(practices: List<RecentPractice>) {
        requireView().findViewById<LottieAnimationView>(R.id.lottieReLoadingView)!!.isVisible = false
        if (practices.isNotEmpty()) {
            Timber.d("RECENT PRACTICES => $practices")
            adapter.addPractices(practices)
            // A short first page cannot be scrolled, so request the next one right away
            if (!adapter.practices.isEmpty() && adapter.practices.size < 10) {
                recentPracticesViewModel.handleStateEvent(
                    RecentPracticeStateEvent.LoadMore
                )
            }
        }
        // Based on the adapter's total rather than this page, so an empty later page does not show
        // the empty message over rows already loaded.
        requireView().findViewById<TextView>(R.id.tvListEmpty)!!.isVisible = adapter.practices.isEmpty()
    }

    fun observeChatViewModel() {
        chatViewModel.audioModel.observe(viewLifecycleOwner, {
            (it as? RecentPractice)?.let { practice -> adapter.updateDownloadProgress(practice) }
        })
        chatViewModel.adapterUpdated.observe(viewLifecycleOwner, {
            adapter.clearSelection()
        })
    }

    /**
     * Runs after onCreateView, so requireView() in the setup calls finds the inflated layout; if
     * activity is null, nothing is wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            setupViews(it)
            setupCloseButton(it)
            observeRecentPracticesState()
            observeChatViewModel()
        }
    }

    /**
     * Expects a RecentPractice, because the cast below throws for any other AudioModel; the
     * selection is cleared first so no row stays highlighted once the choice moves into the
     * message input.
     */
    override fun onAudioPicked(audioModel: AudioModel) {
        adapter.clearSelection()
        chatViewModel.setStateEvent(
            SetInputTypeEvent(
                MessageInput.InputType.RECENT_PRACTICE,
                text = (audioModel as RecentPractice).getDisplayName(),
                bundle = audioModel.toBundle(),
                caption = audioModel.s3Key

            )
        )
    }

    companion object {
        fun newInstance(): RecentPracticeFragment {
            return RecentPracticeFragment()
        }
    }
}
