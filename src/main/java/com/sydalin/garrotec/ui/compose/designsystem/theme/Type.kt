package com.sydalin.garrotec.ui.compose.designsystem.theme

import androidx.compose.ui.text.font.FontFamily

/*
 * The design system's two font families: headings, titles and labels use the primary family, body
 * text the secondary one. Both are the platform family until the app's font resources (Lexend for
 * the primary family, Nunito for the secondary) are in the build. Screens name a family by its use;
 * each name below is one of the two.
 */
val primaryFontFamily: FontFamily = FontFamily.Default
fun primaryFontFamily() = primaryFontFamily
val secondaryFontFamily: FontFamily = FontFamily.Default
fun secondaryFontFamily() = secondaryFontFamily

// Headings, titles, labels and buttons
val headingFontFamily = primaryFontFamily
fun headingFontFamily() = headingFontFamily
val titleFontFamily = primaryFontFamily
fun titleFontFamily() = titleFontFamily
fun titleFont() = primaryFontFamily
val labelFontFamily = primaryFontFamily
fun labelFontFamily() = labelFontFamily
val garrotecFontFamily = primaryFontFamily
fun garrotecFontFamily() = garrotecFontFamily
val buttonFontFamily = primaryFontFamily
val TypoBold = primaryFontFamily

// Body text, captions and values
val bodyFontFamily = secondaryFontFamily
fun bodyFontFamily() = bodyFontFamily
val appFontFamily = secondaryFontFamily
fun appFontFamily() = appFontFamily
fun defaultFontFamily() = secondaryFontFamily
fun captionFontFamily() = secondaryFontFamily
fun valueFontFamily() = secondaryFontFamily
val TypoRegular = secondaryFontFamily
val loadingFontFamily = secondaryFontFamily
val typeFontFamily = secondaryFontFamily
val fontFamily = secondaryFontFamily
val poppinsAll = secondaryFontFamily
val RobotoMediumFamily = secondaryFontFamily
