package com.sydalin.garrotec

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What a phone does and Robolectric leaves out, as the practice tests need it: a network, a speaker. */
object Device {
    /** The device is online: its network has the internet, validated. */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /** The speaker plays in real time: each write to an audio track waits for its length. */
    fun playsInRealTime() = ShadowAudioTrack.addAudioDataListener { _, data, format ->
        Thread.sleep(data.size * 1000L / (format.sampleRate * format.channelCount * 2)) }
}
