/*
 * Defines the app's Material 3 look from two parts. The first is a fixed dark colour scheme built
 * positionally from the theme colour constants. The second is a typography in which headline,
 * title and label styles use the primary font family and body styles use the secondary one.
 * AppTheme passes both to MaterialTheme, so any composable inside it gets these values through
 * MaterialTheme, as SwitcherTab does when it reads labelLarge.
 */
package com.sydalin.garrotec.shared.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Arguments are passed in darkColorScheme's parameter order. A field, so Java reads it directly.
@JvmField
val AppColorScheme = darkColorScheme(
    PrimaryColor,
    OnPrimaryColor,
    PrimaryContainerColor,
    OnPrimaryContainerColor,
    InversePrimaryColor,
    SecondaryColor,
    OnSecondaryColor,
    SecondaryContainerColor,
    OnSecondaryContainerColor,
    TertiaryColor,
    OnTertiaryColor,
    TertiaryContainerColor,
    OnTertiaryContainerColor,
    BackgroundColor,
    OnBackgroundColor,
    SurfaceColor,
    OnSurfaceColor,
    SurfaceVariantColor,
    OnSurfaceVariantColor,
    SurfaceTintColor,
    InverseSurfaceColor,
    InverseOnSurfaceColor,
    ErrorColor,
    OnErrorColor,
    ErrorContainerColor,
    OnErrorContainerColor,
    OutlineColor,
    OutlineVariantColor,
    ScrimColor,
)

/**
 * Wraps content in MaterialTheme with the dark AppColorScheme above and a typography built from the
 * two font families.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both families are built during composition because the resource Font calls inside them are
    // composable. They are created again each time AppTheme runs, since nothing here remembers
    // them.
    val primaryFamily = primaryFontFamily()
    val secondaryFamily = secondaryFontFamily()
    // Sizes step down within each group, for example headlines at 32, 28 and 24 sp and titles at
    // 22, 18 and 16 sp. Every weight used with the primary family has its own file in it, so
    // ExtraBold picks denton_extra_bold and Bold picks denton_bold.
    val typography = Typography(
        headlineLarge = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 32.sp
        ),
        headlineMedium = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp
        ),
        headlineSmall = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp
        ),

        titleLarge = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 22.sp
        ),
        titleMedium = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        ),
        titleSmall = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        ),

        // Body styles use the secondary font family
        bodyLarge = TextStyle(
            fontFamily = secondaryFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp
        ),
        bodyMedium = TextStyle(
            fontFamily = secondaryFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        ),
        bodySmall = TextStyle(
            fontFamily = secondaryFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp
        ),

        labelLarge = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 14.sp
        ),
        labelMedium = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp
        ),
        labelSmall = TextStyle(
            fontFamily = primaryFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 11.sp
        )
    )
    // Only colorScheme and typography are supplied, so shapes stay at MaterialTheme's defaults for
    // everything under content.
    MaterialTheme(
        colorScheme = AppColorScheme,
        typography = typography,
        content = content
    )
}
