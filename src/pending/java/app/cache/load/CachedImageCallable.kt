/*
 * Runs one of two blocking jobs, picked by type, on whatever thread executes it. For type 0 the
 * inputs are a cancel flag, a BufferedDiskCache and a CacheKey, and the result is an EncodedImage
 * or null. For other types they are a work Processor, a caller-owned tag list and a work spec id,
 * and the list is filled before the final lookup result is returned.
 */
package app.cache.load

import androidx.work.impl.Processor
import com.facebook.cache.common.CacheKey
import com.facebook.common.logging.FLog
import com.facebook.common.logging.FLogDefaultLoggingDelegate
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.image.EncodedImage
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Type 0 looks an image up in the staging area of a [BufferedDiskCache] and falls back to the disk cache;
 * any other type collects the tags of a work spec and returns its spec.
 */
class CachedImageCallable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    override fun call(): Any? {
        when (type) {
            0 -> {
                val cancelled = first as AtomicBoolean
                val cache = second as BufferedDiskCache
                val key = third as CacheKey
                // The flag is read once, before any lookup, so setting it after this point does
                // not stop the call.
                if (cancelled.get()) {
                    throw CancellationException()
                }
                val image: EncodedImage
                val staged: EncodedImage? = cache.g.a(key)
                if (staged != null) {
                    FLog.e(BufferedDiskCache::class.java, "Found image for %s in staging area", key.a())
                    image = staged
                } else {
                    FLog.e(BufferedDiskCache::class.java, "Did not find image for %s in staging area", key.a())
                    // A null buffer or any exception while reading or wrapping it returns null
                    // instead of throwing, so a failed disk read looks like a miss to the caller.
                    image = try {
                        val buffer = cache.a(key) ?: return null
                        val reference = CloseableReference.r(buffer, CloseableReference.e)
                        try {
                            EncodedImage(reference)
                        } finally {
                            CloseableReference.j(reference)
                        }
                    } catch (e: Exception) {
                        return null
                    }
                }

                // Thread.interrupted() also clears the interrupt flag. An image obtained on an
                // interrupted thread is closed before InterruptedException is thrown, because it
                // will never be returned.
                if (Thread.interrupted()) {
                    if (FLog.a.a(2)) {
                        FLogDefaultLoggingDelegate.b(2, "BufferedDiskCache", "Host thread was interrupted, decreasing reference count")
                    }
                    image.close()
                    throw InterruptedException()
                }
                return image
            }
            else -> {
                val workDatabase = (first as Processor).e
                val tagDao = workDatabase.workTagDao()
                val id = third as String
                // Tags are appended to the caller's list, so any entries it already holds stay in
                // it.
                val tags = tagDao.getTagsForWorkSpecId(id)
                (second as ArrayList<String>).addAll(tags)
                return workDatabase.f().i(id)
            }
        }
    }
}
