package com.sydalin.garrotec.domain.common.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

object EditTextUtils {

    /**
     * Unlimited buffer, so trySend never drops an edit. Each edit sends the full text, and a null
     * Editable is sent as an empty string. The listener is never removed.
     */
    fun EditText.onDataChanged(): ReceiveChannel<String> = Channel<String>(Channel.UNLIMITED).also { ch ->
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ch.trySend(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /** The edits of the text as a channel, as onDataChanged gives them. */
    fun textChanges(editText: EditText): ReceiveChannel<String> = editText.onDataChanged()

    /** The channel's values once each has stood for delayMillis, as debounce gives them. */
    @JvmName("debounceChannel")
    fun <T> debounce(channel: ReceiveChannel<T>, delayMillis: Long): ReceiveChannel<T> = channel.debounce(delayMillis)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> ReceiveChannel<T>.debounce(delayMillis: Long): ReceiveChannel<T> =
        Channel<T>(Channel.CONFLATED).also { channel ->
            GlobalScope.launch {
                // Nothing is emitted before the first value. The loop only ends when a receive
                // throws, for example after the source closes.
                var latestChange = receive()
                while (true) {
                    val somethingChanged =
                        select<Boolean> {

                            // No new value within delayMillis: emit the latest one and wait for the next.
                            onTimeout(delayMillis) {
                                // If "a" then "ab" arrive within delayMillis of each other, only
                                // "ab" is sent.
                                channel.trySend(latestChange)
                                latestChange = receive()
                                true
                            }

                            // A new value arrived in time: it replaces the pending one.
                            this@debounce.onReceive { change ->
                                latestChange = change
                                true
                            }
                        }
                    if (!somethingChanged) break
                }
            }
        }
}
