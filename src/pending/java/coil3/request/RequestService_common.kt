/*
 * Builds an ErrorResult. For null request data the fallback image is tried first, then the error
 * image; any other failure uses only the error image.
 */
package coil3.request

internal fun toErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
    val imageResult = if (throwable is NullRequestDataException) {
        request.fallback() ?: request.error()
    } else {
        request.error()
    }
    return ErrorResult(imageResult, request, throwable)
}
