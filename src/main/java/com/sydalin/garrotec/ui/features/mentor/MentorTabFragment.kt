/*
 * Runs the mentor tab: it inflates the chat list layout, wires the toolbar, the list, the buttons
 * and the LiveData observers, and listens for a local "new chat" broadcast that triggers a chat
 * list refetch. Both view models are scoped to the host activity, so their state outlives this
 * fragment's view. Mentor details from HomeScreenViewModel decide which of three panels is
 * visible: the chat list, the waitlist prompt, or the joined-successfully layout. The chat list
 * state from ChatListViewModel fills the adapter. Tapping a chat reads the current mentor details
 * to compute the values handed to ChatActivity.
 */
package com.sydalin.garrotec.ui.features.mentor

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.MentorData
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel
import timber.log.Timber

class MentorTabFragment : Fragment() {

    /*************************************
     ******* PRIVATE VARIABLES **********
     ************************************/
    private val chatListViewModel by activityViewModels<ChatListViewModel>()

    /**
     * Supplies the mentor details state and the waitlist join call; its mentorChatDetailsState is
     * also read directly in the item click handler.
     */
    private val homeScreenViewModel by activityViewModels<HomeScreenViewModel>()

    /**
     * Created once per fragment instance, so it keeps its items across view recreation; showChats
     * relies on those items, not only on the latest list, to choose what is visible.
     */
    private var chatListAdapter: ChatListAdapter = ChatListAdapter()

    /*************************************
     ********** LIFE CYCLE **************
     ************************************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_chat_list, container, false)
    }

    companion object {}

    override fun onResume() {
        // Runs on every resume, including returns from ChatActivity, GetPremiumActivity and
        // language selection, so the panel choice follows the latest server state.
        super.onResume()
        // Refresh mentor details to reflect the latest state
        homeScreenViewModel.fetchMentorChatDetails(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below uses requireView(), so it must run here rather than in onCreateView.
        // Click listeners are set before the observers so that showJoinPrompt and showJoinWaitList
        // can later replace the default bJoinWaitList listener.
        setupToolbar()
        setupRecyclerView()
        observeChatList()
        setupClickListeners()
        observeViewModels()

        // The receiver is registered here and unregistered in onDestroyView, so it lives exactly
        // as long as the view; registering it without that pairing would leak it across view
        // recreations.
        val intentFilter = IntentFilter()
        intentFilter.addAction("new_chat_notification_broadcast")
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(chatNotificationReceiver, intentFilter)
        }
    }

    override fun onDestroyView() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(chatNotificationReceiver)
        }
        super.onDestroyView()
    }


    /*************************************
     ****** UI EVENT HANDLERS ***********
     ************************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used by openLanguageSelection, so a successful language choice
        // continues to the primary genre screen; results for request 101 from ChatActivity fall
        // through with no action.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
           findNavController().navigate(R.id.action_navigation_mentor_to_primary_genre)
        }
    }

    var chatNotificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only this action string triggers a chat list refetch; its result arrives through
            // observeChatList.
            if (intent.action == "new_chat_notification_broadcast") {
                chatListViewModel.handleStateEvent(ChatListViewModel.StateEvent.FetchChatList)
            }
        }
    }

    /*************************************
     * LIVEDATA OBSERVATION + UI UPDATES *
     *************************************/
    private fun observeViewModels() {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch a missing view.
        homeScreenViewModel.mentorChatDetailsState.observe(viewLifecycleOwner) { onMentorDetailsState(it) }
        homeScreenViewModel.joinWaitListError.observe(viewLifecycleOwner) { onJoinWaitListError(it) }
    }

    private fun setupRecyclerView() {
        // The list is laid out as a vertical linear list backed by the shared adapter.
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.adapter = chatListAdapter

        chatListAdapter.listener = (object : AdapterItemClickListener<ChatListEntry> {
            override fun onItemClick(item: ChatListEntry, selected: Boolean) {
                val chatId = item.documentId
                val chatListData = homeScreenViewModel.mentorChatDetailsState.value
                // These defaults are what ChatActivity receives when mentor details are not a
                // Success or carry no data; for example, while the state is Loading, a tap passes
                // 1200 and Int.MAX_VALUE.
                var maxTokens =1200
                var remainingGrants = Int.MAX_VALUE

                when(chatListData) {
                    is DataState.Success<GetMentorChatDetailsResponse> -> {
                        // The value returned by resolveSubscriptionStatus replaces maxTokens and
                        // is passed as subscriptionStatus; submissionQuota is forwarded unchanged
                        // as the remaining count.
                        chatListData.data.data?.let { data ->
                            maxTokens = ChatActivity.resolveSubscriptionStatus(
                                hasActiveSubscription = data.isSubscribed,
                                isOnFreeSubscription = data.isTrial,
                                isAddOnPending = data.disableAllFeatures,
                                submissionQuota = data.submissionQuota
                            )
                            remainingGrants = data.submissionQuota
                        }
                    }
                    else -> {}
                }

                // If the fragment is detached, activity is null and the tap does nothing.
                activity?.let {ctx ->
                    startActivityForResult(
                        ChatActivity.createChatIntent(
                            context = ctx,
                            documentId = chatId,
                            chatListEntry = item,
                            subscriptionStatus = maxTokens,
                            submissionQuota = remainingGrants
                        ),
                        101
                    )
                    // The slide-in transition must follow the activity start so that it applies to
                    // that launch.
                    Utils.overrideSlideInTransition(ctx)
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(1)) {
                        }
                    }
                }
            })
    }

    private fun observeChatList() {
        chatListViewModel.chatListState.observe(viewLifecycleOwner) { onChatListState(it) }
    }

    /**
     * Cached by bindMentorData and read by showChats when the list is empty; it stays null until a
     * Success with data has been bound.
     */
    private var mentorData: MentorData? = null

    /*************************************
     * SELF CALL + UI UPDATES *
     *************************************/
    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onGetPremiumClick(view: View) {
        val intent = Intent(
            requireActivity(),
            GetPremiumActivity::class.java
        )
        startActivity(intent)
        Utils.overrideEnterTransition(requireActivity())
    }

    private fun onWaitListJoinPressed(view: View) {
        homeScreenViewModel.joinWaitList()
    }

    private fun onContactSupportClick(view: View) {
        Utils.openWhatsAppSupport(requireActivity(), requireView())
    }

    /*************************************
     * CLICK LISTENERS *
     *************************************/
    private fun setupClickListeners() {
        // By default bJoinWaitList only joins the waitlist; showJoinPrompt and showJoinWaitList
        // overwrite this listener with flows that also navigate.
        requireView().findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener { onBackClick(it) }
        requireView().findViewById<Button>(R.id.bGetPremiumBtn)!!.setOnClickListener { onGetPremiumClick(it) }
        requireView().findViewById<Button>(R.id.bJoinWaitList)!!.setOnClickListener { onWaitListJoinPressed(it) }
        requireView().findViewById<TextView>(R.id.tvContactGarrotecSupport)!!.setOnClickListener { onContactSupportClick(it) }
    }

    /*************************************
     * VIEW STATE HANDLERS *
     *************************************/
    private fun setupToolbar() {
        requireView().findViewById<AppCompatTextView>(R.id.title)!!.text = getString(R.string.ask_mentor)
        // INVISIBLE rather than GONE keeps the close button's space, so the title keeps its
        // position.
        requireView().findViewById<AppCompatImageButton>(R.id.ivClose)!!.visibility = View.INVISIBLE
    }

    /**
     * Chooses the panel. If there is no documentId and no loaded chats: with no free slot,
     * waitlist membership picks pending or the join prompt. With a free slot and a subscription,
     * the same membership check applies. With a free slot and no subscription, visibility is left
     * unchanged. If a documentId exists or chats are loaded, the chat view is shown and the list
     * is refetched.
     */
    private fun bindMentorData(data: MentorData, chatExists: Boolean) {
        mentorData = data
        if (data.documentId == null && !chatExists) {
            if(!data.isSlotAvailable) {
                if(data.isPartOfWaitlist){
                    showWaitlistPending()
                } else {
                    showEmptyWaitList()
                }
            } else if (data.documentId == null && data.isSubscribed) {
                if(data.isPartOfWaitlist) {
                    showWaitlistPending()
                } else {
                    showEmptyWaitList()
                }
            }
        } else {
            showChatsView()
        }
    }
    private fun onMentorDetailsState(state: DataState<GetMentorChatDetailsResponse>){
        // Uses whatever chat list is already loaded; before the first successful fetch chatExists
        // is false, so the decision falls to the mentor data alone.
        val chatListState = chatListViewModel.chatListState.value
        val chatExists = chatListState is DataState.Success && chatListState.data.isNotEmpty()

        when (state) {
            is DataState.Success -> {
                // A not-found response leads to the join prompt with the genre flow, and a
                // method-not-allowed response leads to the waitlist with language selection;
                // Loading and Error states, and a Success with null data, change nothing.
                if (state.data.isNotFound) {
                    showJoinPrompt()
                } else if (state.data.isMethodNotAllowed) {
                    showJoinWaitList()
                } else {
                    state.data.data?.let { data ->
                        bindMentorData(data, chatExists)
                    }
                }
            }
            else -> {}
        }
    }
    private fun onJoinWaitListError(integer: Int?) {
        // A null value is ignored; otherwise the code is logged to logcat and Timber and, when the
        // crashlytics instance exists, recorded as a non-fatal exception carrying the number as
        // its message.
        if (integer != null) {
            Log.d(this::class.java.simpleName, integer.toString())
            Timber.d("Error JoinWaitList: %s", integer)
            val exception = Exception(integer.toString())
            GarrotecApplication.crashlytics?.recordException(exception)
        }
    }

    private fun onChatListState(state: DataState<List<ChatListEntry>>) {
        when (state) {
            // The when covers Loading, Error and Success, so every chat list state updates the UI.
            DataState.Loading -> showLoading()
            is DataState.Error -> showLoadError(state.exception)
            is DataState.Success -> showChats(state.data)
        }
    }

    /*************************************
     ****** UI HELPER FUNCTIONS **********
     ************************************/
    private fun showLoading() {
        requireView().findViewById<View>(R.id.lottieReLoadingView)!!.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.tvListEmpty)!!.visibility = View.GONE
    }

    private fun showLoadError(exception: Exception) {
        // On error both the spinner and the empty text are hidden, and the panels keep whatever
        // visibility they already had.
        requireView().findViewById<View>(R.id.tvListEmpty)!!.visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.lottieReLoadingView)!!.visibility = View.GONE
    }

    /**
     * An empty list does not clear the adapter. For example, if the adapter holds three chats and
     * an empty list arrives, the adapter items stay non-empty and the chat list remains visible.
     */
    private fun showChats(list: List<ChatListEntry>) {
        requireView().findViewById<LottieAnimationView>(R.id.lottieReLoadingView)!!.visibility = View.GONE
        if (list.isNotEmpty()) {
            Timber.d("CHAT LIST => $list")
            chatListAdapter.updateDataSet(list)

            if (chatListAdapter.items
                    .isNotEmpty() && chatListAdapter.items.size >= 5
            ) {
            }
        }
        // Visibility follows the adapter's items rather than the incoming list, for the reason
        // given above.
        if (chatListAdapter.items.isNotEmpty()) {

            requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility = View.GONE
            // Show waitlist or join CTA based on mentorData
            mentorData?.let {
                if (!it.isSlotAvailable) {
                    if (it.isPartOfWaitlist) {
                        showWaitlistPending()
                    } else {
                        showEmptyWaitList()
                    }
                }
            }

        }
    }

    private fun showChatsView() {
        requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility =View.GONE
        requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.VISIBLE
        // Making the list visible also triggers a fetch, whose result comes back through
        // onChatListState and showChats.
        chatListViewModel.handleStateEvent(ChatListViewModel.StateEvent.FetchChatList)
    }

    private fun showJoinPrompt() {
        requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.VISIBLE

        // Replaces the default waitlist listener, so in this state a press joins the waitlist and
        // opens the genre screen.
        requireView().findViewById<Button>(R.id.bJoinWaitList)!!.setOnClickListener {
            onShowGenreClick(it)
        }
    }

    private fun showWaitlistPending() {
        requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.GONE
        // Only the joined-successfully layout stays visible; the join button is hidden with
        // clWaitList.
        requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility  = View.VISIBLE
    }

    private fun showEmptyWaitList() {
        requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.VISIBLE
    }

    private fun showJoinWaitList() {
        requireView().findViewById<View>(R.id.layoutJoinedSuccessfully)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.chatsList)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clWaitList)!!.visibility = View.VISIBLE
        // In this state a press joins the waitlist and then opens language selection instead of
        // only joining.
        requireView().findViewById<Button>(R.id.bJoinWaitList)!!.setOnClickListener {
            onWaitListJoinClick(it)
        }

    }

    private fun onWaitListJoinClick(view: View) {
        // The join request is sent before language selection opens; a RESULT_OK from that screen
        // then leads to the genre screen via onActivityResult.
        homeScreenViewModel.joinWaitList()
        openLanguageSelection()
    }

    private fun onShowGenreClick(view: View) {
        homeScreenViewModel.joinWaitList()
        Timber.d("ShowMentorsPrimaryGenreScreenEvent :=>")
        findNavController().navigate(R.id.action_navigation_mentor_to_primary_genre)
    }
    private fun openLanguageSelection() {
        Timber.d("LanguageNotSet :=>")
        val intent =
            Intent(context, LanguageSelectionActivity::class.java)
        // The "origin" extra carries "mentor" to the started activity, and 1001 must match the
        // check in onActivityResult.
        intent.putExtra("origin", "mentor")
        startActivityForResult(intent, 1001)
        Utils.overrideEnterTransition(requireActivity())
    }
}
