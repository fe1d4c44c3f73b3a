package com.sydalin.garrotec.domain.common.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object InflateUtils {

    /**
     * Takes this group's layout params without attaching, so the caller adds the view itself.
     */
    fun ViewGroup.inflate2(@LayoutRes resId: Int): View {
        val v: View = LayoutInflater.from(context).inflate(resId, this, false)
        return v
    }
}
