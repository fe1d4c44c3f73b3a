/*
 * Creates the request service on Android from the image loader, the system callbacks and an
 * optional logger.
 */
package coil3.request

import coil3.ImageLoader
import coil3.util.Logger
import coil3.util.SystemCallbacks

@PublishedApi
internal fun RequestService(
    imageLoader: ImageLoader,
    systemCallbacks: SystemCallbacks,
    logger: Logger?,
): RequestService = AndroidRequestService(imageLoader, systemCallbacks, logger)
