package com.sydalin.garrotec.legacy.sqlite

import com.google.gson.reflect.TypeToken

/**
 * [TypeToken] for a JSON map of string keys to sets of strings.
 */
class JsonStringToSetTypeToken : TypeToken<Map<String, Set<String>>>()
