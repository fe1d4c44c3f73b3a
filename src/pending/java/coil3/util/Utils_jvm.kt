/*
 * Gives the object's identity hash on the JVM, ignoring any overridden hashCode.
 */
package coil3.util

internal actual fun identityHash(obj: Any?): Int = System.identityHashCode(obj)
