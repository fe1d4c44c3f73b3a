/*
 * Creates the default WeakMemoryCache, backed by weak references.
 */
package coil3.memory

internal fun WeakMemoryCache(): WeakMemoryCache = WeakReferenceMemoryCache()
