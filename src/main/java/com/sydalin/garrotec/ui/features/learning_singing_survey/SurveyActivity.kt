/*
 * Shows the singing-survey motive picker. The Hilt-enabled activity sets a Compose tree in which
 * SingleScreen wraps NameList. NameList reads the view model's motivesList state and draws each
 * Category through ElementSelected. The chosen row is kept as an index into the current list in
 * remembered state, and ElementSelected compares names with the chosen category's name to decide
 * which row gets a border. Once a row is chosen, a continue button appears that logs the motive,
 * saves it through the view model, removes the motive step from the onboarding list in the
 * launching intent and navigates on, while a spinner covers the list whenever the state reports
 * loading.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.singing_survey.Category
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import timber.log.Timber

/**
 * Marks the activity for Hilt injection, which lets viewModels() obtain a Hilt-provided
 * SurveyViewModel.
 */
@AndroidEntryPoint
class SurveyActivity : Hilt_SurveyActivity() {

    /**
     * Created lazily and scoped to this activity, so it outlives configuration changes while the
     * Compose tree is rebuilt.
     */
    private val viewModel: SurveyViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme() {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    // The activity is passed down so the composables can finish it, read its
                    // launch intent and navigate from it.
                    SingleScreen(viewModel, this)
                }
            }
        }

    }

}

/**
 * Draws one survey row with a background image, the category name on the left and the remote icon
 * on the right. A row counts as selected when its name equals selectedValue, so two categories
 * sharing a name would both show as selected.
 */
@Composable
fun ElementSelected(
    category: Category,
    selectedValue: String,
    onClickListener: (item :String) -> Unit
) {
    val isSelected = category.name == selectedValue

    // Only the selected row gets the 1 dp rounded border, and both branches keep the 68 dp height
    // and full width. selectable is added after the choice, so every row is tappable and reports
    // its selected state for accessibility.
    Box(
        modifier = (if (isSelected) Modifier
            .height(68.dp)
            .fillMaxWidth()
            .border(
                BorderStroke(1.dp, colorResource(id = R.color.survey_item__selection_color)),
                RoundedCornerShape(10)
            )
        else Modifier
            .height(68.dp)
            .fillMaxWidth()).selectable (
            selected = isSelected,
            onClick = {
                onClickListener(category.name)
            }
        )
    ) {
        // The background comes first because later children of a Box are drawn on top of earlier
        // ones.
        Image(painter = painterResource(id = R.drawable.bg_survey_item),
            contentDescription = category.name,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(9.dp)),
            contentScale = ContentScale.Fit)
        // Limited to half the row width, so a long name wraps within the left half instead of
        // reaching the right-aligned icon.
        Text(text = category.name,
            modifier = Modifier.padding(start = 20.dp)
                .fillMaxWidth(0.5f)
                .align(Alignment.CenterStart),
            color = colorResource(id = R.color.survey_item__text_color),
            fontSize = 15.sp,
            style = MaterialTheme.typography.body1,
            )
        // Loads the category's image URL with Coil, using the image loader provided by the
        // composition, at 63 dp inside the 68 dp row.
        Image(painter = rememberImagePainter(
            data = category.imageUrl,
            imageLoader = LocalImageLoader.current
        ),
            contentDescription = "icon",
            modifier = Modifier.height(63.dp).align(Alignment.CenterEnd)
            )
    }
}

/**
 * Builds the whole screen: a top bar whose back image closes the activity, a header, the motive
 * list, a continue bar shown only after a choice, and a loading overlay.
 */
@Composable
fun NameList(viewModel: SurveyViewModel, modifier: Modifier, context: Activity) {
    // Holds the index of the chosen row in state.motivesList, with -1 meaning nothing is chosen
    // yet. It is kept across recompositions and always indexes whichever list is current when it
    // is read.
    var selectedValue = remember { mutableStateOf<Int>(-1) }
    // Read once per composition, so the rows and the continue handler below all use this same
    // snapshot.
    val state: MotivesListState = viewModel.motivesList.value
    // Logs the full state each time this function recomposes.
    Timber.d(state.toString())
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar ={
            TopAppBar (
                title = {
                    Image(painter = painterResource(id = R.drawable.ic_yellow_back),
                        contentDescription = "back button to go back ask name screen",
                        modifier = Modifier.clickable {
                            // Finishing returns to whichever screen launched this activity.
                            context.finish()
                        })
                },
                actions = {},
                backgroundColor = colorResource(id = R.color.splash_screen_background),
                elevation = 0.dp
            )
         },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.splash_screen_background)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(9.dp))
                Text(
                    text = "What brings you to Garrotec?",
                    modifier = Modifier.padding(start = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(id = R.color.yellow_new_theme),
                    fontSize = 20.sp,
                    style = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(17.dp))
                Image(
                    painter = painterResource(id = R.drawable.get_premium_divider_wave),
                    contentDescription = "wave_icon",
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(30.dp))
                // Starts from the caller's modifier, which carries SingleScreen's weight, then
                // adds full width and 20 dp side padding.
                LazyColumn(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // Creates one item per category, and i becomes the stored selection when that
                    // row is tapped.
                    items(state.motivesList.size) { i ->
                        val item = state.motivesList[i]
                        // For example, with three categories and the second one tapped, the stored
                        // index becomes 1. Every row then receives that category's name, and only
                        // the row whose name matches draws the border.
                        ElementSelected(
                            category = item,
                            selectedValue = if(selectedValue.value!=-1)state.motivesList[selectedValue.value].name else "",
                            onClickListener =  {
                                selectedValue.value = i
                            }
                        )
                    }
                }
                // The bar is composed only after a row is chosen, so the handler below always
                // reads a non-negative index.
                if (selectedValue.value != -1) {
                    Box(modifier = Modifier.fillMaxWidth()
                        .height(56.dp)
                        .background(color = colorResource(id = R.color.newcolorPrimary))) {
                        // The handler logs the motive for analytics, asks the view model to save
                        // it, then takes the onboarding step list from the launching intent. It
                        // removes the first "motive" entry if one exists and hands the rest, or
                        // null when the extra is absent, to Utils for the next step and the slide
                        // transition.
                        Button(
                            modifier = Modifier.align(Alignment.Center),
                            onClick = {
                                val category = state.motivesList[selectedValue.value]
                                AnalyticsUtils.logSurveyMotive(category.name)
                                viewModel.saveUserMotive(category.name)
                                val onboardingFlow = context.intent.getStringArrayListExtra(
                                    "on_boarding_flow_list"
                                )
                                if(onboardingFlow!=null && onboardingFlow.contains("motive"))
                                    onboardingFlow.remove("motive")
                                Utils.navigateToNextOnboardingStep(onboardingFlow, context)
                                Utils.overrideSlideInTransition(
                                    context
                                )
                                     },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.yellow_new_theme)
                            )
                        ) {
                            Text(
                                text = "CONTINUE",
                                color = Color.White
                            )
                        }
                    }

                }
            }
            if(state.isLoading)
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Placed after the Column in the same content slot, so while loading the
                    // spinner is drawn centred over the list.
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.yellow_new_theme)
                    )
                }
        }
    )
}

/**
 * Gives NameList a ColumnScope so it can use weight.
 */
@Composable
fun SingleScreen(viewModel: SurveyViewModel, context: Activity) {
    Column(modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With fill set to false, weight lets the list take up the remaining height without
        // forcing it to fill that height.
        NameList(viewModel = viewModel, modifier = Modifier.weight(1f,false), context)
    }
}
