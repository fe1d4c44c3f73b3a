/*
 * Lists the app's languages in Compose, lets the user pick one, and applies the saved choice as
 * the app locale. Taps go to the view model as `AppLanguageAction` values, and the activity
 * observes the view model's selected language. Each emission sets the application locales, through
 * `LocaleManager` on API 33 and up or `AppCompatDelegate` below that. Then the activity either
 * moves on to the next onboarding screen or, when opened from settings, finishes. A single
 * `fullScreenLoading` is shared across these steps: the save buttons and locale configuration
 * changes show it, and navigation and `onDestroy` dismiss it.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.os.LocaleListCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.music_interest.AppLanguageDataModel
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.bottomBarColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.highlightColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.unselectedBorderColor
import com.sydalin.garrotec.ui.viewmodels.AppLanguageSelectionViewModel
import java.util.Locale
import timber.log.Timber

class AppLanguageSelectionActivity : AppCompatActivity(R.layout.activity_music_prefence) {

    private val viewModel by viewModels<AppLanguageSelectionViewModel>()

    /**
     * Remaining onboarding steps from the intent. This is null when the screen is opened through
     * `start`, which sets no such extra.
     */
    private var onBoardingFlow: ArrayList<String>? = null
    /**
     * Only assigned on the API 33+ branch of the locale observer.
     */
    private var localeManager: LocaleManager? = null
    /**
     * Created in `onCreate` and replaced in `onConfigurationChanged`. `onDestroy` and the click
     * handlers all use whichever instance was assigned last.
     */
    lateinit var fullScreenLoading: FullScreenLoading

    companion object {
        /**
         * Tags the launch with "settings", which selects the Save bar and the finish-after-save
         * path. With a null context the intent is built but nothing is started.
         */
        fun start(context: Context?) {
            val intent = Intent(context, AppLanguageSelectionActivity::class.java)
            intent.putExtra("launched_from", "settings")
            context?.startActivity(intent)
            Utils.applyEnterTransition(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this, true)
        super.onCreate(savedInstanceState)
        // Null when no "launched_from" extra is present. The observer treats that like any value
        // other than "settings" and continues onboarding.
        val launchedFrom = intent?.getStringExtra("launched_from")
        fullScreenLoading = FullScreenLoading(this, null)
        onBoardingFlow = intent.getStringArrayListExtra("on_boarding_flow_list")
        // Drops this screen's own step from the list, so `Utils.getNextOnBoardingIntent` only sees
        // the steps that remain. `remove` takes out just the first matching entry.
        onBoardingFlow?.let { flow->
            if(flow.contains("app_language_selction")){
                onBoardingFlow?.remove("app_language_selction")
            }
        }
        val composeView = ComposeView(this).apply {
            setContent {
                GarrotecTheme{
                    AppLanguageSelectionScreen(launchedFrom = launchedFrom)
                }
            }
        }
        setContentView(composeView)
        // Registered after the content is set. The observer runs once per emission of the selected
        // language while the activity is at least started.
        observeAppLanguageChange(launchedFrom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a 200 result from a child activity up to this activity's caller and closes this
        // screen. Any other result code leaves it open.
        if (resultCode == 200) {
            setResult(200, Intent())
            finish()
        }
    }

    /**
     * Starts the next onboarding screen marked as a new user, then hides the loader that the arrow
     * button showed.
     */
    private fun proceedToNext() {
        val intent = Utils.getNextOnBoardingIntent(onBoardingFlow)
        intent.putExtra("on_boarding_new_user", true)
        startActivity(intent)
        Utils.applyTransition(this)
        fullScreenLoading.dismiss()
    }

    override fun onDestroy() {
        // Hides the loader only if it is still visible when the activity is destroyed.
        if (fullScreenLoading.isShowing)
            fullScreenLoading.dismiss()
        super.onDestroy()
    }

    private fun observeAppLanguageChange(launchedFrom: String?) {
        // Each non-null tag is applied before navigating. A null tag skips the locale step but
        // still navigates. For example, with launchedFrom "settings" the loader is hidden and the
        // screen finishes 200 ms later; with null or any other value, `proceedToNext` runs right
        // away.
        viewModel.getSelectedLanguage().observe(this) { locale ->
            Timber.d("AppLanguageSelectionActivity observeAppLanguageChange locale: $locale")
            if (locale != null) {
                try {
                    // On API 33+ the framework service takes a one-entry `LocaleList` built from
                    // the tag. Older versions go through AppCompat, whose `forLanguageTags` also
                    // accepts a comma-separated list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        localeManager = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
                        localeManager?.applicationLocales =
                            LocaleList(Locale.forLanguageTag(locale))
                    } else {
                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags(locale)
                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }

                } catch (exception: Exception) {
                    // A failure is only logged; the navigation below still runs with the previous
                    // locale.
                    Timber.e("observeAppLanguageChange Exception: $exception")
                }
            }

            if (launchedFrom == null) {
                proceedToNext()
            } else if (launchedFrom == "settings") {
                fullScreenLoading.dismiss()
                // Finishing is posted to the main looper 200 ms later rather than done inline.
                Handler(Looper.getMainLooper()).postDelayed({
                    finishActivity()
                }, 200)
            } else {
                proceedToNext()
            }
        }
    }

    override fun onBackPressed() {
        // Only forwards to the default behaviour; the annotation silences the deprecation warning
        // on the overridden call.
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    private fun finishActivity() {
        // Finishes first, then applies the exit transition through `Utils`.
        finish()
        Utils.applyTransition(this)
    }

    @Composable
    fun AppLanguageSelectionScreen(launchedFrom: String?) {
        // The language list sits between the top of the screen and a bottom bar. Which bar appears
        // depends on how the screen was launched.
        Scaffold(
            containerColor = screenBackgroundColor()
        )
        { innerPadding ->
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                val (languageListRef, bottomBarRef) = createRefs()
                ShowAppLanguageList(
                    launchedFrom,
                    modifier = Modifier.constrainAs(languageListRef) {
                        top.linkTo(parent.top)
                        // Ties the list's bottom to the bar's top, so the list is laid out above
                        // whichever bar is shown.
                        bottom.linkTo(bottomBarRef.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )
                // A settings launch gets a labelled Save button; onboarding or an unknown launch
                // gets the arrow button.
                if (launchedFrom == "settings") {
                    ShowBottomBarWithSave(modifier = Modifier.constrainAs(bottomBarRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    })
                } else {
                    ShowBottomBar(modifier = Modifier.constrainAs(bottomBarRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    })
                }
            }
        }
    }

    @Composable
    fun ShowAppLanguageList(
        launchedFrom: String?,
        modifier: Modifier = Modifier
    ) {
        // Read again on each recomposition; each item's `bIsSelected` decides how its border is
        // drawn.
        val appLanguageList = viewModel.getAppLanguageList()
        LazyColumn(
            modifier = modifier
                .background(color = screenBackgroundColor())
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // The heading is the first row, before any language.
            item {
                GarrotecLanguageItem()
            }
            // The lambda index is the position in appLanguageList, not the LazyColumn row. The
            // leading GarrotecLanguageItem row does not shift it, so row 1 sends index 0. That index
            // must match the view model's own list order.
            items(appLanguageList.size) { index ->
                AppLanguageItemView(
                    appLanguageItem = appLanguageList[index],
                    index = index
                )
            }
            // The last row, after all languages.
            item {
                SpacerItem()
            }
        }
    }

    @Composable
    fun AppLanguageItemView(appLanguageItem: AppLanguageDataModel, index: Int) {
        // Selected cards get a 1 dp highlight border; the others get a 0 dp stroke.
        val borderSelected = BorderStroke(1.dp, highlightColor())
        val borderNotSelected = BorderStroke(0.dp, unselectedBorderColor())

        // Order matters here. The 16 dp top padding lies outside the 18 dp rounded border, the 4
        // dp padding insets the 12 dp card inside that border, and `clickable` comes last, so only
        // the inner card, not the border ring, takes taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .padding(top = 16.dp)
                .border(
                    border = if (appLanguageItem.bIsSelected) borderSelected else borderNotSelected,
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(4.dp)
                .background(color = cardBackgroundColor(), shape = RoundedCornerShape(12.dp))
                .clickable {
                    // Sends the position in `appLanguageList`, not the composable's row in the
                    // column.
                    viewModel.onAction(AppLanguageAction.AppLanguageSelection(index))
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A `Box` lets the image overlap the text column and pin itself to the end edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(0.dp)
                ) {
                    Text(
                        text = appLanguageItem.languageTitle,
                        color = primaryTextColor(),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp)
                    )
                    Text(
                        text = appLanguageItem.languageDesc,
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp)
                    )
                }
                // The image comes from the item's drawable resource id, is cropped to fit, and is
                // centred vertically at the right end.
                Image(
                    painter = painterResource(appLanguageItem.languageImage),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 8.dp, top = 12.dp, bottom = 12.dp)
                        .wrapContentWidth()
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.Crop,

                    )
            }
        }
    }

    @Composable
    fun ShowBottomBar(modifier: Modifier = Modifier) {
        // Onboarding bar: a single arrow image on the right acts as the continue button.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(color = bottomBarColor())
        ) {
            Image(
                painter = painterResource(R.drawable.ic_language_arrow_button),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 0.dp, end = 20.dp, top = 0.dp, bottom = 0.dp)
                    .wrapContentWidth()
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // The loader is shown before the save action. In this flow it is hidden in
                        // `proceedToNext` once the observer reacts. `SaveAppLanguage` gets 0 no
                        // matter which row is selected.
                        fullScreenLoading.show()
                        viewModel.onAction(
                            AppLanguageAction.SaveAppLanguage(0)
                        )
                    },
                contentScale = ContentScale.Crop,

                )
        }
    }

    @Composable
    fun ShowBottomBarWithSave(modifier: Modifier) {
        // Settings bar: a centred 128 by 40 dp highlighted button with the "save" label.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(color = cardBackgroundColor())
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                    .wrapContentWidth()
                    .align(alignment = Alignment.Center)
                    .height(40.dp)
                    .width(128.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(
                        color = highlightColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable {
                        // Same save action as the onboarding arrow. On this path the observer
                        // hides the loader just before the delayed finish.
                        fullScreenLoading.show()
                        viewModel.onAction(
                            AppLanguageAction.SaveAppLanguage(0)
                        )
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.save),
                    color = buttonTextColor(),
                    style = MaterialTheme.typography.labelLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any configuration that carries at least one locale creates a fresh loader and shows it.
        // That new instance is the one later dismissed by navigation or `onDestroy`.
        if (!newConfig.locales.isEmpty) {
            fullScreenLoading = FullScreenLoading(this, null)
            fullScreenLoading.show()
        }
        // The superclass call runs after the loader is shown.
        super.onConfigurationChanged(newConfig)
    }
}

/** The list's heading, asking for the language the app speaks. */
@Composable
fun GarrotecLanguageItem() {
    Text(
        text = stringResource(R.string.use_garrotec_in_your_language),
        color = primaryTextColor(),
        style = MaterialTheme.typography.titleLarge
    )
}

/** Room under the last language, so the Save bar does not cover it. */
@Composable
fun SpacerItem() {
    Spacer(modifier = Modifier.height(80.dp))
}
