package com.sydalin.garrotec.domain.common.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose option methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {

    @Override
    public GlideOptions j(int value) {
        return (GlideOptions) super.j(value);
    }

    @Override
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @Override
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @Override
    public GlideOptions Q() {
        return (GlideOptions) super.Q();
    }

    @Override
    public GlideOptions R() {
        return (GlideOptions) super.R();
    }

    @Override
    public GlideOptions U(int width, int height) {
        return (GlideOptions) super.U(width, height);
    }

    @Override
    public GlideOptions V(int value) {
        return (GlideOptions) super.V(value);
    }

    @Override
    public GlideOptions W(Priority value) {
        return (GlideOptions) super.W(value);
    }

    @Override
    public <Y> GlideOptions b0(Option<Y> option, Y value) {
        return (GlideOptions) super.b0(option, value);
    }

    @Override
    public GlideOptions c0(Key key) {
        return (GlideOptions) super.c0(key);
    }

    @Override
    public GlideOptions e0(float sizeMultiplier) {
        return (GlideOptions) super.e0(sizeMultiplier);
    }

    @Override
    public GlideOptions f0(boolean skipMemoryCache) {
        return (GlideOptions) super.f0(skipMemoryCache);
    }

    @Override
    public GlideOptions g0(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.g0(transformation);
    }

    @Override
    public GlideOptions l0(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.l0(onlyRetrieveFromCache);
    }

    @Override
    public GlideOptions a(BaseRequestOptions<?> options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions f(Class<?> resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    @Override
    public GlideOptions g(DiskCacheStrategy strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public GlideOptions i(DownsampleStrategy strategy) {
        return (GlideOptions) super.i(strategy);
    }
}
