/*
 * Defines a sealed result type for an image load with two abstract accessors, plus a Metadata
 * class whose equality, hash and string form are written out over its four properties.
 */
package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

public sealed class ImageResult {

    /**
     * The resulting [Drawable].
     */
    public abstract fun a(): Drawable

    /**
     * The [ImageRequest] of this result.
     */
    public abstract fun b(): ImageRequest

    /**
     * The metadata associated with the resulting drawable.
     */
    public class Metadata(
        public val memoryCacheKey: MemoryCache.Key?,
        public val isSampled: Boolean,
        public val dataSource: DataSource,
        public val isPlaceholderMemoryCacheKeyPresent: Boolean,
    ) {

        /**
         * Two Metadata objects are equal only when all four properties are equal, and
         * memoryCacheKey may be null on either side.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Metadata) return false
            if (memoryCacheKey != other.memoryCacheKey) return false
            if (isSampled != other.isSampled) return false
            if (dataSource != other.dataSource) return false
            if (isPlaceholderMemoryCacheKeyPresent != other.isPlaceholderMemoryCacheKeyPresent) {
                return false
            }
            return true
        }

        /**
         * This mixes the same four properties as equals, so equal objects hash alike. A null key
         * counts as 0, each boolean as 1 or 0, and each step multiplies by 31. With a null key and
         * isSampled true, the running value is 1 after two steps and then 31 plus the dataSource
         * hash.
         */
        override fun hashCode(): Int {
            var result = memoryCacheKey?.hashCode() ?: 0
            result = 31 * result + (if (isSampled) 1 else 0)
            result = 31 * result + dataSource.hashCode()
            result = 31 * result + (if (isPlaceholderMemoryCacheKeyPresent) 1 else 0)
            return result
        }

        /**
         * The properties are listed in constructor order.
         */
        override fun toString(): String {
            return "Metadata(memoryCacheKey=$memoryCacheKey, isSampled=$isSampled, " +
                "dataSource=$dataSource, " +
                "isPlaceholderMemoryCacheKeyPresent=$isPlaceholderMemoryCacheKeyPresent)"
        }
    }
}
