// Stand-in for timerx (com.github.arsvechkarev:timerx, not served): a stopwatch that ticks on the
// main thread about ten times a second, formatting the elapsed time ("HH", "MM", "SS", "LL" for
// hundredths) and switching format past a given time.
package timerx

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit

enum class TimeCountingState { INACTIVE, RESUMED, PAUSED }

/** Hears the formatted elapsed time and the elapsed milliseconds on each tick. */
fun interface TimeTickListener {
    fun onTick(time: StringBuilder, millis: Long)
}

interface Stopwatch {
    fun start()
    fun pause()
    fun reset()

    /** The elapsed time in the given unit. */
    fun getTimeIn(timeUnit: TimeUnit): Long
}

class StopwatchBuilder {
    private var startFormat = "MM:SS"
    private var tickListener: TimeTickListener? = null
    private val formatChanges = sortedMapOf<Long, String>()

    fun startFormat(format: String) = apply { startFormat = format }

    fun onTick(listener: TimeTickListener) = apply { tickListener = listener }

    fun changeFormatWhen(time: Long, unit: TimeUnit, format: String) = apply {
        formatChanges[unit.toMillis(time)] = format
    }

    fun build(): Stopwatch = StopwatchImpl(startFormat, formatChanges.toMap(), tickListener)
}

internal class StopwatchImpl(
    private val startFormat: String,
    private val formatChanges: Map<Long, String>,
    private val tickListener: TimeTickListener?,
) : Stopwatch {
    private val handler = Handler(Looper.getMainLooper())
    private var state = TimeCountingState.INACTIVE
    private var elapsedBefore = 0L
    private var resumedAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            notifyTick()
            handler.postDelayed(this, 100)
        }
    }

    private fun elapsed(): Long =
        elapsedBefore + if (state == TimeCountingState.RESUMED) SystemClock.elapsedRealtime() - resumedAt else 0

    override fun getTimeIn(timeUnit: TimeUnit): Long = timeUnit.convert(elapsed(), TimeUnit.MILLISECONDS)

    override fun start() {
        if (state == TimeCountingState.RESUMED) return

        state = TimeCountingState.RESUMED
        resumedAt = SystemClock.elapsedRealtime()
        handler.post(tick)
    }

    override fun pause() {
        if (state != TimeCountingState.RESUMED) return
        elapsedBefore = elapsed()
        state = TimeCountingState.PAUSED
        handler.removeCallbacks(tick)
    }

    override fun reset() {
        handler.removeCallbacks(tick)
        state = TimeCountingState.INACTIVE
        elapsedBefore = 0
        notifyTick()
    }

    private fun notifyTick() {
        val millis = elapsed()
        val format = formatChanges.entries.lastOrNull { millis >= it.key }?.value ?: startFormat
        tickListener?.onTick(format(format, millis), millis)
    }

    private fun format(format: String, millis: Long): StringBuilder {
        var rest = millis
        val text = StringBuilder(format)
        // The largest unit in the format takes all of its time (MM:SS past an hour shows 75:00).
        for ((token, unitMillis) in listOf("HH" to 3_600_000L, "MM" to 60_000L, "SS" to 1_000L, "LL" to 10L)) {
            val at = text.indexOf(token)
            if (at >= 0) {
                val value = rest / unitMillis
                rest -= value * unitMillis
                text.replace(at, at + 2, value.toString().padStart(2, '0'))
            }
        }
        return text
    }
}
