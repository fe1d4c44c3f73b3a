package com.sydalin.garrotec.shared.utils

/**
 * Formats a string template like "%1$s" with the given arguments.
 *
 * Example:
 *   String.format("Hello %1$s", "World") -> "Hello World"
 */
fun String.Companion.format(string: String, vararg args: String): String {
    var result = string
    // Only positional "%n$s" placeholders are replaced. For example, ("%2$s-%1$s", "a", "b") gives
    // "b-a".
    args.forEachIndexed { index, arg ->
        result = result.replace("%${index + 1}\$s", arg)
    }
    return result
}
