/*
 * Shows a list of strings as a full-screen Compose checklist and, once every entry is ticked, lets
 * the user move on to the next matching module in ModuleActivity. LessonsChecklistActivity.start
 * packs the checklist, a serializable lesson list, a position and a title into intent extras.
 * onCreate reads them back and hands them to CheckListScreen, and LessonsChecklistScreen reads the
 * same extras from whichever activity hosts it. CheckListScreen keeps a saveable count of ticked
 * entries, which each ChecklistItem moves by +1 or -1 through its callback. The close icon and the
 * Next Slide button both act only while that count equals the number of entries.
 */
package com.sydalin.garrotec.ui.features.practice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import java.io.Serializable
import timber.log.Timber

class LessonsChecklistActivity : AppCompatActivity() {

    companion object {
        /**
         * Position used when the "next_lessons_pos" extra is absent; LessonsChecklistScreen uses
         * it too, so both readers fall back to the same index.
         */
        const val DEFAULT_INDEX = 0
        /**
         * The extra keys written here must match those read in onCreate and
         * LessonsChecklistScreen. mLessonList is cast to Serializable, so a list type that is not
         * Serializable fails with ClassCastException before the activity starts. lessonTitle is
         * stored under "next_lesson_id" and later becomes the screen title and module name, while
         * nextLessonPosition becomes the start index for the next-module search.
         */
        fun start(context: Context, checkList: ArrayList<String>, mLessonList: List<*>, lessonTitle: String, nextLessonPosition: Int) {
            val intent = Intent(context, LessonsChecklistActivity::class.java)
            intent.putStringArrayListExtra("checklist", checkList)
            Timber.d("onLessonClicked 12")
            intent.putExtra("lessons_list", mLessonList as Serializable)
            Timber.d("onLessonClicked 1")
            intent.putExtra("next_lessons_pos", nextLessonPosition)
            Timber.d("onLessonClicked 13")
            intent.putExtra("next_lesson_id", lessonTitle)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("GarrotecTheme onLessonClicked")

        setContent {
            GarrotecTheme(false) {
                Surface(color = colorResource(id = R.color.colorPrimary)) {
                    // Extras are read inside the composition. The checklist extra is required,
                    // because the !! below throws when it is absent; the other three fall back to
                    // an empty list, DEFAULT_INDEX and an empty string.
                    val checkList = intent.getStringArrayListExtra("checklist")
                    val mLessonList = (intent.getSerializableExtra("lessons_list") as List<*>?).orEmpty()
                    val nextLessonPos = intent.getIntExtra("next_lessons_pos", DEFAULT_INDEX)
                    val nextLessonId = intent.getStringExtra("next_lesson_id") ?: ""

                    // filterIsInstance keeps only ModuleDataRow elements, so other objects in the
                    // deserialized list are dropped and never searched for the next module.
                    CheckListScreen(checkList!!, mLessonList.filterIsInstance<ModuleDataRow>(), this@LessonsChecklistActivity, nextLessonPos, nextLessonId)
                    // The "checklist_opened" event carries the title under checklist_title and the
                    // application's emptyTextSecondary value under collection.
                    val collection = GarrotecApplication.emptyTextSecondary
                    val params = Bundle()
                    params.putString("checklist_title", nextLessonId)
                    params.putString("collection", collection)
                    AnalyticsUtils.sendAnalytics(
                        params,
                        "checklist_opened"
                    )
                }

            }

        }
    }

}

@Composable
fun CheckListScreen(list: ArrayList<String>, dataList: List<ModuleDataRow>, context: Activity, moduleId: Int, moduleName: String) {
    // Count of checked entries, held as state so the button colour and the close action recompose.
    // It uses rememberSaveable, so the count is kept with the entries' checked states after a
    // configuration change. Example: with four entries, checking three and then unchecking one
    // leaves 2, so the button stays grey until all four are checked.
    val selectedItems = rememberSaveable {
        mutableStateOf(0)
    }
    // Box stacks its children, so the corner image is drawn first, pinned bottom-end, and the
    // full-size Column lies on top of it.
    Box(content = {
        Image(painter = painterResource(id = R.drawable.bg_checklist_bottom_right), modifier = Modifier.align(
            Alignment.BottomEnd), contentDescription = "back button to go back ask name screen")
        Column(modifier = Modifier.fillMaxSize()) {
            // Completion is recomputed from the count on each recomposition. With an empty list
            // both sides are 0, so the close icon and the button are active from the start.
            CloseButton(context, moduleName, list.size == selectedItems.value)
            Spacer(modifier = Modifier
                .height(24.dp))
            ChecklistTitle(moduleName)
            Spacer(modifier = Modifier
                .height(20.dp))
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 46.dp, end = 20.dp),
            ) {
                // Each row reports its change into the shared count. Rows are keyed by position,
                // so duplicate strings still get separate checked states and are counted
                // separately.
                itemsIndexed(list) { _, item ->
                    ChecklistItem(item = item,){
                        selectedItems.value += it
                        Timber.d("selectedItemsNum: %s", selectedItems.value.toString())
                    }
                }
            }
            Spacer(modifier = Modifier
                .height(39.dp))
            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 29.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
                // align(Alignment.Bottom) overrides the Row's CenterVertically for these boxes, so
                // the icon and the button sit on the Row's bottom edge.
                Box(modifier = Modifier.align(Alignment.Bottom)) {
                    ChecklistBoyIcon()
                }
                Box(modifier = Modifier.align(Alignment.Bottom)) {
                    val disabledButtonColors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.practice_checklist_disabled_color)
                    )
                    // The button always accepts taps; only its colour shows completion. onClick
                    // checks the count again, so a tap before every entry is ticked does nothing.
                    Button(modifier = Modifier
                        .align(alignment = Alignment.BottomEnd)
                        .padding(bottom = 20.dp, end = 20.dp),
                        shape = RoundedCornerShape(10.dp),
                        content = {
                            Text(
                                text = "Next Slide",
                                style = TextStyle(
                                    fontFamily = FontFamily(
                                        Font(
                                            R.font.lexend_semi_bold,
                                            FontWeight.SemiBold
                                        )
                                    ),
                                    fontSize = 16.sp,
                                    color = Color.White
                                )
                            )
                        },
                        colors = if (list.size == selectedItems.value) ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.yellow_new_theme)
                        ) else disabledButtonColors,
                        contentPadding = PaddingValues(
                            start = 12.dp,
                            top = 8.dp,
                            end = 12.dp,
                            bottom = 8.dp,
                        ),
                        onClick = {
                            if(list.size == selectedItems.value){
                                // Open the following module entry that matches this module and is not hidden
                                for (index in moduleId until dataList.size - 1) {
                                    // Only rows after position moduleId are examined. For example,
                                    // with moduleId 2 and six rows, index runs from 2 to 4 and
                                    // rows 3, 4 and 5 are checked. If moduleId is at or past the
                                    // last position, the range is empty and nothing opens.
                                    val nextSelectedDataItem = dataList[index + 1]
                                    // A row qualifies only when its header equals this screen's
                                    // moduleName and its columnHide does not convert to true. The
                                    // first qualifying row is opened, and break ends the search.
                                    if(moduleName == nextSelectedDataItem.header && nextSelectedDataItem.columnHide.toBoolean() == false){
                                        val intent = Intent(context, ModuleActivity::class.java)
                                        intent.putExtra("Level", GarrotecApplication.currentStepLevel.toString())
                                        // This is null when the row has no lesson, because of the
                                        // safe call.
                                        intent.putExtra("MODULEID", nextSelectedDataItem.lesson?.moduleId)
                                        intent.putExtra("WEEKID", nextSelectedDataItem.weekId)
                                        intent.putExtra("WEEKNAME", nextSelectedDataItem.header)
                                        intent.putExtra("SelectedDataItem", nextSelectedDataItem)
                                        context.startActivity(intent)
                                        break
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }

    })

}

/**
 * Close icon that opens ModuleActivity with a "moduleName" extra, but only when completed is true;
 * otherwise taps are consumed and do nothing. clickable comes before padding, so the padded space
 * around the icon is also tappable, and indication = null suppresses the press ripple.
 */
@Composable
fun CloseButton(context: Activity, moduleName: String, completed: Boolean) {
    val interaction = remember {
        MutableInteractionSource()
    }
    Image(
        painter = painterResource(id = R.drawable.ic_cross_remove_course),
        contentDescription = "close screen",
        modifier = Modifier
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = {
                    if (completed) {
                        context.startActivity(
                            Intent(
                                context, ModuleActivity::class.java
                            ).putExtra(
                                "moduleName", moduleName
                            )
                        )
                    }
                }
            )
            .padding(start = 22.dp, top = 17.dp)

    )
}

/**
 * Bold white title, indented 46dp to line up with the list's start padding.
 */
@Composable
fun ChecklistTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 46.dp),
        color = colorResource(id = android.R.color.white),
        fontSize = 18.sp,
        fontFamily = FontFamily(
            Font(
                R.font.lexend_bold, FontWeight.Bold
            )
        ),
        lineHeight = 30.sp
    )
}

/**
 * One tappable checklist row with its own saveable checked flag. The callback gets the change
 * before the flag flips: +1 going from unchecked to checked and -1 the other way, so two taps
 * leave the count where it started. The flag is saveable inside a LazyColumn, so a row keeps its
 * tick after scrolling away or a configuration change, staying in step with the count in
 * CheckListScreen.
 */
@Composable
fun ChecklistItem(item: String, click: (clicks: Int) -> Unit) {
    val selectedItem = rememberSaveable {
        mutableStateOf(false)
    }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Row(
        modifier = Modifier
            .padding(end = 12.dp)
            .clickable(
                onClick = {
                    if (!selectedItem.value) {
                        click(+1)
                    } else {
                        click(-1)
                    }
                    selectedItem.value = !selectedItem.value
                }, interactionSource = interactionSource, indication = null
            )
    ) {
        // A fixed 26dp box around the 24dp icon keeps the text in the same place whether the
        // checked or the unchecked image is shown.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .size(26.dp)
        ) {
            if (selectedItem.value) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = "checklist item radio button image",
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                        .align(Alignment.Center)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_uncheck),
                    contentDescription = "checklist item radio button image",
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                        .align(Alignment.Center)
                )
            }
        }
        Text(
            text = item,
            color = colorResource(id = android.R.color.white),
            fontSize = 18.sp,
            fontFamily = FontFamily(
                Font(R.font.nunito_regular, FontWeight.Normal)
            ),
            lineHeight = 34.sp
        )
    }
}

/**
 * Decorative image placed at the start of the bottom Row, opposite the Next Slide button.
 */
@Composable
fun ChecklistBoyIcon() {
    Image(
        painter = painterResource(id = R.drawable.checklist_boy_icon),
        contentDescription = "boy icon "
    )

}

/** The checklist screen of the activity it is shown in, read from that activity's extras as onCreate reads them. */
@Composable
fun LessonsChecklistScreen() {
    // Casting to Activity throws ClassCastException when the composition's context is not an
    // Activity.
    val activity = LocalContext.current as Activity
    val intent = activity.intent
    CheckListScreen(
        intent.getStringArrayListExtra("checklist")!!,
        (intent.getSerializableExtra("lessons_list") as List<*>?).orEmpty().filterIsInstance<ModuleDataRow>(),
        activity,
        intent.getIntExtra("next_lessons_pos", LessonsChecklistActivity.DEFAULT_INDEX),
        intent.getStringExtra("next_lesson_id") ?: ""
    )
}
