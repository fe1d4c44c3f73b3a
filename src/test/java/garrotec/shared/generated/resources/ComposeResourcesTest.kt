/*
 * Robolectric tests that put composables into a real ComponentActivity and read what Compose built
 * from them. Before each test the resources context provider is acquired so that it exists before
 * any Res lookup. show then sets the content, drains the main looper and finds the Compose root in
 * the window's view tree. It returns the unmerged semantics root, which texts flattens into the
 * strings on screen; the drawable test instead captures the painter's size from inside
 * composition.
 */
package garrotec.shared.generated.resources

import org.koin.core.context.GlobalContext
import org.junit.After
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The generated Res accessors reach the files shipped under assets/composeResources. */
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()


    @Before
    fun startContextProvider() {
        // Android starts the manifest's providers with the app; Robolectric only on first use.
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.sydalin.garrotec.resources.AndroidContextProvider")!!.close()
    }

    /**
     * The unmerged root keeps each node's own Text, not text merged up from descendants. The !!
     * fails the test if no Compose root was attached to the window.
     */
    private fun show(content: @Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        // Runs the messages that setContent posted, so composition has happened before the
        // semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Depth-first search from the decor view that returns the first view which is a Compose root,
     * or null when the tree has none.
     */
    private fun findRoot(view: View): ViewRootForTest? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Lists a node's own Text values before its children's, in tree order; nodes without Text add
     * nothing, so the string test expects exactly one entry.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }

    @Test
    fun stringResourceShowsItsText() {
        val root = show { Text(stringResource(Res.string.see_all)) }
        assertEquals(listOf("See all"), texts(root))
    }

    @Test
    fun painterResourcePaintsTheDrawable() {
        // Set from inside the composable because painterResource can only be called during
        // composition; it stays Unspecified if composition never ran.
        var size = Size.Unspecified
        show {
            val painter = painterResource(Res.drawable.ic_close)
            size = painter.intrinsicSize
            Image(painter, contentDescription = null)
        }
        // ic_close.png is 48 by 48 px; at Robolectric's default mdpi the decoder keeps that size.
        assertEquals(Size(48f, 48f), size)
    }

    @Test
    fun readBytesReturnsTheFile() {
        // readBytes suspends, so runBlocking holds the test thread until the bytes arrive; the
        // check looks only at the opening and one key, not the whole file.
        val json = runBlocking { Res.readBytes("files/payment_failed.json") }.decodeToString()
        assertTrue(json.startsWith("{\"v\":") && json.contains("\"layers\""))
    }
}
