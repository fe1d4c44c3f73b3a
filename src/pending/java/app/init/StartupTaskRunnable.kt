/*
 * Dispatches on taskId to one of ten unrelated actions on target, each branch first casting target
 * to its own type; an id outside 0 to 9 does nothing. Most branches make one or two calls: running
 * a failable callback, ending a semaphore period, cancelling part of a worker, clearing text, or
 * releasing a surface. Branch 7 is the largest. It compares the current semantics snapshot with a
 * stored copy and reports text differences through content capture. It then refills that stored
 * copy, so the next run compares against this one.
 */
package app.init

import android.os.Build
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.c
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.CoroutineWorker
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.utils.FadeViewHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable

/**
 * Runs one of several unrelated actions chosen by taskId. The target must be of the type the
 * chosen branch casts it to, or run() throws ClassCastException. The app's own start task (FCM
 * token, notification channels, the S3 upload job) is GarrotecApplication.onCreate's thread.
 */
class StartupTaskRunnable(val target: Any, val taskId: Int) : Runnable {
    /**
     * No branch catches anything, so a failed cast or a throw from any called member reaches
     * whoever runs this Runnable.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val drawerLayout = target as DrawerLayout
                drawerLayout.c(false)
            }
            1 -> {
                val runnable = target as Functions.FailableRunnable<Throwable>
                // Functions.run executes the callback and rethrows a checked Throwable as
                // unchecked, so run() needs no throws clause.
                Functions.run(runnable)
            }
            2 -> {
                val semaphore = target as TimedSemaphore
                // endOfPeriod is called directly here instead of waiting for the semaphore's own
                // timer to end the period.
                semaphore.endOfPeriod()
            }
            3 -> {
                val runnable = target as FailableRunnable<Throwable>
                // Same behavior through the newer Failable API; branches 1 and 3 differ only in
                // which FailableRunnable interface target must implement.
                Failable.run(runnable)
            }
            4 -> {
                val rippleHostView = target as RippleHostView
                RippleHostView.a(rippleHostView)
            }
            5 -> {
                val worker = target as CoroutineWorker
                // The cancel(null) call on e happens only when f reports cancelled; otherwise the
                // worker is left untouched.
                if (worker.f.isCancelled()) {
                    worker.e.cancel(null)
                }
            }
            6 -> {
                val helper = target as FadeViewHelper
                helper.k(0.0f)
            }
            7 -> {
                run {
                    val contentCaptureManager = target as AndroidContentCaptureManager

                    // Returns from run when e() is false, skipping the whole comparison and
                    // leaving p, q and r as they were.
                    if (!contentCaptureManager.e()) {
                        return
                    }

                    val composeView = contentCaptureManager.a
                    composeView.x(true)
                    // Both calls take the current root and q, which still holds the previous root
                    // copy because q is replaced only at the end of this branch.
                    contentCaptureManager.o(composeView.semanticsOwner.a(), contentCaptureManager.q)
                    contentCaptureManager.n(composeView.semanticsOwner.a(), contentCaptureManager.q)
                    val newSnapshot = contentCaptureManager.d()
                    val ids = newSnapshot.b
                    val states = newSnapshot.a
                    // States holds one Long per group of eight slots; with a size of 0 or 1 this
                    // is negative and the scan is skipped.
                    val lastIndex = states.size - 2
                    val oldTree = contentCaptureManager.p
                    // Walk every occupied slot of the hash map and report text changes
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slotMask = states[i]

                            // A word is walked byte by byte only when this mask test differs from
                            // the constant; otherwise all eight of its slots are passed over
                            // together.
                            if (slotMask.inv().shl(7).and(slotMask).and(-9187201950435737472L) != -9187201950435737472L) {

                                // Gives 8 for every word before lastIndex and 7 on lastIndex
                                // itself: for i equal to lastIndex the difference is 0, its
                                // inverse is -1, and -1 ushr 31 is 1.
                                val bitLimit = 8 - (i - lastIndex).inv().ushr(31)

                                for (b in 0 until bitLimit) {
                                    // The low byte stands for the current slot, and values below
                                    // 128 mark an entry to process; the shift at the loop's end
                                    // brings the next slot's byte down.
                                    if (slotMask.and(0xFF) < 128L) {
                                        // Word index times eight plus byte position, so word 2,
                                        // byte 3 gives slot 19, which indexes ids.
                                        val slotIndex = (i shl 3) + b
                                        val id = ids[slotIndex]
                                        val oldNode = oldTree.c(id)
                                        // Every id found in the snapshot must map to an entry with
                                        // a node; a missing one calls c with a message and throws
                                        // NullPointerException.
                                        val newNodeFromExtra = newSnapshot.c(id)?.a
                                            ?: run {
                                                c("no value for specified key")
                                                throw NullPointerException()
                                            }
                                        val configuration = newNodeFromExtra.d
                                        val virtualId = newNodeFromExtra.g

                                        // With a stored node, text is reported only when the first
                                        // element of property v differs between the old and new
                                        // configuration.
                                        oldNode?.let {

                                            for ((key, _) in configuration) {

                                                if (key == SemanticsProperties.v) {
                                                    val oldText = it.a.getOrNull(SemanticsProperties.v)?.firstOrNull()
                                                    val newText =
                                                        configuration.getOrNull(SemanticsProperties.v)?.firstOrNull()
                                                    if (oldText != newText) {

                                                        // If newText is null, toString() gives the string
                                                        // "null", and that string is sent.
                                                        val text = newText.toString()

                                                        // The update is sent only on API 29 or higher and
                                                        // only when c is non-null; otherwise the difference
                                                        // is not reported anywhere.
                                                        if (Build.VERSION.SDK_INT >= 29) {

                                                            contentCaptureManager.c?.let {
                                                                val autofillId =
                                                                    it.a(virtualId)
                                                                        ?: run {
                                                                            c("Invalid content capture ID")
                                                                            throw NullPointerException()
                                                                        }
                                                                it.c(autofillId, text)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } ?: run {
                                            // Without a stored node there is nothing to compare,
                                            // so the first element of v is reported
                                            // unconditionally whenever the configuration contains
                                            // v.
                                            for ((key, _) in configuration) {
                                                if (key == SemanticsProperties.v) {
                                                    val elementList =
                                                        configuration.getOrNull(SemanticsProperties.v)
                                                    val text = elementList?.firstOrNull().toString()

                                                    if (Build.VERSION.SDK_INT >= 29) {

                                                        contentCaptureManager.c?.let {
                                                            val autofillId =
                                                                it.a(virtualId)
                                                                    ?: run {
                                                                        c("Invalid content capture ID")
                                                                        throw NullPointerException()
                                                                    }
                                                            it.c(autofillId, text)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    slotMask = slotMask shr 8
                                }
                                if (bitLimit != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            } else {
                                ++i
                            }
                        }
                    }
                    // d() on oldTree runs before the loop below fills it again with h(id, copy)
                    // for each entry of the new snapshot.
                    oldTree.d()
                    val snapshot = contentCaptureManager.d()
                    val ids2 = snapshot.b
                    val nodes = snapshot.c
                    val state2 = snapshot.a
                    // Same walk and bit limits as the loop above, over a snapshot read again after
                    // oldTree.d().
                    val lastIndex2: Int = state2.size - 2
                    // Store a copy of the current tree for the next comparison
                    if (lastIndex2 >= 0) {
                        var i = 0
                        while (true) {
                            var slotMask: Long = state2[i]
                            if (slotMask.inv().shl(7).and(slotMask).and(-9187201950435737472L) != -9187201950435737472L) {
                                val bitLimit: Int = 8 - (i - lastIndex2).inv().ushr(31)
                                for (b in 0 until bitLimit) {
                                    if (slotMask.and(255) < 128L) {
                                        val slotIndex: Int = (i shl 3) + b
                                        val id: Int = ids2[slotIndex]
                                        // Nodes is read at the same slot index as ids2, pairing
                                        // each id with its value; a value of any other type throws
                                        // ClassCastException.
                                        val value = nodes[slotIndex]
                                        val semanticsNodeWithAdjustedBounds =
                                            value as SemanticsNodeWithAdjustedBounds
                                        // Each copy gets its own contentCaptureManager.d() call,
                                        // made once per node instead of once for the whole loop.
                                        oldTree.h(
                                            id,
                                            SemanticsNodeCopy(
                                                semanticsNodeWithAdjustedBounds.a,
                                                contentCaptureManager.d()
                                            )
                                        )
                                    }
                                    slotMask = slotMask shr 8
                                }
                                if (bitLimit != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex2) {
                                break
                            } else {
                                ++i
                            }
                        }
                    }
                    // Q becomes a copy of the current root, so the next run's o and n calls
                    // receive it as the previous root.
                    contentCaptureManager.q =
                        SemanticsNodeCopy(
                            composeView.semanticsOwner.a(),
                            contentCaptureManager.d()
                        )
                    contentCaptureManager.r = false

                    return

                }
            }
            8 -> {
                val playerSeekBar = target as YouTubePlayerSeekBar
                playerSeekBar.g.setText("")
            }
            9 -> {
                val surfaceView = target as SphericalGLSurfaceView
                val surface = surfaceView.h

                // Listeners get r() only while surface h exists, and before it is released below.
                if (surface != null) {
                    val iterator = surfaceView.a.iterator()
                    while (iterator.hasNext()) {
                        val listener = iterator.next() as SphericalGLSurfaceView.VideoSurfaceListener
                        listener.r()
                    }
                }

                val surfaceTexture = surfaceView.g
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }

                if (surface != null) {
                    surface.release()
                }

                // Clearing both fields makes a repeat run of this branch skip the listener loop
                // and both release calls.
                surfaceView.g = null
                surfaceView.h = null
            }
        }
    }
}
