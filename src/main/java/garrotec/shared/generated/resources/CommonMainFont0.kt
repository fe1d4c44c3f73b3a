/*
 * Builds FontResource descriptors on demand for the bundled TrueType files of the Poppins, denton
 * and dm_mono families. Each property of CommonMainFont0 delegates to lazy, and its initializer
 * calls a private init function. That function pairs an id font:name with one ResourceItem at MD
 * plus font/name.ttf. Only fonts that are read get built, and no file is opened here.
 */
@file:OptIn(InternalResourceApi::class)

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This MD has the same value as the drawable file's MD but is declared separately; because both
 * are file-private, they never conflict, even though the two files share a package.
 */
private const val MD: String = "composeResources/garrotec.shared.generated.resources/"

/**
 * Unlike the drawable object, these entries are not in name order: Poppins_Light and
 * Poppins_Regular lead, and Poppins_ExtraLight comes after the denton weights, so no code should
 * rely on position.
 */
internal object CommonMainFont0 {
  /**
   * Each weight and style is its own FontResource, and nothing in this object groups them into a
   * family.
   */
  public val Poppins_Light: FontResource by lazy { init_Poppins_Light() }

  public val Poppins_Regular: FontResource by lazy { init_Poppins_Regular() }

  /**
   * The denton and dm_mono names are snake_case while the Poppins names mix PascalCase segments;
   * the id and the path copy whichever form the property uses.
   */
  public val denton_medium: FontResource by lazy { init_denton_medium() }

  public val denton_demi_bold: FontResource by lazy { init_denton_demi_bold() }

  public val denton_bold: FontResource by lazy { init_denton_bold() }

  public val denton_thin: FontResource by lazy { init_denton_thin() }

  public val Poppins_ExtraLight: FontResource by lazy { init_Poppins_ExtraLight() }

  public val denton_extra_bold: FontResource by lazy { init_denton_extra_bold() }

  public val denton_black: FontResource by lazy { init_denton_black() }

  public val Poppins_ThinItalic: FontResource by lazy { init_Poppins_ThinItalic() }

  public val Poppins_ExtraLightItalic: FontResource by lazy { init_Poppins_ExtraLightItalic() }

  /**
   * The Poppins italics separate dm_mono_light_italic and dm_mono_italic from the other dm_mono
   * entries.
   */
  public val dm_mono_light_italic: FontResource by lazy { init_dm_mono_light_italic() }

  public val dm_mono_italic: FontResource by lazy { init_dm_mono_italic() }

  public val Poppins_MediumItalic: FontResource by lazy { init_Poppins_MediumItalic() }

  public val Poppins_SemiBoldItalic: FontResource by lazy { init_Poppins_SemiBoldItalic() }

  public val Poppins_BoldItalic: FontResource by lazy { init_Poppins_BoldItalic() }

  public val Poppins_ExtraBoldItalic: FontResource by lazy { init_Poppins_ExtraBoldItalic() }

  public val Poppins_BlackItalic: FontResource by lazy { init_Poppins_BlackItalic() }

  public val dm_mono_regular: FontResource by lazy { init_dm_mono_regular() }

  public val dm_mono_medium: FontResource by lazy { init_dm_mono_medium() }

  public val dm_mono_bold: FontResource by lazy { init_dm_mono_bold() }

}

/**
 * Worked through: id "font:Poppins_Light", path
 * "composeResources/garrotec.shared.generated.resources/font/Poppins_Light.ttf". The font: prefix
 * keeps these ids apart from drawable: ones, even for equal names.
 */
private fun init_Poppins_Light(): FontResource = FontResource(
  "font:Poppins_Light",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_Light.ttf", -1, -1),
    )
)

private fun init_Poppins_Regular(): FontResource = FontResource(
  "font:Poppins_Regular",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_Regular.ttf", -1, -1),
    )
)

private fun init_denton_medium(): FontResource = FontResource(
  "font:denton_medium",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_medium.ttf", -1, -1),
    )
)

private fun init_denton_demi_bold(): FontResource = FontResource(
  "font:denton_demi_bold",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_demi_bold.ttf", -1, -1),
    )
)

private fun init_denton_bold(): FontResource = FontResource(
  "font:denton_bold",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_bold.ttf", -1, -1),
    )
)

private fun init_denton_thin(): FontResource = FontResource(
  "font:denton_thin",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_thin.ttf", -1, -1),
    )
)

private fun init_Poppins_ExtraLight(): FontResource = FontResource(
  "font:Poppins_ExtraLight",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_ExtraLight.ttf", -1, -1),
    )
)

private fun init_denton_extra_bold(): FontResource = FontResource(
  "font:denton_extra_bold",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_extra_bold.ttf", -1, -1),
    )
)

private fun init_denton_black(): FontResource = FontResource(
  "font:denton_black",
    setOf(
      ResourceItem(setOf(), "${MD}font/denton_black.ttf", -1, -1),
    )
)

private fun init_Poppins_ThinItalic(): FontResource = FontResource(
  "font:Poppins_ThinItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_ThinItalic.ttf", -1, -1),
    )
)

private fun init_Poppins_ExtraLightItalic(): FontResource = FontResource(
  "font:Poppins_ExtraLightItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_ExtraLightItalic.ttf", -1, -1),
    )
)

private fun init_dm_mono_light_italic(): FontResource = FontResource(
  "font:dm_mono_light_italic",
    setOf(
      ResourceItem(setOf(), "${MD}font/dm_mono_light_italic.ttf", -1, -1),
    )
)

private fun init_dm_mono_italic(): FontResource = FontResource(
  "font:dm_mono_italic",
    setOf(
      ResourceItem(setOf(), "${MD}font/dm_mono_italic.ttf", -1, -1),
    )
)

private fun init_Poppins_MediumItalic(): FontResource = FontResource(
  "font:Poppins_MediumItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_MediumItalic.ttf", -1, -1),
    )
)

private fun init_Poppins_SemiBoldItalic(): FontResource = FontResource(
  "font:Poppins_SemiBoldItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_SemiBoldItalic.ttf", -1, -1),
    )
)

private fun init_Poppins_BoldItalic(): FontResource = FontResource(
  "font:Poppins_BoldItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_BoldItalic.ttf", -1, -1),
    )
)

private fun init_Poppins_ExtraBoldItalic(): FontResource = FontResource(
  "font:Poppins_ExtraBoldItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_ExtraBoldItalic.ttf", -1, -1),
    )
)

private fun init_Poppins_BlackItalic(): FontResource = FontResource(
  "font:Poppins_BlackItalic",
    setOf(
      ResourceItem(setOf(), "${MD}font/Poppins_BlackItalic.ttf", -1, -1),
    )
)

private fun init_dm_mono_regular(): FontResource = FontResource(
  "font:dm_mono_regular",
    setOf(
      ResourceItem(setOf(), "${MD}font/dm_mono_regular.ttf", -1, -1),
    )
)

private fun init_dm_mono_medium(): FontResource = FontResource(
  "font:dm_mono_medium",
    setOf(
      ResourceItem(setOf(), "${MD}font/dm_mono_medium.ttf", -1, -1),
    )
)

/**
 * This is the last init function. A new font needs a property above, a function like this one with
 * the font: id and the .ttf path, and the file under font/.
 */
private fun init_dm_mono_bold(): FontResource = FontResource(
  "font:dm_mono_bold",
    setOf(
      ResourceItem(setOf(), "${MD}font/dm_mono_bold.ttf", -1, -1),
    )
)
