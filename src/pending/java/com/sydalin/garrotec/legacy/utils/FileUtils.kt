package com.sydalin.garrotec.legacy.utils

import android.content.Context
import android.os.Environment
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.OfflineFeedback
import com.sydalin.garrotec.legacy.internal.PitchInstance
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.Writer
import java.util.Locale

object FileUtils {

    /**
     * Creates every storage directory the app uses, in order, and returns false at the first one
     * that cannot be made, so later directories are not attempted. A failed .nomedia file is only
     * logged and does not change the result.
     */
    fun createAppDirectories(context: Context) : Boolean {
        // Creating userSessionsDir
        var andDir = getUserSessionsDir(context)
        var doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating audioDir
        andDir = getAudioDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating notesTrans
        andDir = getNotesTransDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating pitchTrans
        andDir = getPitchTransDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating shrutiFiles
        andDir = getShrutiFilesDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating scaleFiles
        andDir = getScaleFilesDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating loops
        andDir = getLoopsDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating minusTracks
        andDir = getMinusTracksDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating notesAudio
        andDir =  File(getCourseContentDir(context), "NotesAudio")
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating freeFlow
        andDir = getFreeFlowDir(context)
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating psds audio folder
        val cacheDirPath: String = if (
            Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
        ) {
            context.cacheDir.toString()
        }
        else {
            // externalCacheDir can be null even while external storage is mounted, so the internal
            // cache is used instead, the same way getCacheDirectoryPath chooses.
            context.externalCacheDir?.toString() ?: context.cacheDir.toString()
        }
        andDir =  File(cacheDirPath, "PSDS_audio")
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        val fileDir = getFilesDirectory(context)
        // Create a .nomedia file
        var success = false
        val path = fileDir!!.absolutePath + File.separator + ".nomedia"
        val file = File(path)
        // A .nomedia file tells Android's media scanner to skip this directory, keeping the app's
        // audio out of device media libraries. An existing file counts as success.
        if (!file.exists()) {
            try {
                success = file.createNewFile()
            } catch (e: IOException) {
            }
        } else {
            Timber.i("The file already exists: $path")
            success = true
        }
        if (!success) {
            Timber.i("Unable to create .nomedia file")
        }

        andDir = File(getFilesDirectory(context), "singlechallenge")
        doesExist = ensureDirectory(dir = andDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // All directories were created successfully
        return true
    }


    /**
     *  Returns true if the input file is an existing directory. If the file does not exist, then
     *  it tries to create the directory. We return true only if the method is able to successfully
     *  create the directory.
     */
    fun ensureDirectory(dir: File) : Boolean {
        // Creating the directory
        if (dir.exists()) {
            // A regular file already at this path counts as failure; it is reported and left in
            // place, never replaced.
            if (!dir.isDirectory) {
                GarrotecApplication.crashlytics!!
                    .recordException(IllegalStateException("The path for the directory already exist, but it is a file"))
                return false
            }
        } else {
            // The file does not exists. Returns true only if we are able to create the directory.
            val areDirectoriesCreated = dir.mkdirs()
            if (!areDirectoriesCreated) {
                GarrotecApplication.crashlytics!!
                    .recordException(IllegalStateException("Unable to create directories for the user"))
                return false
            }
        }
        return true
    }


    /***
     * File.delete() returns a boolean value whether or not that file/directory was successfully
     * deleted. If a directory is not empty, its delete() will return false.
     *
     * To delete a directory and everything in it, you have to visit each file/directory recursively
     * and either delete each file or recursively delete each directory and its contents.
     *
     * In case of any issue this method saves a timber logging without any further retries.
     */
    fun deleteRecursively(fileOrDirectory: File) : Boolean {
        if (fileOrDirectory.exists()) {
            // listFiles returns null for a regular file or an unreadable directory; the loop is
            // then skipped and only the entry itself is deleted below.
            val children = fileOrDirectory.listFiles()
            if (children != null) {
                for (child in children) {
                    if (child.isDirectory) {
                        val isDeleted = deleteRecursively(child)
                        if (isDeleted) {
                            // The recursive call already deleted this child directory, so the
                            // child.delete() below is skipped.
                            continue
                        } else {
                            Timber.i("Unable to delete $child. Returning false.")
                            // Stops at the first failure; entries deleted before it stay deleted,
                            // so the tree can be left partly removed.
                            return false
                        }
                    }
                    val isDeleted = child.delete()
                    if (!isDeleted) {
                        Timber.i("Unable to delete $child. Returning false.")
                        return false
                    }
                }
            }
        }
        // First, all its contents are recursively deleted above if its a directory
        return fileOrDirectory.delete()
    }

    fun deleteFile(filePath: String) {
        try {
            // A missing file makes delete return false rather than throw; the result is ignored,
            // so failure is silent.
            File(filePath).delete();
        }
        catch(ex: java.lang.Exception)  {
            Timber.d("Exception in deleting the file:$ex")
        }

    }

    fun isNonBlank(s: String) = fileExists(s)

    /*
     * Get paths to directories
     */
    fun getFilesDirectory(context: Context) : File? {
        // External storage is used only while mounted; getExternalFilesDir can still return null,
        // hence the nullable result.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(null)
        }
        else {
            context.filesDir
        }
    }

    fun getCacheDirectoryPath(context: Context) : String {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return context.externalCacheDir?.toString() ?: context.cacheDir.toString()
        }
        else {
            context.cacheDir.toString()
        }
    }

    fun getAudioDir(context: Context) : File {
        return File(getCourseContentDir(context), "Audio")
    }

    fun getCourseContentDir(context: Context) : File {
        val fileDir = getFilesDirectory(context)
        // With a null parent, File(parent, child) resolves the child alone, giving the relative
        // path "courseContent".
        return File(fileDir, "courseContent")
    }

    fun getPitchTransDir(context: Context) : File {
        return File(getCourseContentDir(context), "PitchTrans")
    }

    fun getNotesTransDir(context: Context) : File {
        return File(getCourseContentDir(context), "NotesTrans")
    }

    fun getFreeFlowDir(context: Context) : File {
        // Kept under the cache directory, so the system may clear its contents when storage runs
        // low.
        return File(getCacheDirectoryPath(context), "FreeFlow")
    }

    fun getSecondFeedback(feedbackFile: String): OfflineFeedback? {
        // Null covers a missing or malformed file as well as one without entries.
        val offlineFeedback: List<OfflineFeedback> = readOfflineFeedback(feedbackFile) ?: return null
        if (offlineFeedback.size == 0) {
            return null
        }
        return offlineFeedback.get(1)
    }

    fun getLoopsDir(context: Context) : File {
        return File(getCourseContentDir(context), "Loops")
    }

    fun getMinusTracksDir(context: Context) : File {
        return File(getCourseContentDir(context), "MinusTracks")
    }

    fun getScaleFilesDir(context: Context) : File {
        val cacheDirPath: String = getCacheDirectoryPath(context)
        return File(cacheDirPath, "scaleFiles")
    }

    fun getShrutiFilesDir(context: Context) : File {
        val cacheDirPath: String = getCacheDirectoryPath(context)
        return File(cacheDirPath, "shrutiFiles")
    }

    fun getUserSessionsDir(context : Context) : File {
        var userFolder = File(getFilesDirectory(context), "userSessions")
        return userFolder
    }

    // This function reads a tab separated offline feedback file with 4 or 5 columns.
    // Empty lines are skipped.
    fun readOfflineFeedback(feedbackFile: String): ArrayList<OfflineFeedback>? {
        // Returns null, not an empty list, when the file is missing or any line is malformed; a
        // file of only empty lines gives an empty list.
        val offlineFeedbacks = ArrayList<OfflineFeedback>()
        val bufferedReader: BufferedReader = try {
            BufferedReader(InputStreamReader(FileInputStream(feedbackFile)))
        } catch (e: FileNotFoundException) {
            Timber.e(e, "Offline feedback file not found")
            return null
        }

        try {
            var currLine: String?
            while (bufferedReader.readLine().also { currLine = it } != null) {
                if (currLine.isNullOrEmpty()) {
                    continue
                }
                // Trailing empty tokens are dropped, so "1.2\t3.4\t0.8\tok\t" still counts as four
                // columns. A whitespace-only line is not empty and fails as one column.
                val lineTokens: Array<String> =
                    (currLine ?: "").split("\\t".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val offlineFeedback = OfflineFeedback()
                try {
                    // Times in the file are seconds and are stored as milliseconds: "1.25" becomes
                    // 1250.0.
                    if (lineTokens.size == 4) {
                        // This is to support an older format of the feedback content that does not have
                        // segment index
                        offlineFeedback.startTime = lineTokens[0].trim { it <= ' ' }.toFloat() * 1000
                        offlineFeedback.endTime = lineTokens[1].trim { it <= ' ' }.toFloat() * 1000
                        offlineFeedback.score = lineTokens[2].trim { it <= ' ' }.toFloat()
                        offlineFeedback.description = lineTokens[3].trim { it <= ' ' }
                    }
                    else if (lineTokens.size == 5) {
                        // The feedback content has segment index information in the offline content.
                        offlineFeedback.segmentIndex = lineTokens[0].trim { it <= ' ' }.toInt()
                        offlineFeedback.startTime = lineTokens[1].trim { it <= ' ' }.toFloat() * 1000
                        offlineFeedback.endTime = lineTokens[2].trim { it <= ' ' }.toFloat() * 1000
                        offlineFeedback.score = lineTokens[3].trim { it <= ' ' }.toFloat()
                        offlineFeedback.description = lineTokens[4].trim { it <= ' ' }
                    }
                    else {
                        // One line with another column count rejects the whole file, not just that
                        // line.
                        Timber.e("The feedback file does not have 4 or 5 columns: $currLine")
                        GarrotecApplication.crashlytics
                            ?.recordException(IllegalStateException("The feedback file does not have 4 or 5 columns"))
                        return null
                    }
                } catch (e: NumberFormatException) {
                    Timber.e("Error in reading line: $currLine; msg: ${e.message}")
                    // A non-numeric time, score or index also rejects the whole file.
                    return null
                }
                offlineFeedbacks.add(offlineFeedback)
            }
        } catch (e: IOException) {
            Timber.e(e, "Exception while reading the pitch file")
            return null
        } finally {
            // Also runs on the early returns inside the loop, so the reader is closed on every
            // path once opened.
            try {
                bufferedReader.close()
            } catch (e: IOException) {
                Timber.e(e, "Exception while closing the reader")
            }
        }

        return offlineFeedbacks
    }

    // This method directly writes the pitch values to the file.
    fun writePitchContour(
        pitchIterator: Int,
        pitchFilePath: String?,
        pitchContour: PitchInstance
    ): Boolean {
        if (pitchIterator < 0 || pitchIterator < 0) return false
        try {
            // Append mode keeps existing content and adds after it; the file is created if absent.
            val writer: Writer = FileWriter(pitchFilePath, true)
            // Reads entries 0 until pitchIterator of times and freqHz, so both must hold at least
            // that many; 0 writes nothing but still returns true.
            for (it in 0 until pitchIterator) {
                // Locale.US keeps '.' as the decimal separator on every device. Times go from
                // milliseconds to seconds: 1250 ms and 220.5 Hz give "1.250\t220.50".
                writer.write(
                    String.format(
                        Locale.US,
                        "%.3f\t%.2f\n", pitchContour.times[it] / 1000.0f,
                        pitchContour.freqHz[it]
                    )
                )
            }
            writer.flush()
            writer.close()
            return true
        } catch (e: IOException) {
            return false
        }
    }
}
