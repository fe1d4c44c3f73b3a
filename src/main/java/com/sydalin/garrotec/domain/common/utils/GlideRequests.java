/*
 * Subclass of Glide's RequestManager that hands out GlideRequest builders and always keeps
 * GlideOptions as its stored options. as is the only method here that creates a builder. asBitmap,
 * asDrawable, asGif and the load methods call RequestManager and cast the result, which is a
 * GlideRequest only because the base methods build it through that override.
 */
package com.sydalin.garrotec.domain.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Extend {@link RequestManager} to provide a custom  API.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <TranscodeType> GlideRequest<TranscodeType> as(Class<TranscodeType> resourceClass) {
        // Builds a GlideRequest instead of the default RequestBuilder
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Fixes the transcoded type to Bitmap; asDrawable and asGif below do the same for their types.
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * Each load overload starts a Drawable request and sets its model in one step.
     */
    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * Keeps the stored options as GlideOptions: an instance passes straight through, while a plain
     * RequestOptions with, say, only centerCrop set is copied into a new GlideOptions through
     * apply, carrying that centerCrop setting over.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
