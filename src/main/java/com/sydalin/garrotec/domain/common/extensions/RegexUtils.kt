package com.sydalin.garrotec.domain.common.extensions

object RegexUtils{
    fun matches(value: String?, regex: String): Boolean = value.containsMatchingRegex(regex)

    fun String?.containsMatchingRegex(regex: String): Boolean {
        return this?.let {
            val regexInstance = Regex(regex)
            // Matches the whole string, not a substring; a null receiver gives false.
            return regexInstance.matches(it)
        } ?: false
    }
}
