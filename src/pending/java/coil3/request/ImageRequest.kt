/*
 * Derives a request builder's default scale and size resolver from the view it loads into.
 */
package coil3.request

import android.widget.ImageView
import coil3.size.DisplaySizeResolver
import coil3.size.Scale
import coil3.size.Size
import coil3.size.SizeResolver
import coil3.size.ViewSizeResolver
import coil3.target.ViewTarget
import coil3.util.scale

/**
 * The scale to use when loading into a [ViewTarget].
 */
internal fun ImageRequest.Builder.resolveScale(): Scale {
    val sizeResolverView = (sizeResolver as? ViewSizeResolver<*>)?.view
    val targetView = (target as? ViewTarget<*>)?.view
    // The size resolver's view wins over the target's. Only an ImageView supplies its own scale,
    // and anything else, no view included, uses FIT.
    return when (val view = sizeResolverView ?: targetView) {
        is ImageView -> view.scale
        else -> Scale.FIT
    }
}

/**
 * The [SizeResolver] to use when computing the size of the image.
 */
internal fun ImageRequest.Builder.resolveSizeResolver(): SizeResolver {
    val target = target
    return if (target is ViewTarget<*>) {
        val view = target.view
        if (view is ImageView) {
            val scaleType = view.scaleType
            // CENTER and MATRIX draw the image without fitting it to the view, so the original
            // size is requested instead of the view's size.
            if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
                SizeResolver(Size.ORIGINAL)
            } else {
                ViewSizeResolver(view)
            }
        } else {
            ViewSizeResolver(view)
        }
    } else {
        // Without a view target, the display size bounds the image.
        DisplaySizeResolver(context)
    }
}
