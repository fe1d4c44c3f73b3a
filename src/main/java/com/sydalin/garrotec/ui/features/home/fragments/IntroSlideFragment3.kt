/*
 * Slide fragment that shows an animated GIF from raw resources, loaded by Glide into its ImageView
 * on each start.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.sydalin.garrotec.R

class IntroSlideFragment3: Fragment() {
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View = inflater.inflate(R.layout.layout_mentor_popup3, container, false )
    override fun onStart() {
        super.onStart()
        // Glide.with(this) binds the load to this fragment's lifecycle.
        Glide.with(this).asGif().load(R.raw.garrotec_portrait).into(view?.findViewById<ImageView>(R.id.iv_gif)!!)
    }
}
