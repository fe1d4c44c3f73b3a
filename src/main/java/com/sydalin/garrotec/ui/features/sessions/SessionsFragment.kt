/*
 * Shows the user's practice sessions as a Compose list inside a Hilt-injected fragment.
 * onCreateView builds a ComposeView that draws SessionScreen, and SessionScreen hands the Scaffold
 * content to showSessionList. showSessionList either lists timeline entries, each drawn as a date
 * header, a SessionItem card, or both, or it shows an empty-state picture and message. SessionItem
 * builds the card's title, score and practice-time rows and passes the metric rows to
 * showVoiceMetrics, which draws each one with VoiceMetricsItem and VoiceMetricsIcon. The three
 * activity-scoped view models are asked to reload in onResume and again whenever the fragment is
 * un-hidden.
 */
package com.sydalin.garrotec.ui.features.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.sessions.SessionDomainModel
import com.sydalin.garrotec.domain.model.sessions.SessionDomainVoiceMetrics
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.scoreColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marked as a Hilt entry point so Hilt can inject into it, and it extends Hilt_SessionsFragment
 * rather than Fragment directly.
 */
@AndroidEntryPoint
class SessionsFragment: Hilt_SessionsFragment() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so these view models
     * and their loaded data are shared with other fragments of that activity and outlive this
     * fragment's view.
     */
    private val obnoRaViewModel: ObnoRaViewModel by activityViewModels()
    private val galveLorViewModel: GalveLorViewModel by activityViewModels()

    /**
     * Draws one metric icon cropped to fill a fixed 18dp square; it has no content description, so
     * the row's title text is what describes it.
     */
    @Composable
    private fun VoiceMetricsIcon(drawable: Int) {
        Image(
            painter = painterResource(id = drawable),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .size(18.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * One metric row: icon, title, then a weighted spacer that takes the leftover width so value
     * and units sit at the right edge. The 20dp top padding spaces successive rows inside the
     * metrics column. A null units drops both its 4dp gap and its text, while an empty string
     * still draws the gap and an empty text.
     */
    @Composable
    private fun VoiceMetricsItem(@DrawableRes drawable: Int, title: String, value: String, units: String?) {
        Row(
            modifier = Modifier
                .background(cardColor())
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VoiceMetricsIcon(drawable)
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = title, color = textColor(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.align(
                Alignment.CenterVertically
            ))
            Spacer(modifier = Modifier
                .width(12.dp)
                .weight(1f)
                .align(Alignment.CenterVertically))
            Text(text = value, color = textColor(), style = MaterialTheme.typography.titleMedium, modifier = Modifier.align(
                Alignment.CenterVertically
            ))
            units?. let {unit ->
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = unit, color = textColor(), style = MaterialTheme.typography.bodySmall, modifier = Modifier.align(
                    Alignment.CenterVertically
                ))
            }
        }
    }

    /**
     * Activity-scoped source of the timeline entries that showSessionList reads.
     */
    private val sessionsViewModel: SessionsViewModel by activityViewModels()

    /**
     * Reloads sessions and the other two view models each time the fragment resumes, so coming
     * back from another screen requests fresh data.
     */
    override fun onResume() {
        super.onResume()
        sessionsViewModel.fetchSessions()
        obnoRaViewModel.loadObnoRa()
        galveLorViewModel.loadJoyDays()
    }

    /**
     * Date label drawn above that date's card. Its 20dp start and end padding match the card's
     * horizontal inset, so the label lines up with the card edge.
     */
    @Composable
    fun SessionHeader(date: String){
        Text(text = date, style = MaterialTheme.typography.labelLarge, color = textColor(),
            modifier = Modifier
                .background(backgroundColor())
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
        )
    }

    /**
     * Builds one session card from four optional parts: a title row, a score row, the voice
     * metrics and the practice time. The title row is always drawn with its divider, and the other
     * parts appear only when their fields are present. The three row modifiers differ only in
     * padding, and only the practice-time row has bottom padding, which closes the card. The
     * opt-in covers the clickable Surface overload used below.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SessionItem(
        sessionData: SessionDomainModel,
        index: Int
    ) {
        val titleRowModifier = Modifier
            .background(cardColor())
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth()
        val scoreRowModifier = Modifier
            .background(cardColor())
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth()
        val practiceTimeRowModifier = Modifier
            .background(cardColor())
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            color = backgroundColor(),
            shape = RectangleShape,
            onClick = { }
        ) {
            Card(modifier = Modifier
                .background(backgroundColor())
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()){
                // Title at the start, duration at the end, and a weighted divider stretching
                // between them. The title is held to one unwrapped line. When the title is null,
                // the divider begins right after the first 8dp spacer.
                Row(modifier = titleRowModifier) {
                    sessionData.title?. let { title ->
                        Text(text = title,
                            style = MaterialTheme.typography.bodySmall,
                            color = textColor(),
                            softWrap = false,
                            maxLines = 1,
                            modifier = Modifier.align(
                                Alignment.CenterVertically
                            ))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Divider(
                        thickness = 1.dp,
                        color = dividerColor(),
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    sessionData.duration?. let { initialPlaceholder ->
                        Text(
                            text = initialPlaceholder,
                            style = MaterialTheme.typography.bodySmall,
                            color = textColor(),
                            modifier = Modifier.align(
                                Alignment.CenterVertically
                            )
                        )
                    }
                }
                // The score row, including the thumbnail, appears only when overAllScore is
                // non-null and non-empty. For example, overAllScore = "" skips the whole row, so a
                // session with a thumbnail but no score shows no image.
                if(sessionData.overAllScore?.isNotEmpty() == true) {
                    Row(modifier = scoreRowModifier, verticalAlignment = Alignment.CenterVertically) {
                        sessionData.overAllScore?.let { score ->
                            Column {
                                Text(
                                    text = score,
                                    color = scoreColor(),
                                    style = MaterialTheme.typography.headlineSmall
                                )
                                Text(
                                    text = stringResource(id = R.string.overall_score_sessions),
                                    color = textColor(),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                        Spacer(modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically))
                        // Coil loads the thumbnail from its URL asynchronously and clips it to a
                        // 58dp rounded square at the row's end.
                        Box {
                            sessionData.thumbnailUrl?.let { thumbnailUrl ->
                                AsyncImage(
                                    model = thumbnailUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(58.dp)
                                        .clip(RoundedCornerShape(16.dp))
                                        .width(58.dp)
                                        .height(58.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }
                }
                // The divider flag uses the same test as the score row, so the line between the
                // score and the metrics appears only when the score row was drawn.
                sessionData.voiceMetrics?.let {metrics -> showVoiceMetrics(metrics, !sessionData.overAllScore.isNullOrEmpty())}
                // Practice time is drawn last, in gray, in the only row with bottom padding.
                sessionData.timeOfPractice?. let{
                    Row(modifier = practiceTimeRowModifier) {
                        Text(text = it, color = Color.Gray, style = MaterialTheme.typography.bodySmall, modifier = Modifier
                            .background(cardColor()))
                    }
                }
            }
        }
    }

    @Composable
    fun SessionScreen(){
        // The empty topBar lambda draws no bar. The content slot's padding values are handed on to
        // showSessionList.
        Scaffold(topBar = { }, containerColor = backgroundColor(), content = {paddingValues -> showSessionList(paddingValues)})
    }

    /**
     * Chooses between the list and an empty-state view by the number of timeline entries. With
     * zero entries, an icon and a prompt are centred on the full screen instead.
     */
    @Composable
    fun showSessionList(paddingValues: PaddingValues){
        if(sessionsViewModel.getTimelineState().size > 0) {
            LazyColumn(
                modifier = Modifier
                    .background(backgroundColor())
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                val data = sessionsViewModel.getTimelineState()
                sessionsViewModel.loadGettingStartedState()
                // Empty leading and trailing items add the list spacing at both ends
                item { }
                // Each timeline entry may hold a date, a session, both or neither. When both are
                // present, the date header is emitted before the card.
                itemsIndexed(data) { index, item ->
                    item.sessionDate?.let { SessionHeader(it) }
                    item.sessionData?.let { SessionItem(it, index) }
                }
                item { }
            }
        }else{
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Image(
                    painter = painterResource(id = R.drawable.ic_empty_session),
                    contentDescription = "empty session",
                    modifier = Modifier
                        .width(64.dp)
                        .height(64.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.start_practicing_to_view_your_activity),
                    style = MaterialTheme.typography.bodyLarge,
                    color = textColor(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 66.dp, end= 66.dp)
                )
            }

        }
    }

    @Composable
    fun showVoiceMetrics(sessionVoiceMetrics: SessionDomainVoiceMetrics, showDivider: Boolean) {
        // Returns without drawing anything when pitch accuracy, vocal range, breath capacity,
        // agility and breath control are all null or empty.
        if(sessionVoiceMetrics.pitchAccuracy.isNullOrEmpty() && sessionVoiceMetrics.dalteZa.isNullOrEmpty() && sessionVoiceMetrics.breathCapacity.isNullOrEmpty() && sessionVoiceMetrics.vocalAgility.isNullOrEmpty() && sessionVoiceMetrics.breathControl.isNullOrEmpty())
            return
        // Rows are laid out top to bottom in a fixed order: pitch accuracy, vocal range, breath
        // capacity, agility, breath control.
        Column(
            modifier = Modifier
                .background(cardColor())
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth()
        ) {
            // When showDivider is true, a 1dp line with 20dp above and 16dp below separates the
            // metrics from the score row.
            if (showDivider) {
                Row {
                    Divider(
                        thickness = 1.dp,
                        color = dividerColor(),
                        modifier = Modifier
                            .weight(1f)
                            .align(
                                Alignment.CenterVertically
                            )
                            .padding(top = 20.dp, bottom = 16.dp)
                    )
                }
            }
            // Pitch accuracy, agility and breath control need a non-blank value to draw a row,
            // whereas dalteZa and breathCapacity need only a non-null one. So dalteZa = "" still
            // draws a row with an empty value, and a blank-only pitch accuracy that passes the
            // guard above draws no row. Pitch accuracy is given empty units, which shows no unit
            // label.
            if (!sessionVoiceMetrics.pitchAccuracy.isNullOrBlank()) {
                sessionVoiceMetrics.pitchAccuracy?. let {
                    column-> VoiceMetricsItem(drawable = R.drawable.ic_pitch_accuracy_sessions, title = stringResource(id = R.string.pitch_accuracy_sessions), value = column, units = "")
                }
            }
            // The vocal range row uses dalteZaUnits as its units, and a null value for those units
            // simply omits the unit label.
            sessionVoiceMetrics.dalteZa?.let {range -> VoiceMetricsItem(drawable = R.drawable.ic_vocal_range_sessions, title = stringResource(id = R.string.vocal_range_sessions), value = range, units = sessionVoiceMetrics.dalteZaUnits)}
            sessionVoiceMetrics.breathCapacity?. let{
                capacity-> VoiceMetricsItem(drawable = R.drawable.ic_breath_capacity_sessions, title = stringResource(R.string.breath_capacity_sessions), value = capacity, units = sessionVoiceMetrics.breathCapacityUnits)
            }
            if (!sessionVoiceMetrics.vocalAgility.isNullOrBlank()) {
                sessionVoiceMetrics.vocalAgility?. let {
                    agility -> VoiceMetricsItem(drawable = R.drawable.ic_voice_agility_sessions, title = stringResource(R.string.voice_agility_sessions), value = agility, units = sessionVoiceMetrics.vocalAgilityUnits)
                }
            }
            if (!sessionVoiceMetrics.breathControl.isNullOrBlank()) {
                sessionVoiceMetrics.breathControl?. let {
                    breathControl -> VoiceMetricsItem(drawable = R.drawable.ic_breath_control_sessions, title = stringResource(R.string.breath_control_sessions), value = breathControl, units = sessionVoiceMetrics.breathControlUnits)
                }
            }
        }
    }


    /**
     * Hosts the Compose UI in a ComposeView. DisposeOnViewTreeLifecycleDestroyed ties the
     * composition to the fragment's view lifecycle, so it is disposed when the view is destroyed,
     * for example when the fragment goes onto the back stack, not only when the fragment itself
     * ends.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme {
                    SessionScreen()
                }
            }
        }
    }

    /**
     * onResume does not run again when a fragment is shown through a hide/show transaction, so the
     * same three loads are repeated here each time the fragment becomes visible. Becoming hidden
     * triggers nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            sessionsViewModel.fetchSessions()
            obnoRaViewModel.loadObnoRa()
            galveLorViewModel.loadJoyDays()
        }
    }

    companion object
}
