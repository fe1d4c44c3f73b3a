/*
 * Slide fragment that only inflates its layout and adds no behavior of its own.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.R

class IntroSlideFragment1: Fragment() {
    /**
     * attachToRoot is false because the container attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View =  inflater.inflate(R.layout.layout_mentor_popup1, container, false)
}
