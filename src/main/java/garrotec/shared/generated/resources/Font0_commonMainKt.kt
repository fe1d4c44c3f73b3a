/*
 * Exposes eleven font descriptors as extension properties on Res.font. Each getter returns the
 * same-named member of CommonMainFont0 without touching its receiver, and JvmName places them in
 * the JVM class Font0_commonMainKt. Every weight and style is its own property, so no getter picks
 * a variant from arguments.
 */
@file:JvmName("Font0_commonMainKt")

package garrotec.shared.generated.resources

import org.jetbrains.compose.resources.FontResource

public val Res.font.denton_thin: FontResource
  get() = CommonMainFont0.denton_thin

public val Res.font.denton_medium: FontResource
  get() = CommonMainFont0.denton_medium

public val Res.font.denton_demi_bold: FontResource
  get() = CommonMainFont0.denton_demi_bold

public val Res.font.denton_bold: FontResource
  get() = CommonMainFont0.denton_bold

public val Res.font.denton_extra_bold: FontResource
  get() = CommonMainFont0.denton_extra_bold

public val Res.font.denton_black: FontResource
  get() = CommonMainFont0.denton_black

public val Res.font.dm_mono_regular: FontResource
  get() = CommonMainFont0.dm_mono_regular

public val Res.font.dm_mono_medium: FontResource
  get() = CommonMainFont0.dm_mono_medium

public val Res.font.dm_mono_bold: FontResource
  get() = CommonMainFont0.dm_mono_bold

public val Res.font.dm_mono_italic: FontResource
  get() = CommonMainFont0.dm_mono_italic

public val Res.font.dm_mono_light_italic: FontResource
  get() = CommonMainFont0.dm_mono_light_italic
