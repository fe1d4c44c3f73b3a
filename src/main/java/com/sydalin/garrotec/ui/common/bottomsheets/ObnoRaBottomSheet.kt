/*
 * Shows four boards of ObnoRaItem rows (last 24 hours, 7 days, 30 days and lifetime) as Compose UI
 * inside a bottom sheet dialog fragment. onCreate fetches the activity-scoped ObnoRaViewModel and
 * adopts its four state lists and current-user states. onCreateView hosts the composition, and
 * onViewCreated asks the view model to load, so filling those shared lists recomposes the pages.
 * One PagerState is shared by the segmented control, the pager and the two pinned areas beneath
 * it, and each of them keys off its current page. Below the pager, the user's own row and a
 * caption are pinned according to per-period flags in the view model's state.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.ui.compose.designsystem.component.SegmentedControl
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.borderColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserPositionState
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserState
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Needs onCreate to run before the composition, because the composables read the lateinit
 * obnoRaViewModel and the fields that onCreate rebinds.
 */
class ObnoRaBottomSheet : BottomSheetDialogFragment() {
    private lateinit var obnoRaViewModel: ObnoRaViewModel
    /**
     * Each of these four lists starts empty and is replaced in onCreate by the view model's list
     * of the same period. The sheet then holds the same instances the view model fills, so writes
     * there trigger recomposition here.
     */
    var last24HoursItems = mutableStateListOf<ObnoRaItem>()
    var last7DaysItems = mutableStateListOf<ObnoRaItem>()
    var last30DaysItems = mutableStateListOf<ObnoRaItem>()
    var lifetimeItems = mutableStateListOf<ObnoRaItem>()
    /**
     * Backed by Compose state, so a new value assigned here recomposes the readers. The default
     * instance lasts only until onCreate copies the view model's value.
     */
    var currentUserState: ClapsBoardCurrentUserState by mutableStateOf(ClapsBoardCurrentUserState())
    var currentUserPositionState: ClapsBoardCurrentUserPositionState by mutableStateOf(ClapsBoardCurrentUserPositionState())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so the UI is torn down with the sheet's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme {
                    showObnoRaScreen()
                }
            }
        }
    }

    /**
     * Fixes the order of the sheet: header, segmented control, divider, the pager (which takes the
     * leftover height), the pinned user row, then the pinned caption.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    private fun showObnoRaScreen() {
        // The nested-scroll interop connection lets the lists' scrolling cooperate with the
        // View-based bottom sheet's drag handling. fillMaxHeight(0.7f) caps the sheet at 70% of
        // the height it is given.
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .nestedScroll(
                    rememberNestedScrollInteropConnection()
                )
                .fillMaxHeight(0.7f),
            content = {
                val pagerState = rememberPagerState(3)
                Column(
                    modifier = Modifier.background(backgroundColor()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    showObnoRaHeaderWithExit()
                    showSegmentedButtons(pagerState)
                    showObnoRaDivider()
                    showTabsContent(pagerState)
                    showStickyUserPositionZeroOrMoreThanHundred(pagerState)
                    showStickyBanner(pagerState)
                }
            }
        )
    }

    @Composable
    fun showObnoRaHeaderWithExit(
    ) {
        // The logo is centred in the Box, and the close icon is aligned to the top end over the
        // same area, so both share one header band.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 24.dp
                ),
            contentAlignment = Alignment.Center
        ) {

            Image(
                painter = painterResource(
                    R.drawable.ic_obnora_bottom_sheet
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .padding(
                        start = 0.dp,
                        top = 4.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(
                    R.drawable.ic_close_bottom_bar
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 12.dp,
                        bottom = 0.dp,
                    )
                    .size(32.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickable {
                        // Closes the dialog fragment itself; the view model is activity-scoped, so
                        // its loaded boards outlive the sheet.
                        this@ObnoRaBottomSheet.dismiss()
                    },
                contentScale = ContentScale.Crop
            )
        }
    }

    @ExperimentalPagerApi
    @Composable
    fun showSegmentedButtons(pagerState: PagerState) {
        // The label order must match the page order used by showTabsContent and the two pinned
        // areas: index 0 is 24 hours and index 3 is lifetime.
        var list = listOf<String>(
            stringResource(R.string.last_24h), stringResource(R.string.last_7d),
            stringResource(R.string.last_30d), stringResource(R.string.lifetime)
        )
        // animateScrollToPage is a suspend function, so the tap handler launches it in a scope
        // tied to this composable's lifetime.
        val scope = rememberCoroutineScope()
        // The selected segment follows pagerState.currentPage, so a swipe in the pager also moves
        // the highlight. A tap only scrolls the pager, and the highlight changes once the page
        // does.
        SegmentedControl(
            items = list,
            selectedIndex = pagerState.currentPage,
            fillWidth = true,
            onItemSelection = {
                scope.launch {
                    pagerState.animateScrollToPage(page = it, pageOffset = 0.0f)
                }
            },
        )

    }

    @Composable
    fun showObnoRaDivider() {
        Divider(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                ),
            thickness = 1.dp,
            color = dividerColor()
        )
    }

    /**
     * A ColumnScope extension so that weight(1f) can give the pager whatever height the header and
     * pinned rows leave over.
     */
    @ExperimentalPagerApi
    @Composable
    fun ColumnScope.showTabsContent(pagerState: PagerState) {
        // count must stay 4 to match the four labels and the four branches below. A page index
        // with no branch would render empty.
        HorizontalPager(
            count = 4, state = pagerState, modifier = Modifier.weight(1f)
        ) { page ->
            when (page) {
                0 -> showObnoRa(
                    items = last24HoursItems
                )
                1 -> showObnoRa(
                    items = last7DaysItems
                )
                2 -> showObnoRa(
                    items = last30DaysItems
                )
                3 -> showObnoRa(
                    items = lifetimeItems
                )
            }
        }
    }

    @ExperimentalPagerApi
    @Composable
    fun showStickyBanner(pagerState: PagerState) {
        // Logs before the refresh on the next line, so it prints the value held from the previous
        // composition.
        Timber.d("ShowStickyBanner obnoRaCurrentUserState: $currentUserState")
        // Re-reads the view model's state on every recomposition. Because the field is Compose
        // state, a changed value here schedules another recomposition of its readers.
        currentUserState = obnoRaViewModel.currentUserState
        when (pagerState.currentPage) {
            0 -> {
                val captionToBeShownString =
                    stringResource(R.string.you_missed_garrotec_today)
                val showBanner =
                    currentUserState.noClapsEarnedInLast24Hrs
                showStickyBannerElements(
                    showBanner,
                    captionToBeShownString
                )
            }
            1 -> {
                val captionToBeShownString = stringResource(R.string.you_missed_garrotec_last_seven_days)
                val showBanner = currentUserState.noClapsEarnedInLast7Days
                showStickyBannerElements(
                    showBanner,
                    captionToBeShownString
                )
            }
            2 -> {
                val captionToBeShownString = stringResource(R.string.you_missed_garrotec_last_thirty_days)
                val showBanner = currentUserState.noClapsEarnedInLast30Days
                showStickyBannerElements(
                    showBanner,
                    captionToBeShownString
                )
            }
            3 -> {
                val captionToBeShownString = stringResource(R.string.you_missed_garrotec_lifetime)
                val showBanner = currentUserState.noClapsEarnedInLifeTime
                showStickyBannerElements(
                    showBanner,
                    captionToBeShownString
                )
            }
        }
    }

    @ExperimentalPagerApi
    @Composable
    fun showStickyUserPositionZeroOrMoreThanHundred(pagerState: PagerState) {
        currentUserState = obnoRaViewModel.currentUserState
        currentUserPositionState = obnoRaViewModel.currentUserPosition
        when (pagerState.currentPage) {
            0 -> {
                Timber.d("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.currentUserState.noClapsEarnedInLast24Hrs}")
                // When this is true, showStickyBanner also shows its caption for the same page, so
                // the row and the caption appear stacked.
                if (currentUserState.noClapsEarnedInLast24Hrs) {
                    val obnoRaItem =
                        currentUserState.noClapsEarnedInLast24HrsData
                    obnoRaItem?.let {
                        showStickyBannerUserData(it)
                    }
                } else {
                    val positionOutOf100InLast24Hrs =
                        currentUserPositionState.positionOutOf100InLast24Hrs
                    if (positionOutOf100InLast24Hrs) {
                        val currentUser =
                            currentUserPositionState.positionOutOf100InLast24HrsData
                        currentUser?.let {
                            showStickyBannerUserData(it)
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
            1 -> {
                Timber.d("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.currentUserState.noClapsEarnedInLast7Days}")
                if (currentUserState.noClapsEarnedInLast7Days) {
                    val obnoRaItem =
                        currentUserState.noClapsEarnedInLast7DaysData
                    obnoRaItem?.let {
                        showStickyBannerUserData(it)
                    }
                }
                else {
                    val positionOutOf100InLast7Days =
                        currentUserPositionState.positionOutOf100InLast7Days
                    if (positionOutOf100InLast7Days) {
                        val currentUser =
                            currentUserPositionState.positionOutOf100InLast7DaysData
                        currentUser?.let {
                            showStickyBannerUserData(it)
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
            2 -> {
                Timber.d("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.currentUserState.noClapsEarnedInLast30Days}")
                if (currentUserState.noClapsEarnedInLast30Days) {
                    val obnoRaItem =
                        currentUserState.noClapsEarnedInLast30DaysData
                    obnoRaItem?.let {
                        showStickyBannerUserData(it)
                    }
                }
                else {
                    val positionOutOf100InLast30Days =
                        currentUserPositionState.positionOutOf100InLast30Days
                    if (positionOutOf100InLast30Days) {
                        val currentUser =
                            currentUserPositionState.positionOutOf100InLast30DaysData
                        currentUser?.let {
                            showStickyBannerUserData(it)
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
            3 -> {
                Timber.d("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.currentUserState.noClapsEarnedInLifeTime}")
                if (currentUserState.noClapsEarnedInLifeTime) {
                    val obnoRaItem =
                        currentUserState.noClapsEarnedInLifeTimeData
                    obnoRaItem?.let {
                        showStickyBannerUserData(it)
                    }
                }
                else {
                    val positionOutOf100InLifeTime =
                        currentUserPositionState.positionOutOf100InLifeTime
                    if (positionOutOf100InLifeTime) {
                        val currentUser =
                            currentUserPositionState.positionOutOf100InLifeTimeData
                        currentUser?.let {
                            showStickyBannerUserData(it)
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * A null list leaves an empty column, an empty list shows the no-claps prompt, and any other
     * list is drawn as a scrollable board.
     */
    @Composable
    private fun showObnoRa(
        items: List<ObnoRaItem>?
    ) {
        Column(
            modifier = Modifier
        ) {
            items?.let {
                if (it.isNotEmpty()) {
                    showObnoRaList(it)
                } else {
                    showNoClapsInfo()
                }
            }
        }
    }

    @Composable
    fun showObnoRaItem(
        item: ObnoRaItem?,
        index: Int
    ) {
        // Applied to the row contents: 26dp from the start edge and 20dp from the end edge.
        val rowModifier = Modifier
            .background(backgroundColor())
            .padding(
                start = 26.dp,
                top = 0.dp,
                end = 20.dp,
                bottom = 0.dp
            )
            .fillMaxWidth()
        // Only the current user's card gets a 1dp border with corners of 20 percent and 10dp of
        // vertical padding. Every other card has zero padding, so the highlighted card stands
        // slightly taller.
        val cardModifier = if(item != null && item.isCurrentUser) {
            Modifier
                .background(backgroundColor())
                .border(
                    1.dp,
                    borderColor(),
                    RoundedCornerShape(20)
                )
                .padding(
                    start = 0.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 10.dp
                )
                .fillMaxWidth()
        }
        else {
            Modifier
                .background(backgroundColor())
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .fillMaxWidth()
        }

        Card(
            modifier = cardModifier
        ) {
            renderItemRow(rowModifier, item)
        }
    }

    @Composable
    fun showStickyBannerUserData(
        item: ObnoRaItem
    ) {
        // Reuses the same card and row as the list, so the pinned entry looks like the user's row
        // on the board, including its border when isCurrentUser is set.
        showStickyBannerContent {
            showObnoRaItem(
                item = item,
                index = 0
            )
        }
    }

    @Composable
    fun showStickyBannerElements(
        showBanner: Boolean,
        captionToBeShownString: String
    ) {
        if (showBanner) {
            showStickyBannerContent {
                showBannerContent(
                    captionToBeShownString = captionToBeShownString
                )
            }
        }
    }

    @Composable
    fun showStickyBannerContent(
        content: @Composable RowScope.() -> Unit
    ) {
        // Wraps content in a plain Row so the callers can use RowScope composables such as
        // showBannerContent.
        Row(
            modifier = Modifier,
            content = content
        )
    }

    @Composable
    fun showObnoRaList(items: List<ObnoRaItem>) {
        // One list state per composition of this list. Each page of the pager remembers its own
        // scroll position while it stays composed.
        val listState: LazyListState = rememberLazyListState()

        // Index of the current user's entry, so the list can scroll to it.
        var currentUserIndex = 0
        // Every match overwrites the index, so the last current-user entry wins. With no match the
        // index stays 0 and the list scrolls to the top. For example, [A, B (current user), C]
        // gives 1.
        items.forEachIndexed { i, item ->
            if (item.isCurrentUser) {
                currentUserIndex = i
            }
        }

        // The height is a fixed 560dp regardless of the pager's weighted height, with 16dp between
        // rows.
        LazyColumn(
            modifier = Modifier
                .background(backgroundColor())
                .padding(
                    start = 0.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 4.dp
                )
                .height(560.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            itemsIndexed(items) { index, item ->
                showObnoRaItem(
                    item = item,
                    index = index
                )
            }
        }

        // Runs on first composition and again whenever the computed index changes, such as after a
        // load reorders the board. A recomposition with the same index does not scroll again.
        LaunchedEffect(currentUserIndex) {
            listState.animateScrollToItem(currentUserIndex)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view exists. The results arrive through the shared state
        // lists and states, not through a return value.
        obnoRaViewModel.loadObnoRa()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before the dialog is created, which happens after onCreate, so the sheet
        // uses R.style.BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        Timber.d("ObnoRaBottomSheet onCreate ")

        // Scoped to the activity, so the sheet shares the view model with other components of that
        // activity, and the view model survives each dismissal and reopening of the sheet.
        obnoRaViewModel = ViewModelProvider(requireActivity()).get(ObnoRaViewModel::class.java)
        // Rebinds the fields to the view model's own lists rather than copying their contents, so
        // later updates to them show here.
        last24HoursItems = obnoRaViewModel.boardOne
        last7DaysItems = obnoRaViewModel.boardTwo
        last30DaysItems = obnoRaViewModel.boardThree
        lifetimeItems = obnoRaViewModel.boardFour
        currentUserState = obnoRaViewModel.currentUserState
        currentUserPositionState = obnoRaViewModel.currentUserPosition
    }

    @Composable
    fun showNoClapsInfo() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_no_claps),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // Limited to one line with wrapping off, so a long translation is cut off rather than
            // wrapped.
            Text(
                text = stringResource(R.string.start_practising_take_the_lead),
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                color = textColor(),
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    /** One row of a board: rank, name, premium badge, claps. */
    @Composable
    private fun ColumnScope.renderItemRow(modifier: Modifier, item: ObnoRaItem?) {
        // Builds a ShowObnoRaItemRow from the modifier, the item and this sheet, then calls its
        // renderItemRow with that object as the receiver. The item may be null.
        with(ShowObnoRaItemRow(modifier, item, this@ObnoRaBottomSheet)) { renderItemRow() }
    }

    /** The caption of the pinned banner, centred as the no-claps caption is. */
    @Composable
    private fun RowScope.showBannerContent(captionToBeShownString: String) {
        // fillMaxWidth lets the centred alignment span the whole row. Unlike the no-claps text,
        // this caption has no maxLines, so it can wrap.
        Text(
            text = captionToBeShownString,
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            color = textColor(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Public forwarders to private composables, so code holding this sheet instance can draw the
     * screen or the icons.
     */
    @Composable
    fun invokeObnoRaScreen() = showObnoRaScreen()

    @Composable
    fun invokeClapIcon(iconRes: Int) = showClapIcon(iconRes)

    @Composable
    fun invokePremiumIcon(iconRes: Int) = showPremiumIcon(iconRes)

    @Composable
    private fun showClapIcon(
        iconRes: Int
    ) {
        // The size comes from the companion's iconSize, 20, giving 20dp. The icon sits 4dp from
        // the content before it.
        Image(
            painter = painterResource(
                iconRes
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .size(iconSize.dp),
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    private fun showPremiumIcon(
        iconRes: Int
    ) {
        // Same 20dp size as the clap icon, with 8dp of start padding.
        Image(
            painter = painterResource(
                iconRes
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .size(iconSize.dp),
            contentScale = ContentScale.Crop
        )
    }

    companion object {

        /**
         * One size shared by both icon composables. getIconSize exposes it to callers outside the
         * class.
         */
        private val iconSize = 20

        fun getIconSize(): Int {
            return iconSize
        }

        /**
         * Safe to call from any fragment host: it does nothing once that manager has saved its
         * state, because committing a fragment transaction after that point throws
         * IllegalStateException.
         */
        fun showSheet(parentFragmentManager: FragmentManager) {
            if(!parentFragmentManager.isStateSaved) {
                try {
                    val sheet = ObnoRaBottomSheet()
                    sheet.show(parentFragmentManager, sheet.tag)
                }
                catch (exception: Exception) {
                    // Logs only the message; a null message logs the text "null", and the sheet is
                    // simply not shown.
                    Timber.e(exception.message.toString())
                }
            }
        }
    }
}
