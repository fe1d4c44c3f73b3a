/*
 * Slide fragment that plays a video from app-private storage: onViewCreated binds the file's URI
 * to the VideoView, and onStart begins playback whenever the fragment starts.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.R

class IntroSlideFragment2: Fragment() {
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View =  inflater.inflate(R.layout.layout_mentor_popup2, container, false )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The path sits under filesDir, so the video file must already be there; nothing in this
        // fragment writes it.
        val uri: Uri = Uri.parse(requireContext().filesDir.toString() + "/introVideos/mentor_chat_intro.mp4")
        this.view?.findViewById<VideoView>(R.id.vv_mentor)!!.apply {
            setVideoURI(uri)
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, after onViewCreated has set the URI.
        view?.findViewById<VideoView>(R.id.vv_mentor)!!.start()
    }
}
