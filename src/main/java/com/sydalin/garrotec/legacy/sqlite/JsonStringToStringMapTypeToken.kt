package com.sydalin.garrotec.legacy.sqlite

import com.google.gson.reflect.TypeToken

/**
 * [TypeToken] for a JSON map of string keys to string values.
 */
class JsonStringToStringMapTypeToken : TypeToken<Map<String, String>>()
