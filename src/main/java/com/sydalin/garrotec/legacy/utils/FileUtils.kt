package com.sydalin.garrotec.legacy.utils

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.OfflineFeedback
import com.sydalin.garrotec.legacy.internal.PitchInstance
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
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
    @JvmStatic
    fun createAppDirectories(context: Context) : Boolean {
        // Creating userSessionsDir
        var appDir = getUserSessionsDir(context)
        var doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating audioDir
        appDir = File(getAudioDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating notesTrans
        appDir = File(getNotesTransDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating pitchTrans
        appDir = File(getPitchTransDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating shrutiFiles
        appDir = File(getShrutiFilesDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating scaleFiles
        appDir = File(getScaleFilesDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating loops
        appDir = File(getLoopsDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating minusTracks
        appDir = File(getMinusTracksDir(context))
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating notesAudio
        appDir =  File(getCourseContentDir(context), "NotesAudio")
        doesExist = ensureDirectory(dir = appDir)
        if (!doesExist) {
            // No need to record this continuous error because that already happened in the method ensureDirectory()
            return false
        }

        // Creating freeFlow
        appDir = getFreeFlowDir(context)
        doesExist = ensureDirectory(dir = appDir)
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
        appDir =  File(cacheDirPath, "PSDS_audio")
        doesExist = ensureDirectory(dir = appDir)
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

        appDir = File(getFilesDirectory(context), "singlechallenge")
        doesExist = ensureDirectory(dir = appDir)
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
    @JvmStatic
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
    @JvmStatic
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

    @JvmStatic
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

    @JvmStatic
    fun isNonBlank(filePath: String) = fileExists(filePath)

    /*
     * Get paths to directories
     */
    @JvmStatic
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

    @JvmStatic
    fun getCacheDirectoryPath(context: Context) : String {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return context.externalCacheDir?.toString() ?: context.cacheDir.toString()
        }
        else {
            context.cacheDir.toString()
        }
    }

    @JvmStatic
    fun getAudioDir(context: Context) : String {
        return File(getCourseContentDir(context), "Audio").absolutePath
    }

    @JvmStatic
    fun getCourseContentDir(context: Context) : File {
        val fileDir = getFilesDirectory(context)
        // With a null parent, File(parent, child) resolves the child alone, giving the relative
        // path "courseContent".
        return File(fileDir, "courseContent")
    }

    @JvmStatic
    fun getPitchTransDir(context: Context) : String {
        return File(getCourseContentDir(context), "PitchTrans").absolutePath
    }

    @JvmStatic
    fun getNotesTransDir(context: Context) : String {
        return File(getCourseContentDir(context), "NotesTrans").absolutePath
    }

    @JvmStatic
    fun getFreeFlowDir(context: Context) : File {
        // Kept under the cache directory, so the system may clear its contents when storage runs
        // low.
        return File(getCacheDirectoryPath(context), "FreeFlow")
    }

    @JvmStatic
    fun getSecondFeedback(feedbackFile: String): OfflineFeedback? {
        // Null covers a missing or malformed file as well as one without entries.
        val offlineFeedback: List<OfflineFeedback> = readOfflineFeedback(feedbackFile) ?: return null
        if (offlineFeedback.size < 2) {
            return null
        }
        return offlineFeedback.get(1)
    }

    @JvmStatic
    fun getLoopsDir(context: Context) : String {
        return File(getCourseContentDir(context), "Loops").absolutePath
    }

    @JvmStatic
    fun getMinusTracksDir(context: Context) : String {
        return File(getCourseContentDir(context), "MinusTracks").absolutePath
    }

    @JvmStatic
    fun getScaleFilesDir(context: Context) : String {
        val cacheDirPath: String = getCacheDirectoryPath(context)
        return File(cacheDirPath, "scaleFiles").absolutePath
    }

    @JvmStatic
    fun getShrutiFilesDir(context: Context) : String {
        val cacheDirPath: String = getCacheDirectoryPath(context)
        return File(cacheDirPath, "shrutiFiles").absolutePath
    }

    @JvmStatic
    fun getUserSessionsDir(context : Context) : File {
        return File(getFilesDirectory(context), "userSessions")
    }

    // This function reads a tab separated offline feedback file with 4 or 5 columns.
    // Empty lines are skipped.
    @JvmStatic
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
    @JvmStatic
    fun writePitchContour(
        pitchIterator: Int,
        pitchFilePath: String?,
        pitchContour: PitchInstance
    ): Boolean {
        if (pitchIterator < 0 || pitchIterator < 0) return false
        try {
            // Append mode keeps existing content and adds after it; the file is created if absent.
            val writer: Writer = FileWriter(pitchFilePath, true)
            writer.use {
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
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /*
     * The names the other screens use for the directories above
     */
    @JvmStatic
    fun createAppFolders(context: Context): Boolean = createAppDirectories(context)

    @JvmStatic
    fun createFolders(context: Context): Boolean = createAppDirectories(context)

    /**
     * Makes sure the directory at path exists; false if it cannot be made.
     */
    @JvmStatic
    fun createDirectories(path: String?, context: Context): Boolean {
        if (path == null) return false
        return ensureDirectory(File(path))
    }

    @JvmStatic
    fun getAudioDirPath(context: Context): String = getAudioDir(context)

    @JvmStatic
    fun getCacheDirPath(context: Context): String = getCacheDirectoryPath(context)

    @JvmStatic
    fun getMinusDir(context: Context): File = File(getMinusTracksDir(context))

    @JvmStatic
    fun getPitchDir(context: Context): File = File(getPitchTransDir(context))

    @JvmStatic
    fun getTransDir(context: Context): File = File(getNotesTransDir(context))

    @JvmStatic
    fun getWavDir(context: Context): File = File(getLoopsDir(context))

    @JvmStatic
    fun getNornelinDir(context: Context): File = File(getShrutiFilesDir(context))

    @JvmStatic
    fun getNornelinDirectory(context: Context): File = File(getShrutiFilesDir(context))

    @JvmStatic
    fun getShrutiDir(context: Context): File = File(getShrutiFilesDir(context))

    @JvmStatic
    fun getScalesDir(context: Context): File = File(getScaleFilesDir(context))

    @JvmStatic
    fun getScalesDirectory(context: Context): File = File(getScaleFilesDir(context))

    /**
     * Free recordings (with the drone, breath and range tools) go to the free-flow directory.
     */
    @JvmStatic
    fun getRecordingsDir(context: Context): File = getFreeFlowDir(context)

    @JvmStatic
    fun getRecordingsDirectory(context: Context): File = getFreeFlowDir(context)

    @JvmStatic
    fun getSessionFilesDir(context: Context): File = getUserSessionsDir(context)

    @JvmStatic
    fun getSessionRootDir(context: Context): File = getUserSessionsDir(context)

    @JvmStatic
    fun getUserFilesDir(context: Context): File = getUserSessionsDir(context)

    /**
     * Where the profile picture is kept, named after the user's email.
     */
    @JvmStatic
    fun getStorageDir(context: Context): File? = getFilesDirectory(context)

    @JvmStatic
    fun getStorageDirPath(context: Context): String? = getFilesDirectory(context)?.absolutePath

    /**
     * Path of a downloaded file, such as an update package or a content lock, under the files
     * directory.
     */
    @JvmStatic
    fun getFilePath(context: Context, fileName: String?): String = File(getFilesDirectory(context), fileName ?: "").absolutePath

    /**
     * Target songs fetched from the server. Created when missing.
     */
    @JvmStatic
    fun getDownloadsDir(context: Context): File {
        val dir = File(getFilesDirectory(context), "downloads")
        ensureDirectory(dir)
        return dir
    }

    /**
     * Decoded songs kept between popups; under the cache, so the system may clear it. Created when
     * missing.
     */
    @JvmStatic
    fun getCachedSongsDir(context: Context): String {
        val dir = File(getCacheDirectoryPath(context), "songs")
        ensureDirectory(dir)
        return dir.absolutePath
    }

    /**
     * Copies of files handed to other apps; the cache is among the provider's paths. Created when
     * missing.
     */
    @JvmStatic
    fun getShareDirectory(context: Context): File {
        val dir = File(getCacheDirectoryPath(context), "share")
        ensureDirectory(dir)
        return dir
    }

    /**
     * The single-challenge posters and videos; createAppDirectories makes it.
     */
    @JvmStatic
    fun getSingleChallengeDir(context: Context): File = File(getFilesDirectory(context), "singlechallenge")

    @JvmStatic
    fun getSingleChallengeFile(context: Context, fileName: String): File {
        val dir = getSingleChallengeDir(context)
        ensureDirectory(dir)
        return File(dir, fileName)
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    @JvmStatic
    fun clearDirectory(dir: File): Boolean {
        val children = dir.listFiles() ?: return true
        var allDeleted = true
        for (child in children) {
            if (!deleteRecursively(child)) allDeleted = false
        }
        return allDeleted
    }

    @JvmStatic
    fun delete(filePath: String) = deleteFile(filePath)

    @JvmStatic
    fun deleteFile(file: File?) {
        if (file != null) deleteFile(file.absolutePath)
    }

    /**
     * True for a file that exists and has content; an empty file left by a failed download does
     * not count.
     */
    @JvmStatic
    fun fileExists(filePath: String?): Boolean {
        if (filePath == null) return false
        val file = File(filePath)
        return file.exists() && file.length() > 0
    }

    /**
     * Makes the parent directories of a file about to be downloaded.
     */
    @JvmStatic
    fun prepareFile(filePath: String): Boolean {
        val parent = File(filePath).parentFile ?: return true
        return ensureDirectory(parent)
    }

    /**
     * Copies source to destination, replacing it; the parent directories are made first.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(source: File, destination: File) {
        destination.parentFile?.mkdirs()
        source.copyTo(destination, overwrite = true)
    }

    /**
     * Writes a raw resource to filePath. False if it cannot be written.
     */
    @JvmStatic
    fun copyRawResource(context: Context, filePath: String, resId: Int): Boolean {
        return try {
            val target = File(filePath)
            target.parentFile?.mkdirs()
            context.resources.openRawResource(resId).use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: Exception) {
            Timber.e(e, "Unable to copy the raw resource to $filePath")
            false
        }
    }

    /**
     * Number of lines in the file, or -1 when it cannot be read.
     */
    @JvmStatic
    fun countLines(filePath: String?): Int {
        if (filePath == null) return -1
        return try {
            BufferedReader(FileReader(filePath)).use { reader ->
                var count = 0
                while (reader.readLine() != null) count++
                count
            }
        } catch (e: IOException) {
            Timber.e(e, "Unable to count the lines of $filePath")
            -1
        }
    }

    /**
     * Writes the bitmap as a PNG at filePath. False if it cannot be written.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, filePath: String, quality: Int): Boolean {
        return try {
            val target = File(filePath)
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.PNG, quality, it) }
        } catch (e: IOException) {
            Timber.e(e, "Unable to save the bitmap to $filePath")
            false
        }
    }

    /**
     * Queues a download of url into filePath; the id the download manager gives it, or -1 when
     * there is no download manager.
     */
    @JvmStatic
    fun enqueueDownload(context: Context, url: String, filePath: String, downloadManager: DownloadManager?): Long {
        if (downloadManager == null) return -1L
        File(filePath).parentFile?.mkdirs()
        val request = DownloadManager.Request(Uri.parse(url))
            .setDestinationUri(Uri.fromFile(File(filePath)))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        Timber.d("Queueing the download of %s for %s", url, context.packageName)
        return downloadManager.enqueue(request)
    }

    /**
     * Mean of the scores in a feedback file, or -1 when it holds none or cannot be read.
     */
    @JvmStatic
    fun readFeedbackScore(feedbackFile: String): Float {
        val feedbacks = readOfflineFeedback(feedbackFile)
        if (feedbacks.isNullOrEmpty()) return -1f
        return feedbacks.map { it.score }.average().toFloat()
    }

    /**
     * Score of an exercise: 0 when no pitch was heard, else the mean of the feedback file's
     * scores (-1 when it cannot be read).
     */
    @JvmStatic
    fun computeFeedbackScore(feedbackFile: String, pitchCount: Int): Float {
        if (pitchCount <= 0) return 0f
        return readFeedbackScore(feedbackFile)
    }
}
