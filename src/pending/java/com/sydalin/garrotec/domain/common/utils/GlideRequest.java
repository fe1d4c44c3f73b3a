package com.sydalin.garrotec.domain.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose option and load methods return {@link GlideRequest}.
 *
 * @see RequestManager
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> m0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.m0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> a(BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    public GlideRequest<TranscodeType> applyPreset() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> g(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.g(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> i(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.i(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> j(int value) {
        return (GlideRequest<TranscodeType>) super.j(value);
    }

    @Override
    public GlideRequest<TranscodeType> C0(RequestListener<TranscodeType> targetListener) {
        return (GlideRequest<TranscodeType>) super.C0(targetListener);
    }

    @Override
    public GlideRequest<TranscodeType> D0(File file) {
        return (GlideRequest<TranscodeType>) super.D0(file);
    }

    @Override
    public GlideRequest<TranscodeType> F0(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.F0(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> G0(Object model) {
        return (GlideRequest<TranscodeType>) super.G0(model);
    }

    @Override
    public GlideRequest<TranscodeType> H0(String string) {
        return (GlideRequest<TranscodeType>) super.H0(string);
    }

    @Override
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    @Override
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @Override
    public GlideRequest<TranscodeType> U(int width, int height) {
        return (GlideRequest<TranscodeType>) super.U(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> V(int value) {
        return (GlideRequest<TranscodeType>) super.V(value);
    }

    @Override
    public GlideRequest<TranscodeType> W(Priority value) {
        return (GlideRequest<TranscodeType>) super.W(value);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> b0(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.b0(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> c0(Key key) {
        return (GlideRequest<TranscodeType>) super.c0(key);
    }

    @Override
    public GlideRequest<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> f0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.f0(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> K0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.K0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> g0(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.g0(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> l0(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.l0(onlyRetrieveFromCache);
    }

}
