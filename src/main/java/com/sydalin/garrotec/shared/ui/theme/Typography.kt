/*
 * Declares the two font families from bundled font resources and gives role names to them.
 * primaryFontFamily and secondaryFontFamily each map one weight to one resource file.
 * bodyFontFamily, defaultFontFamily and appFontFamily just return one of those two families.
 */
package com.sydalin.garrotec.shared.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.denton_black
import garrotec.shared.generated.resources.denton_bold
import garrotec.shared.generated.resources.denton_demi_bold
import garrotec.shared.generated.resources.denton_extra_bold
import garrotec.shared.generated.resources.denton_medium
import garrotec.shared.generated.resources.denton_thin
import garrotec.shared.generated.resources.dm_mono_bold
import garrotec.shared.generated.resources.dm_mono_italic
import garrotec.shared.generated.resources.dm_mono_light_italic
import garrotec.shared.generated.resources.dm_mono_medium
import garrotec.shared.generated.resources.dm_mono_regular

/**
 * A style's requested weight selects the matching entry. A Normal style therefore renders with
 * denton_thin, and a Medium style with denton_medium.
 */
@Composable
fun primaryFontFamily() = FontFamily(
    Font(Res.font.denton_thin, weight = FontWeight.Normal),
    Font(Res.font.denton_medium, weight = FontWeight.Medium),
    Font(Res.font.denton_demi_bold, weight = FontWeight.SemiBold),
    Font(Res.font.denton_bold, weight = FontWeight.Bold),
    Font(Res.font.denton_extra_bold, weight = FontWeight.ExtraBold),
    Font(Res.font.denton_black, weight = FontWeight.Black),
)

/**
 * A style asking for ExtraBold or Black in this family gets the italic files. The body styles in
 * AppTheme ask for Medium and so render with dm_mono_medium.
 */
@Composable
fun secondaryFontFamily() = FontFamily(
    Font(Res.font.dm_mono_regular, weight = FontWeight.Normal),
    Font(Res.font.dm_mono_medium, weight = FontWeight.Medium),
    Font(Res.font.dm_mono_bold, weight = FontWeight.Bold),
    Font(Res.font.dm_mono_italic, weight = FontWeight.ExtraBold),
    Font(Res.font.dm_mono_light_italic, weight = FontWeight.Black),
)

/**
 * Body text uses the secondary family, as the body styles of AppTheme do.
 */
@Composable
fun bodyFontFamily() = secondaryFontFamily()

/**
 * Titles and labels use the primary family, as in AppTheme's typography.
 */
@Composable
fun defaultFontFamily() = primaryFontFamily()

/**
 * Returns a newly built primary family on each call, the same family that defaultFontFamily
 * returns.
 */
@Composable
fun appFontFamily() = primaryFontFamily()
