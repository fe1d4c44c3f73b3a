package com.sydalin.garrotec.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Acts on an activity's Compose screens as a user does, through their semantics (what a screen
 * reader sees): each node's text and description, and the click or text-entry it offers.
 */
object Ui {
    /** Lets the main looper run frames and posted work for [ms] milliseconds. */
    @JvmStatic
    fun settle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps the first node whose text or description holds [label]; an empty label taps the last node that has none. */
    @JvmStatic
    fun click(activity: Activity, label: String) {
        val node = find(activity, label) { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Whether some node shows [label]. */
    @JvmStatic
    fun shows(activity: Activity, label: String) = nodes(activity).any { label in text(it) }

    /** Whether the screen has a text field. */
    @JvmStatic
    fun asksText(activity: Activity) = nodes(activity).any { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types [text] into the screen's text field. */
    @JvmStatic
    fun type(activity: Activity, text: String) {
        val node = find(activity, null) { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Waits (running the main looper) until some node shows [label]. */
    @JvmStatic
    fun waitFor(activity: Activity, label: String) = waitUntil({ "\"$label\" not shown; showing: " + nodes(activity).map { text(it) }.filter { it.isNotEmpty() } }) {
        shows(activity, label)
    }

    /** Runs the main looper until [done] holds (20 s at most). */
    @JvmStatic
    fun waitUntil(failure: () -> String = { "timed out" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end, failure)
            settle(100)
            Thread.sleep(20)
        }
    }

    /**
     * Call before each test of a class whose tests wait on Compose screens. Compose runs every screen's coroutines
     * (recomposition, effects) on one AndroidUiDispatcher per JVM, which posts once to the main
     * looper and the Choreographer and posts no more until that post has run. Robolectric empties
     * both between tests, so a post made after a test's last idle (a LaunchedEffect's delay ending
     * on its timer thread, a frame asked for last) is lost and no later test's screen recomposes.
     * Forgets the lost posts and posts anew.
     */
    @JvmStatic
    fun resetComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private fun find(activity: Activity, label: String?, wanted: (SemanticsNode) -> Boolean): SemanticsNode {
        val candidates = nodes(activity).filter(wanted)
        return when {
            label == null -> candidates.first()
            label.isEmpty() -> candidates.last { text(it).isEmpty() }
            else -> candidates.firstOrNull { label in text(it) } ?: under(label, candidates, activity)
                ?: error("no \"$label\" to act on; offered: " + candidates.map { text(it) })
        }
    }

    /** A labelled picture: the node just above the text [label], across its middle. */
    private fun under(label: String, candidates: List<SemanticsNode>, activity: Activity): SemanticsNode? {
        val caption = nodes(activity).firstOrNull { label in text(it) }?.boundsInRoot ?: return null
        return candidates.filter { it.boundsInRoot.bottom <= caption.top && caption.center.x in it.boundsInRoot.left..it.boundsInRoot.right }
            .maxByOrNull { it.boundsInRoot.bottom }
    }

    private fun text(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    private fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity.window.decorView).flatMap {
            it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
