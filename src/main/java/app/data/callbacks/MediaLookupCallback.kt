/*
 * Wraps a media callback and logs, with a millisecond timestamp, whether the media lookup returned
 * an item. It then calls the wrapped callback directly on the same thread, not through the
 * repository.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Media

/**
 * Logs whether the media was found in local storage, then forwards the
 * result to the wrapped callback.
 */
class MediaLookupCallback(
    val callback: CourseDataRepository.LoadMediaCallback,
) : CourseDataRepository.LoadMediaCallback {
    override fun onMediaLoaded(media: Media?, e: Exception?) {
        // A null media is logged as not found even when e is null, and the error itself is never
        // logged here.
        if (media != null) {
            timber.log.Timber.d("Found media in the local storage ..")
            "LESSON_PRE_LOAD_TIME :=> FOUND_MEDIA_IN_LOCAL: ${System.currentTimeMillis()}".let { timber.log.Timber.d(it) }
        } else {
            timber.log.Timber.d("Unable to find the media in the local storage ..")
            "LESSON_PRE_LOAD_TIME :=> NOT_FOUND_MEDIA_IN_LOCAL: ${System.currentTimeMillis()}".let { timber.log.Timber.d(it) }
        }
        // This call runs after both branches, so the wrapped callback always gets the media and
        // error unchanged.
        callback.onMediaLoaded(media, e)
    }
}
