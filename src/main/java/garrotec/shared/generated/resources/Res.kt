@file:OptIn(InternalResourceApi::class)

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

private const val MD: String = "composeResources/garrotec.shared.generated.resources/"

public object Res {
  /**
   * Reads the content of the resource file at the specified path and returns it as a byte array.
   *
   * Example: `val bytes = Res.readBytes("files/payment_failed.json")`
   *
   * @param path The path of the file to read in the compose resource's directory.
   * @return The content of the file as a byte array.
   */
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

  public object drawable

  public object string

  public object font
}
