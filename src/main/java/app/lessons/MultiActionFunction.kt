/*
 * Packs several unrelated lambdas into one Function1 whose type code decides how source, sink, key
 * and the argument are cast and used. The five cases are: a last-used API lookup returned through
 * a Ref, an indexed lazy list, a search text change, a lesson-key option choice, and loading a
 * genre's sections into a list. The casts run on each invoke, so a type paired with the wrong
 * classes of values fails there.
 */
package app.lessons

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.song.domain.Section
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlin.jvm.internal.Ref

class MultiActionFunction(
    val source: Any?,
    val sink: Any?,
    val key: Any?,
    val type: Int
) : Function1<Any?, Unit> {
    /**
     * Shortcut for the section loader; it fixes type 4, which the else branch handles.
     */
    constructor(
        source: SongLocalStorageRepositoryImpl,
        key: String,
        sink: ArrayList<Section>
    ) : this(source, sink, key, 4)

    override fun invoke(p: Any?) {
        when (type) {
            0 -> {
                source as Ref.ObjectRef<Any?>
                sink as ApiUsageRepositoryImpl
                key as String
                p as TransactionWithoutReturn

                // The query result, or null when no row matches, reaches the caller through the
                // Ref's element.
                source.element = sink.database.apiUsageQueries.getLastUsed(key).executeAsOneOrNull()
            }
            1 -> {
                source as List<*>
                sink as Modifier
                key as @Composable LazyItemScope.(Int, Any?) -> Unit
                p as LazyListScope

                // key supplies the content drawn for each list element together with its index.
                p.itemsIndexed(source, itemContent = key)
            }
            2 -> {
                sink as MutableState<Boolean>
                key as MutableState<TextFieldValue>
                p as TextFieldValue

                // The field keeps the new text and selection before the search runs, and the flag
                // in sink is only ever set to true here.
                key.value = p
                val text = p.annotatedString.text
                (source as GlobalSearchViewModel).getSearchKeyTerms(text)
                if (!sink.value)
                    sink.value = true
            }
            3 -> {
                source as ArrayList<String>
                sink as MutableState<String?>
                key as MutableState<String?>
                val it = source[p as Int]

                // The gender-preference option is refused while the user's gender is null or
                // "invalid": the old choice moves to key, and the first option is selected
                // instead, without saving.
                if ((it == "Prefer lessons from teacher of my gender" && (UserDataRepositoryProvider.getRepository().getUserData().gender) == null)
                    || (it == "Prefer lessons from teacher of my gender" && (UserDataRepositoryProvider.getRepository().getUserData().gender) == "invalid")
                ) {
                    key.value = sink.value
                    sink.value = source[0]
                }
                else {
                    // A valid choice is saved under the preference key, and the previous choice is
                    // kept in key so the analytics event can report both; no event is sent when
                    // there was no previous choice.
                    GarrotecApplication.sharedPreferences!!.edit().putString("shruti_selection_method", it).apply()
                    key.value = sink.value
                    sink.value = it
                    val eventParams = Bundle()
                    if (key.value != null) {
                        eventParams.putString("existing_value", key.value)
                        eventParams.putString("new_value", it)
                        AnalyticsUtils.logEvent(eventParams, "lesson_key_changed")
                    }
                }
            }
            else -> {
                source as SongLocalStorageRepositoryImpl
                key as String
                sink as ArrayList<Section>
                p as TransactionWithoutReturn

                // Each queried row becomes a Section appended to sink, which is filled in place,
                // with its order number converted to Int.
                for (genre in sink.let { source.database.garrotec_song_sectionQueries.getSectionsInGenre(key).executeAsList() }) {
                    sink.add(Section(genre.section_id, genre.section_title, genre.section_order_no.toInt()))
                }
            }
        }
    }
}
