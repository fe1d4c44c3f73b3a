package files

import java.io.File

/**
 * File checks of the resource preparation tasks.
 */
object FileChecks {
    @JvmStatic
    fun fileExists(path: String?): Boolean = path != null && File(path).exists()
}
