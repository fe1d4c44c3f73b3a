/*
 * Converts between objects and JSON text with one shared lenient Gson instance, and turns JSON
 * files or org.json arrays into typed objects or string lists. Each file loader reads the whole
 * file line by line into one string, adding the system line separator after each line, then passes
 * that text to the matching string parser. Failures to open or parse a file are logged and become
 * a null result. The plain string helpers let Gson exceptions reach the caller.
 */
package com.sydalin.ui.rollingcanvas.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sydalin.ui.rollingcanvas.models.SongsSegmentInfoJson
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

object JsonUtils {
    // Lazily created lenient Gson instance shared by all helpers
    private var _gson: Gson? = null
    /**
     * Builds the instance on first read and reuses it afterwards, so the helpers' gson!! calls go
     * through this getter and get a non-null value.
     */
    val gson: Gson?
        get() {
            if (_gson == null) {
                _gson = Gson().newBuilder().setLenient().create()
            }
            return _gson
        }

    fun getJsonString(objectToConvert: Any?): String {
        return gson!!.toJson(objectToConvert)
    }

    /**
     * The element type comes from the type argument, not from T, so the caller must pass a Type
     * that describes a matching list.
     */
    fun <T> getListFromJsonString(jsonString: String?, type: Type?): List<T> {
        return gson!!.fromJson(jsonString, type)
    }

    fun <T> getObjectFromJsonFile(filePath: String?, type: Type?): T? {
        try {
            val reader = BufferedReader(FileReader(filePath))
            val stringBuilder = java.lang.StringBuilder()
            var line: String? = ""
            val ls = System.getProperty("line.separator")
            var lines = 0
            try {
                // readLine strips line endings and returns null at end of file, which ends the
                // loop; each line is stored in line before it is appended.
                while (reader.readLine()?.also { line = it } != null) {
                    stringBuilder.append(line)
                    stringBuilder.append(ls)
                    lines++
                }
            } catch (ex: IOException) {
                Timber.d(ex)
            } finally {
                try {
                    reader.close()
                } catch (e: IOException) {
                    // Ignore readers that cannot be closed
                }
            }
            Timber.d("The number of lines are: $lines")
            // A parse error here is caught below; other runtime exceptions reach the caller.
            return getObjectFromJsonString<T>(stringBuilder.toString(), type)
        } catch (e: FileNotFoundException) {
            Timber.d(e)
        } catch (e: JsonSyntaxException) {
            Timber.d("Exception with the file json syntax: $e")
        }
        return null
    }

    fun <T> getObjectFromJsonString(jsonFileStr: String?, type: Type?): T {
        return gson!!.fromJson(jsonFileStr, type)
    }

    /**
     * Any Exception, including a parse error, ends in a null return; the result is declared as a
     * list of SongsSegmentInfoJson whatever type is passed.
     */
    fun getObjectListFromJsonFile(filePath: String, type: Type): List<SongsSegmentInfoJson>? {
        Timber.e("FILE_STATUS :=> filePath: $filePath")
        Timber.e("FILE_STATUS :=> type: $type")
        try {
            val reader = BufferedReader(FileReader(filePath))
            val stringBuilder = java.lang.StringBuilder()
            var line: String? = ""
            val ls = System.getProperty("line.separator")
            var lines = 0
            try {
                while (reader.readLine()?.also { line = it } != null) {
                    stringBuilder.append(line).append(ls)
                    lines++
                }
            } catch (ex: IOException) {
                Timber.e("IOException :=> append: ${ex.message}")
            } finally {
                try {
                    reader.close()
                } catch (e: IOException) {
                    Timber.e("IOException :=> reader.close: ${e.message}")
                }
            }
            Timber.e("The number of lines are: $lines")
            return getListFromJsonString(stringBuilder.toString(), type)
        } catch (e: FileNotFoundException) {
            Timber.e("FileNotFoundException :=> ${e.message}")
        } catch (e: Exception) {
            Timber.e("Exception with the file json syntax: ${e.message}")
        }
        return null
    }

    /**
     * A null value gives an empty list, and any other non-JSONArray value throws at the cast. Each
     * element becomes its toString form, so [1,"a"] gives "1" and "a". An element that cannot be
     * read is logged and skipped.
     */
    fun getStringArrayList(value: Any?): ArrayList<String> {
        val stringsList = ArrayList<String>()
        val array = value as JSONArray?
        if (array != null) {
            for (i in (0 until array.length())) {
                try {
                    stringsList.add(array[i].toString())
                } catch (et: JSONException) {
                    Timber.e(et)
                }
            }
        }

        return (stringsList)
    }
}
