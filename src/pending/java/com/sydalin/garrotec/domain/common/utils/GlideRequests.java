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
    public <TranscodeType> GlideRequest<TranscodeType> j(Class<TranscodeType> resourceClass) {
        // Builds a GlideRequest instead of the default RequestBuilder
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @Override
    public GlideRequest<Bitmap> k() {
        return (GlideRequest<Bitmap>) super.k();
    }

    @Override
    public GlideRequest<Drawable> l() {
        return (GlideRequest<Drawable>) super.l();
    }

    @Override
    public GlideRequest<GifDrawable> m() {
        return (GlideRequest<GifDrawable>) super.m();
    }

    @Override
    public GlideRequest<Drawable> r(File file) {
        return (GlideRequest<Drawable>) super.r(file);
    }

    @Override
    public GlideRequest<Drawable> s(Integer resourceId) {
        return (GlideRequest<Drawable>) super.s(resourceId);
    }

    public GlideRequest<Drawable> loadModel(Object model) {
        return (GlideRequest<Drawable>) super.t(model);
    }

    @Override
    public GlideRequest<Drawable> u(String string) {
        return (GlideRequest<Drawable>) super.u(string);
    }

    @Override
    public void z(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.z(toSet);
        } else {
            super.z(new GlideOptions().a(toSet));
        }
    }
}
