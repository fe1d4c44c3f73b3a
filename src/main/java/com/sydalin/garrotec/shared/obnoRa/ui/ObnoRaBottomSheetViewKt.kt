/*
 * Renders a bottom sheet that pages horizontally between four ranked lists of ObnoRaItem records,
 * with a tab strip above the pager and banners for the current user below it.
 * ObnoRaBottomSheetView asks the view model to load its data once, then shares one PagerState with
 * every other composable here. SegmentedButtons reads that state to show the selected tab and
 * scrolls it when a tab is tapped. TabsContent, ShowStickyBannerCaptionForPage and
 * ShowStickyBanner each map page indexes 0 to 3 to the matching view model board or flag, so these
 * four mappings must stay in the same order.
 */
package com.sydalin.garrotec.shared.obnoRa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserState
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.firebase.analytics.GalveLorAndObnoRaAnalytics
import com.sydalin.garrotec.shared.ui.theme.obnoRaBackground
import com.sydalin.garrotec.shared.ui.theme.obnoRaCaptionText
import com.sydalin.garrotec.shared.ui.theme.obnoRaDivider
import com.sydalin.garrotec.shared.ui.theme.obnoRaHighlight
import com.sydalin.garrotec.shared.ui.theme.obnoRaText
import io.github.aakira.napier.Napier
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.action_black
import garrotec.shared.generated.resources.cancel_icon
import garrotec.shared.generated.resources.obnora_caption_day
import garrotec.shared.generated.resources.obnora_caption_lifetime
import garrotec.shared.generated.resources.obnora_caption_month
import garrotec.shared.generated.resources.obnora_caption_week
import garrotec.shared.generated.resources.invite_intro_baby
import garrotec.shared.generated.resources.nigth_cry
import garrotec.shared.generated.resources.no_claps
import garrotec.shared.generated.resources.no_data_image
import garrotec.shared.generated.resources.noti_day
import garrotec.shared.generated.resources.noti_month
import garrotec.shared.generated.resources.noti_week
import garrotec.shared.generated.resources.premium_crown_obnora

@Composable
fun ObnoRaBottomSheetView(
    obnoRaViewModel: ObnoRaViewModel,
    onClose: () -> Unit
) {
    // Keyed on Unit, so getObnoRa runs once when the sheet enters composition and not again on
    // recomposition. It runs again only if the sheet leaves composition and comes back.
    LaunchedEffect(Unit) {
        obnoRaViewModel.getObnoRa()
    }
    // The top corners are rounded to 20dp, and the height is capped at 70% of the maximum height
    // the parent allows.
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topEnd = 20.dp,
                    topStart = 20.dp
                )
            )
            .fillMaxHeight(0.7f),
    ) {
        // The sheet opens on page 3, the last page, which the analytics call in SegmentedButtons
        // logs as "lifetime". pageCount 4 must match the four tab labels and the four branches of
        // each when that switches on the page; a page outside 0 to 3 would render nothing in those
        // branches.
        val pagerState = rememberPagerState(initialPage = 3, pageCount = { 4 })
        Column(
            modifier = Modifier.background(
                shape = RectangleShape, color = obnoRaBackground
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The close button, tabs and divider come first, and then the pager. Weighted children
            // in a Column are measured after the unweighted ones, so both banners below keep their
            // own height and the pager fills whatever space is left.
            CloseButton(onClose)
            SegmentedButtons(pagerState)
            ObnoRaDivider()
            TabsContent(pagerState, obnoRaViewModel)

            // This draws the current user's own row for the visible page. ShowStickyBanner then
            // adds the caption line under it.
            ShowStickyBannerCaptionForPage(pagerState, obnoRaViewModel)
            ShowStickyBanner(
                pagerState = pagerState,
                obnoRaCurrentUserStateValue = obnoRaViewModel.getCurrentUserState()
            )
        }
    }
}

/**
 * Draws a 20dp cropped icon with 4dp of leading space. Its null contentDescription leaves it out
 * of accessibility announcements.
 */
@Composable
fun ClapIcon(icon: Painter) {
    Image(
        painter = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 4.dp)
            .size(20.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun CloseButton(onClose: () -> Unit) {
    // The Box spans the full width and has 20dp of end padding, which keeps the close icon at
    // TopEnd away from the sheet edge.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = 0.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 24.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // A fixed 253 by 36dp header image, centred inside the Box.
        Image(
            painter = painterResource(Res.drawable.action_black),
            contentDescription = null,
            modifier = Modifier
                .height(36.dp)
                .width(253.dp)
                .align(Alignment.Center),
        )
        // This is the only control in the sheet that calls onClose.
        Image(
            painter = painterResource(Res.drawable.cancel_icon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.TopEnd)
                .clickable(onClick = onClose),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The same as ClapIcon, but with 8dp of leading space. Here it draws the premium crown after the
 * name.
 */
@Composable
fun PaddedClapIcon(icon: Painter) {
    Image(
        painter = icon,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 8.dp)
            .size(20.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun SegmentedButtons(pagerState: PagerState) {
    // The order of this list fixes each tab's index, so it must follow the page order used by
    // TabsContent and the banner composables.
    val options = listOf(stringResource(Res.string.noti_day), stringResource(Res.string.noti_week), stringResource(Res.string.noti_month), stringResource(Res.string.nigth_cry))
    // The scope is tied to this composable, so coroutines launched from a tap are cancelled if the
    // tab strip leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // selectedIndex comes from the pager instead of local state, so swiping the pager and tapping
    // a tab both change the same value. The lambda passed as colorScheme receives a position and
    // reacts to it.
    SegmentedControl(
        items = options,
        selectedIndex = pagerState.currentPage,
        enabled = false,
        weight = 1f,
        style = 30,
        selectedColor = obnoRaHighlight,
        unselectedColor = obnoRaDivider,
        borderColor = obnoRaText,
        colorScheme = { position ->
            coroutineScope.launch {
                // Logging runs before the scroll in the same coroutine, so the event is recorded
                // even if a later tap cancels the animation. A position outside 0 to 3 logs
                // nothing but still reaches the scroll call.
                when (position) {
                    0 -> GalveLorAndObnoRaAnalytics.logObnoraShown("24 hrs")
                    1 -> GalveLorAndObnoRaAnalytics.logObnoraShown("7 Days")
                    2 -> GalveLorAndObnoRaAnalytics.logObnoraShown("30 Days")
                    3 -> GalveLorAndObnoRaAnalytics.logObnoraShown("lifetime")
                }
                // animateScrollToPage suspends until the animation ends. A newer scroll on the
                // same PagerState takes over the scroll and cancels this one.
                pagerState.animateScrollToPage(position)
            }
        }
    )
}

@Composable
fun ObnoRaDivider() {
    Divider(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = 0.dp,
                top = 20.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
        thickness = 1.dp,
        color = obnoRaDivider
    )
}

@Composable
fun ObnoRaListItem(userRecord: ObnoRaItem?, index: Int) {
    // A null record gets the plain style. The current user's row gets a 1dp rounded highlight
    // border and 10dp vertical padding; other rows get no vertical padding.
    val listItemModifier =
        if (userRecord?.isCurrentUser == true) {
            Modifier
                .background(
                    shape = RectangleShape,
                    color = obnoRaBackground
                )
                .border(1.dp, obnoRaHighlight, RoundedCornerShape(20.dp))
                .padding(
                    start = 26.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 10.dp
                )
                .fillMaxWidth(1f)
        } else {
            Modifier
                .background(
                    shape = RectangleShape,
                    color = obnoRaBackground
                )
                .padding(
                    start = 26.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 0.dp
                )
                .fillMaxWidth(1f)
        }
    Row(
        modifier = listItemModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A missing record or a null position shows "--" in place of a rank.
        if(userRecord?.position == null) {
            Text(
                text = "--",
                color = obnoRaText,
                textAlign = TextAlign.End,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.bodyLarge,
                softWrap = false,
                maxLines = 1
            )
        }
        else {
            Text(text = userRecord.position.toString(),
                color = obnoRaText,
                textAlign = TextAlign.End,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.bodyLarge,
                softWrap = false,
                maxLines = 1)
        }

        Spacer(Modifier.width(12.dp))

        //Handle if  name length > 20
        var name = userRecord?.name
        if (name != null) {
            if (name.length > 20){
                name = name.substring(0, 20) + "..."
            }
            Text(
                text = name + if (userRecord?.isCurrentUser == true) "(You)" else "",
                color = obnoRaText,
                textAlign = TextAlign.Start,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.titleMedium,

                )
        }

             // The crown appears only when isPremiumUser is true. A null record or a false flag
             // shows nothing.
             if(userRecord?.isPremiumUser == true) {
                    PaddedClapIcon(icon = painterResource(Res.drawable.premium_crown_obnora))
                }

        // This weighted spacer takes all free width, which pushes the clap count and its icon to
        // the end of the row.
        Spacer(
            Modifier
                .weight(1f, true)
                .align(Alignment.CenterVertically)
        )


        // A null record or null claps shows "0". Both branches use the same icon, so only the
        // number changes.
        if(userRecord?.claps == null) {
            Text( "0",
                color = obnoRaText,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.align(Alignment.CenterVertically))
            ClapIcon(icon = painterResource(Res.drawable.invite_intro_baby))
        }
        else {
            Text(userRecord.claps.toString(),
                color = obnoRaText,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.align(Alignment.CenterVertically))
            ClapIcon(icon = painterResource(Res.drawable.invite_intro_baby))
        }
    }
}

@Composable
fun ShowObnoRaList(lstObnoRaDomainModel: List<ObnoRaItem>) {
    // Each page of the pager composes its own ShowObnoRaList, so each list keeps a separate scroll
    // position.
    val listState = rememberLazyListState()
    // Index of the last entry that belongs to the current user, 0 if there is none
    var currentUserIndex = 0
    // The loop does not stop at the first match, so the last match wins. If the current user
    // appears at indexes 3 and 9, currentUserIndex becomes 9.
    lstObnoRaDomainModel.forEachIndexed { index, record ->
        if (record.isCurrentUser) {
            currentUserIndex = index
        }
    }
    // The list has a fixed 560dp height and 16dp between rows, whatever space the pager actually
    // gives it.
    LazyColumn(
        modifier = Modifier
            .background(
                shape = RectangleShape,
                color = obnoRaBackground
            )
            .padding(
                start = 0.dp,
                top = 20.dp,
                end = 0.dp,
                bottom = 4.dp
            )
            .height(560.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        state = listState
    ) {
        // ObnoRaListItem ignores the index it receives. The rank shown comes from record.position.
        itemsIndexed(lstObnoRaDomainModel) { index, record ->
            ObnoRaListItem(record, index)
        }
    }

    // Scroll to current user if needed
    LaunchedEffect(
        key1 = currentUserIndex
    ) {
        // The effect runs on first composition and again whenever currentUserIndex changes. It
        // scrolls only when the index is above 6, and lands four rows above the user. For example,
        // an index of 10 scrolls to item 6; an index of 6 or less, including the 0 used when no
        // user is found, leaves the list at the top.
        if(currentUserIndex > 6) {
            listState.animateScrollToItem(currentUserIndex - 4)
        }
    }
}

@Composable
fun EmptyObnoRaList() {
    // The two Rows are emitted straight into the caller's Column, so the image and the message
    // stack vertically.
    Row(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(Res.drawable.no_data_image),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
    Row(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {

        // With softWrap off and maxLines 1, a long message is clipped instead of wrapped.
        Text(
            stringResource(Res.string.no_claps),
            color = obnoRaText,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = MaterialTheme.typography.bodyMedium,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
fun ShowStickyBanner(pagerState: PagerState, obnoRaCurrentUserStateValue: ClapsBoardCurrentUserState){

    // This verbose log runs on every recomposition of the banner.
    Napier.v("ShowStickyBanner obnoRaCurrentUserState: $obnoRaCurrentUserStateValue")

    // Each page passes its own flag and caption to StickyBannerCaption, which draws nothing when
    // the flag is false.
    when(pagerState.currentPage){
        0 -> StickyBannerCaption(obnoRaCurrentUserStateValue.noClapsEarnedInLast24Hrs, stringResource(Res.string.obnora_caption_day))

        1 -> StickyBannerCaption(obnoRaCurrentUserStateValue.noClapsEarnedInLast7Days, stringResource(Res.string.obnora_caption_week))

        2 -> StickyBannerCaption(obnoRaCurrentUserStateValue.noClapsEarnedInLast30Days, stringResource(Res.string.obnora_caption_month))

        3 -> StickyBannerCaption(obnoRaCurrentUserStateValue.noClapsEarnedInLifeTime, stringResource(Res.string.obnora_caption_lifetime))
    }
}

@Composable
fun ShowStickyBannerContent(content: @Composable RowScope.() -> Unit){

    // The wrapper exists to give its content a RowScope, which StickyBannerCaption needs for
    // weight.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        content = content
    )
}



@Composable
fun ShowStickyBannerCaptionForPage(pagerState: PagerState, obnoRaViewModel: ObnoRaViewModel){
    // Both state objects are read during composition. Each log line below calls
    // getCurrentUserState again instead of reusing this value.
    val currentUserStateValue = obnoRaViewModel.getCurrentUserState()
    val currentUserPositionStateValue = obnoRaViewModel.getCurrentUserPositionState()

    when(pagerState.currentPage){
        0 -> {
            Napier.v("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.getCurrentUserState().noClapsEarnedInLast24Hrs}")
            // The claps flag is checked first. If it is true but its data is null, nothing is
            // drawn, and the position branch is not tried. A position row gets 8dp of space below
            // it. If neither flag is true, the page shows no banner row.
            when {
                currentUserStateValue.noClapsEarnedInLast24Hrs -> {
                    currentUserStateValue.noClapsEarnedInLast24HrsData?.let {
                        StickyBannerItem(userData = it)
                    }
                }
                currentUserPositionStateValue.positionOutOf100InLast24Hrs -> {
                    currentUserPositionStateValue.positionOutOf100InLast24HrsData?.let {
                        StickyBannerItem(userData = it)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
        1 -> {
            Napier.v("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.getCurrentUserState().noClapsEarnedInLast7Days}")
            when {
                currentUserStateValue.noClapsEarnedInLast7Days -> {
                    currentUserStateValue.noClapsEarnedInLast7DaysData?.let {
                        StickyBannerItem(userData = it)
                    }
                }
                currentUserPositionStateValue.positionOutOf100InLast7Days -> {
                    currentUserPositionStateValue.positionOutOf100InLast7DaysData?.let {
                        StickyBannerItem(userData = it)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }


        2 -> {
            Napier.v("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.getCurrentUserState().noClapsEarnedInLast30Days}")
            when {
                currentUserStateValue.noClapsEarnedInLast30Days -> {
                    currentUserStateValue.noClapsEarnedInLast30DaysData?.let {
                        StickyBannerItem(userData = it)
                    }
                }
                currentUserPositionStateValue.positionOutOf100InLast30Days -> {
                    currentUserPositionStateValue.positionOutOf100InLast30DaysData?.let {
                        StickyBannerItem(userData = it)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }

        }
        3 -> {
            Napier.v("ShowSticky Banner Caption to be Shown : ${obnoRaViewModel.getCurrentUserState().noClapsEarnedInLifeTime}")
            when {
                currentUserStateValue.noClapsEarnedInLifeTime -> {
                    currentUserStateValue.noClapsEarnedInLifeTimeData?.let {
                        StickyBannerItem(userData = it)
                    }
                }
                currentUserPositionStateValue.positionOutOf100InLifeTime -> {
                    currentUserPositionStateValue.positionOutOf100InLifeTimeData?.let {
                        StickyBannerItem(userData = it)
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }

        }
    }
}

@Composable
fun ColumnScope.TabsContent(pagerState: PagerState, obnoRaViewModel: ObnoRaViewModel){
    // weight(1f) lets the pager fill the Column height left over after the fixed children. The
    // lambda runs once for each page being composed.
    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
        // Our page content
        when(page) {
            // Each board may be null. ObnoRaTabContent handles that case.
            0 -> ObnoRaTabContent(list = obnoRaViewModel.boardFirst)
            1 -> ObnoRaTabContent(list = obnoRaViewModel.boardSecond)
            2 -> ObnoRaTabContent(list = obnoRaViewModel.boardThird)
            3 -> ObnoRaTabContent(list = obnoRaViewModel.boardFourth)
        }
    }
}

@Composable
fun ObnoRaTabContent(list: List<ObnoRaItem>?) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,

        ) {
        // A null list renders an empty Column, not the empty state. Only a non-null empty list
        // shows EmptyObnoRaList.
        list?.let{
            if(it.isNotEmpty())
                ShowObnoRaList(list)
            else
                EmptyObnoRaList()
        }
    }
}

@Composable
fun StickyBannerCaption(showBanner:Boolean, captionToBeShownString:String){
    // When showBanner is false, the caption takes no space at all.
    if(showBanner)
        ShowStickyBannerContent {
            // The weight is allowed here because ShowStickyBannerContent gives this Row the
            // RowScope of its parent Row.
            Row(
                modifier = Modifier
                    .background(shape = RectangleShape, color = obnoRaBackground)
                    .fillMaxWidth(1f)
                    .weight(1f, true)
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = captionToBeShownString,
                    color = obnoRaCaptionText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.titleMedium,
                    softWrap = false,
                    maxLines = 1
                )

                ClapIcon(icon = painterResource(Res.drawable.invite_intro_baby))
            }
        }
}

@Composable
fun StickyBannerItem(userData: ObnoRaItem){
    ShowStickyBannerContent {
        // The 0 index is ignored by ObnoRaListItem. The row still gets the highlighted style when
        // isCurrentUser is true.
        ObnoRaListItem(userData, 0)
    }
}
