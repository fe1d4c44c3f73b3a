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
        return LayoutInflater.from(context).inflate(resId, this, false)
    }

    // The same inflation under the names the chat and search lists call, as an extension on the
    // parent or with the parent passed first.
    @JvmName("inflateInto")
    fun ViewGroup.inflate(@LayoutRes resId: Int): View = inflate2(resId)

    fun inflate(parent: ViewGroup, @LayoutRes resId: Int): View = parent.inflate2(resId)

    @JvmName("inflate2Parent")
    fun inflate2(parent: ViewGroup, @LayoutRes resId: Int): View = parent.inflate2(resId)
}
