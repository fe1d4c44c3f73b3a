/*
 * Supplies the application's singleton ImageLoader: a builder is made for the given context, given
 * one extra setting paired with Unit.INSTANCE, and built.
 */
package app.image;

import android.content.Context;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.SingletonImageLoader_commonKt;

import kotlin.Unit;

/**
 * Creates the singleton {@link ImageLoader} used across the application.
 */
public final class AppImageLoaderFactory implements SingletonImageLoader.Factory {

    @Override
    public ImageLoader a(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        builder.d.b(SingletonImageLoader_commonKt.b, Unit.INSTANCE);
        return builder.a();
    }
}
