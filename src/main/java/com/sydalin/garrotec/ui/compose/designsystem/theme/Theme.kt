/*
 * Builds the Material 3 theme for the Android screens from the shared dark palette: a fixed dark
 * ColorScheme, plus a Typography derived from Material's defaults with the design system's font
 * families. A composable installs both. Both objects are built once, when the file's top-level
 * values are first initialised, and GarrotecTheme passes the same objects on every composition.
 * Every screen wrapped in it therefore reads identical colours and text styles through
 * MaterialTheme.
 */
package com.sydalin.garrotec.ui.compose.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.ui.theme.BackgroundColor
import com.sydalin.garrotec.shared.ui.theme.ErrorColor
import com.sydalin.garrotec.shared.ui.theme.ErrorContainerColor
import com.sydalin.garrotec.shared.ui.theme.InverseOnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.InversePrimaryColor
import com.sydalin.garrotec.shared.ui.theme.InverseSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.OnBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.OnErrorColor
import com.sydalin.garrotec.shared.ui.theme.OnErrorContainerColor
import com.sydalin.garrotec.shared.ui.theme.OnPrimaryColor
import com.sydalin.garrotec.shared.ui.theme.OnPrimaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.OnSecondaryColor
import com.sydalin.garrotec.shared.ui.theme.OnSecondaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceVariantColor
import com.sydalin.garrotec.shared.ui.theme.OnTertiaryColor
import com.sydalin.garrotec.shared.ui.theme.OnTertiaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.OutlineColor
import com.sydalin.garrotec.shared.ui.theme.OutlineVariantColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.SecondaryColor
import com.sydalin.garrotec.shared.ui.theme.SecondaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceTintColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceVariantColor
import com.sydalin.garrotec.shared.ui.theme.TertiaryColor
import com.sydalin.garrotec.shared.ui.theme.TertiaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.ScrimColor as Scrim

/**
 * The same dark scheme as the shared screens' AppTheme. A field, so Java reads it directly.
 */
@JvmField
val DesignSystemColorScheme = darkColorScheme(
    primary = PrimaryColor,
    onPrimary = OnPrimaryColor,
    primaryContainer = PrimaryContainerColor,
    onPrimaryContainer = OnPrimaryContainerColor,
    inversePrimary = InversePrimaryColor,
    secondary = SecondaryColor,
    onSecondary = OnSecondaryColor,
    secondaryContainer = SecondaryContainerColor,
    onSecondaryContainer = OnSecondaryContainerColor,
    tertiary = TertiaryColor,
    onTertiary = OnTertiaryColor,
    tertiaryContainer = TertiaryContainerColor,
    onTertiaryContainer = OnTertiaryContainerColor,
    background = BackgroundColor,
    onBackground = OnBackgroundColor,
    surface = SurfaceColor,
    onSurface = OnSurfaceColor,
    surfaceVariant = SurfaceVariantColor,
    onSurfaceVariant = OnSurfaceVariantColor,
    surfaceTint = SurfaceTintColor,
    inverseSurface = InverseSurfaceColor,
    inverseOnSurface = InverseOnSurfaceColor,
    error = ErrorColor,
    onError = OnErrorColor,
    errorContainer = ErrorContainerColor,
    onErrorContainer = OnErrorContainerColor,
    outline = OutlineColor,
    outlineVariant = OutlineVariantColor,
    scrim = Scrim,
)

/**
 * A Typography built with no arguments holds Material 3's default styles. It is read only as the
 * base that the styles below copy.
 */
private val materialTypography = Typography()

/**
 * Material's sizes, with the primary family for display, headline, title and label styles and the
 * secondary family for body styles.
 */
private val designSystemTypography = with(materialTypography) {
    // Each copy replaces only fontFamily, so the size, weight, line height and letter spacing stay
    // Material's defaults. While both families are FontFamily.Default, the result looks the same
    // as materialTypography. Setting real font resources in Type.kt changes every themed screen
    // through this one mapping.
    Typography(
        displayLarge = displayLarge.copy(fontFamily = primaryFontFamily),
        displayMedium = displayMedium.copy(fontFamily = primaryFontFamily),
        displaySmall = displaySmall.copy(fontFamily = primaryFontFamily),
        headlineLarge = headlineLarge.copy(fontFamily = primaryFontFamily),
        headlineMedium = headlineMedium.copy(fontFamily = primaryFontFamily),
        headlineSmall = headlineSmall.copy(fontFamily = primaryFontFamily),
        titleLarge = titleLarge.copy(fontFamily = primaryFontFamily),
        titleMedium = titleMedium.copy(fontFamily = primaryFontFamily),
        titleSmall = titleSmall.copy(fontFamily = primaryFontFamily),
        bodyLarge = bodyLarge.copy(fontFamily = secondaryFontFamily),
        bodyMedium = bodyMedium.copy(fontFamily = secondaryFontFamily),
        bodySmall = bodySmall.copy(fontFamily = secondaryFontFamily),
        labelLarge = labelLarge.copy(fontFamily = primaryFontFamily),
        labelMedium = labelMedium.copy(fontFamily = primaryFontFamily),
        labelSmall = labelSmall.copy(fontFamily = primaryFontFamily),
    )
}

/**
 * Wraps the Android screens' Compose content in MaterialTheme with the design system's scheme and
 * typography. The app runs in night mode, so the scheme is dark whatever darkTheme says, as in the
 * shared AppTheme.
 */
@Composable
fun GarrotecTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // No shapes argument is passed, so MaterialTheme's default shapes apply. Content reads the
    // scheme and typography through MaterialTheme.colorScheme and MaterialTheme.typography. The
    // top-level colour and font values in Color.kt and Type.kt are read directly and do not pass
    // through this theme.
    MaterialTheme(
        colorScheme = DesignSystemColorScheme,
        typography = designSystemTypography,
        content = content
    )
}
