/*
 * Reads a text file of tab-separated offset and frequency values into two parallel lists of
 * doubles, so index i of each list comes from the same line. A missing or unreadable file, or one
 * where no line survives parsing, yields null rather than empty lists. Malformed or non-numeric
 * lines are logged and skipped.
 */
package com.sydalin.garrotec.ui.features.record

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import timber.log.Timber

class PitchDataLoader(private val filePath: String) {

    fun load(): Pair<List<Double>, List<Double>>? {
        val file = File(filePath)
        if (!file.exists()) {
            Timber.e("Pitch file not found: $filePath")
            return null
        }

        val offset = mutableListOf<Double>()
        val freq = mutableListOf<Double>()
        // The existence check does not rule out every open failure, such as a path naming a
        // directory, so opening is guarded again.
        val reader = try {
            BufferedReader(FileReader(file))
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Error opening pitch file: $filePath")
            return null
        } catch (e: IOException) {
            Timber.e(e, "Error reading pitch file: $filePath")
            return null
        }

        try {
            reader.forEachLine { line ->
                if (line.isNotBlank()) {
                    val parts = line.split('\t')
                    // Exactly two columns are required, so a line like "0.5\t220\t" or one
                    // separated by spaces is logged and skipped.
                    if (parts.size == 2) {
                        try {
                            val off = parts[0].trim().toDouble()
                            val f = parts[1].trim().toDouble()
                            // Only a frequency of exactly -1.0 is skipped
                            if (f > 0 || f != -1.0) {
                                // Both values are added together, which keeps the two lists the
                                // same length.
                                offset.add(off)
                                freq.add(f)
                            }
                        } catch (e: NumberFormatException) {
                            Timber.w("Skipping invalid line in pitch file '$filePath': $line - ${e.message}")
                        }
                    } else {
                        Timber.w("Skipping malformed line in pitch file '$filePath': $line")
                    }
                }
            }

            return if (offset.isNotEmpty()) {
                offset to freq
            } else null

        } catch (e: FileNotFoundException) {
            Timber.e(e, "Error opening pitch file: $filePath")
            return null
        } catch (e: IOException) {
            Timber.e(e, "Error reading pitch file: $filePath")
            return null
        } finally {
            // Runs on every exit, including the returns inside the try block, so the file handle
            // is always released.
            try {
                reader.close()
            } catch (e: IOException) {
                Timber.e(e, "Error closing pitch file reader: $filePath")
            }
        }
    }
}
