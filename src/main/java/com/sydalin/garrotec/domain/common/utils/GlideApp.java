package com.sydalin.garrotec.domain.common.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

    /**
     * Returns the request manager for the passed in context (activity, fragment, etc.)
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Returns the request manager for the view passed in
     */
    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

    /**
     * Returns the request manager for the fragment passed in
     */
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

}
