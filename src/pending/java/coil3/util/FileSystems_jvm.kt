/*
 * On the JVM, the default file system is Okio's system file system.
 */
package coil3.util

import okio.FileSystem

@InternalCoilApi
actual fun defaultFileSystem(): FileSystem = FileSystem.SYSTEM
