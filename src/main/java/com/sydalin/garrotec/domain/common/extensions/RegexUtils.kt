/*
 * All three match functions delegate to containsMatchingRegex. It returns false for null and needs
 * the whole string to match, compiling the pattern on every call.
 */
package com.sydalin.garrotec.domain.common.extensions

object RegexUtils{
    fun matches(value: String?, regex: String): Boolean = value.containsMatchingRegex(regex)

    // The names the practice screen calls matches by.
    fun fitsRegex(value: String?, regex: String): Boolean = matches(value, regex)
    fun isMatch(value: String?, regex: String): Boolean = matches(value, regex)

    fun String?.containsMatchingRegex(regex: String): Boolean {
        return this?.let {
            val regexInstance = Regex(regex)
            return regexInstance.matches(it)
        } ?: false
    }
}
