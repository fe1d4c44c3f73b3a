package com.sydalin.garrotec.legacy.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Type

object JsonUtils {

    private val gson = Gson();

    /**
     * Returns null if the file is missing or not valid JSON. A read error midway is only logged,
     * so the text read up to then is still parsed.
     */
    fun <T> readJsonFile(filePath: String, type: Type): List<T>? {

        val br: BufferedReader
        try {
            br = BufferedReader(FileReader(filePath))
        } catch(ex: FileNotFoundException) {
            Timber.d(ex)
            return null
        }

        val sb = StringBuilder()
        var line: String?
        var numLines = 0
        val separator = System.lineSeparator()

        try {
            line = br.readLine()
            while (line != null) {
                sb.append(line)
                // readLine strips line endings, so each line is re-joined with the platform
                // separator.
                sb.append(separator)
                numLines++
                line = br.readLine()
            }
        }
        catch(ex: IOException) {
            Timber.d(ex)
        } finally {
            try {
                br.close()
            }
            catch(ex: IOException) {
                // Do nothing
            }
        }

        Timber.d("The number of lines are: %s", numLines)
        val jsonString = sb.toString()
        return try {
            // The cast is unchecked; element types come from type, not T.
            fromJson2(
                jsonString,
                type
            ) as List<T>
        }
        catch (ex: JsonSyntaxException) {
            Timber.d("Exception with the file json syntax: %s", ex)
            null
        }

    }

    fun fromJson2(jsonString: String, type: Type): List<*> {
        return gson.fromJson(jsonString, type)
    }

    /**
     * Reads the JSON list stored in the file at filePath; null as readJsonFile gives it.
     */
    @JvmStatic
    fun <T> listFromJson(filePath: String, type: Type): List<T>? = readJsonFile(filePath, type)

    /**
     * Reads one JSON object from the file at filePath. Null if the file is missing or not valid
     * JSON.
     */
    @JvmStatic
    fun <T> objectFromJson(filePath: String?, type: Type): T? {
        val jsonString = try {
            File(filePath!!).readText()
        } catch (ex: Exception) {
            Timber.d(ex)
            return null
        }
        return fromJson(jsonString, type)
    }

    /**
     * Parses a JSON text into the given type. Null for a null text or invalid JSON.
     */
    @JvmStatic
    fun <T> fromJson(jsonString: String?, type: Type): T? {
        return try {
            gson.fromJson<T>(jsonString, type)
        } catch (ex: JsonSyntaxException) {
            Timber.d("Exception with the json syntax: %s", ex)
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonList(jsonString: String?, type: Type): List<T>? = fromJson(jsonString, type)
}
