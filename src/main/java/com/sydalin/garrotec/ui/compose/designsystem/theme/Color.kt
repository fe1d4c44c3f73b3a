/*
 * Declares the design system's colour names as top-level values and functions. Most return one
 * entry of the shared dark palette; a few return a fixed literal. Many names resolve to the same
 * palette entry, so changing an entry in the shared theme recolours every name mapped to it.
 * Pointing one name here at another entry recolours only the screens that read that name.
 */
package com.sydalin.garrotec.ui.compose.designsystem.theme

import androidx.compose.ui.graphics.Color
import com.sydalin.garrotec.shared.ui.theme.BackgroundColor
import com.sydalin.garrotec.shared.ui.theme.ColorWhite
import com.sydalin.garrotec.shared.ui.theme.ErrorColor
import com.sydalin.garrotec.shared.ui.theme.ErrorContainerColor
import com.sydalin.garrotec.shared.ui.theme.Gold
import com.sydalin.garrotec.shared.ui.theme.InactiveTextColor
import com.sydalin.garrotec.shared.ui.theme.OnBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.OnPrimaryColor
import com.sydalin.garrotec.shared.ui.theme.OnSecondaryColor
import com.sydalin.garrotec.shared.ui.theme.OnSecondaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceVariantColor
import com.sydalin.garrotec.shared.ui.theme.OutlineColor
import com.sydalin.garrotec.shared.ui.theme.OutlineVariantColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.SecondaryContainerColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceVariantColor
import com.sydalin.garrotec.shared.ui.theme.TertiaryColor
import com.sydalin.garrotec.shared.ui.theme.BottomBarBackgroundColor as BottomBar
import com.sydalin.garrotec.shared.ui.theme.CaptionTextColor as CaptionText
import com.sydalin.garrotec.shared.ui.theme.ScrimColor as Scrim
import com.sydalin.garrotec.shared.ui.theme.accentColor as Accent
import com.sydalin.garrotec.shared.ui.theme.bottomSheetBackgroundColor as SheetBackground
import com.sydalin.garrotec.shared.ui.theme.dividerColor as Divider
import com.sydalin.garrotec.shared.ui.theme.linkTextColor as LinkText
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor as SecondaryText

/*
 * The design system's colours, mapped onto the app's dark palette (shared.ui.theme) so that the
 * Android screens and the shared screens draw each role in the same tone. Most screens read a
 * colour through a function (`primaryTextColor()`), some through the value; where both forms are
 * used, the function returns the value.
 */

// Brand and accent
val GarroTecIndigo = PrimaryColor
val brandColor = PrimaryColor
/**
 * Accent is the palette's accentColor under an import alias. That way the design-system
 * accentColor declared here and the palette's entry keep separate names in this file; the same
 * holds for the other aliased imports.
 */
val accentColor = Accent
/**
 * Kotlin lets a property and a function share a name: a call with parentheses reaches this
 * function, and a bare reference reaches the value above.
 */
fun accentColor() = accentColor
val accentText = Accent
val cursorAccentColor = Accent
val primaryColor = PrimaryColor
fun primaryColor() = primaryColor
val onPrimaryColor = OnPrimaryColor
fun onPrimaryColor() = onPrimaryColor
/**
 * Text on accent surfaces is plain white rather than OnPrimaryColor, so it does not follow a
 * change to the primary's on-colour.
 */
fun onAccentTextColor() = ColorWhite
fun highlightColor() = Gold
fun seeAllColor() = Accent
fun whatsappColor() = Color(0xFF25D366)
val White = ColorWhite
val GarroTecColorsDark = Color(0xFF171A26)

// Backgrounds and surfaces
val appBackground = BackgroundColor
val screenBackgroundColor = BackgroundColor
fun screenBackgroundColor() = screenBackgroundColor
fun backgroundColor() = BackgroundColor
val themeBackgroundColor = BackgroundColor
val SongsScreenBackgroundColor = BackgroundColor
val h600 = BackgroundColor
val newBgColor = SurfaceColor
fun surfaceColor() = SurfaceColor
fun onBackgroundColor() = OnBackgroundColor
fun onSurfaceColor() = OnSurfaceColor
val sectionBackgroundColor = SurfaceColor
fun sectionBackgroundColor() = sectionBackgroundColor
val GenreSectionBackground = SurfaceColor
val cardBackgroundColor = SurfaceColor
fun cardBackgroundColor() = cardBackgroundColor
fun cardColor() = SurfaceColor
val tileBackground = SurfaceColor
fun metricBoxBackgroundColor() = SurfaceColor
fun galveLorBackgroundColor() = SurfaceColor
fun toolbarBackground() = BackgroundColor
/**
 * The bottom bar and the sheet and dialog group each read their own palette entry instead of
 * SurfaceColor, so they can be recoloured apart from cards and sections.
 */
val BottomBarBackground = BottomBar
fun bottomBarColor() = BottomBar
fun bottomSheetBackgroundColor() = SheetBackground
val sheetBackgroundColor = SheetBackground
val sheetSurfaceColor = SheetBackground
val dialogBackgroundColor = SheetBackground
fun dialogBackgroundColor() = dialogBackgroundColor
/**
 * Close buttons, inputs, chips, shimmer and placeholders read SurfaceVariantColor rather than the
 * SurfaceColor used by cards and sections.
 */
val closeButtonBackgroundColor = SurfaceVariantColor
val fieldBackground = SurfaceVariantColor
val inputContainerColor = SurfaceVariantColor
val inputSurfaceColor = SurfaceVariantColor
fun textFieldColor() = SurfaceVariantColor
val greyBackgroundColor = SurfaceVariantColor
val clapsChipBackgroundColor = SurfaceVariantColor
val badgeBackground = SecondaryContainerColor
fun shimmerBackgroundColor() = SurfaceVariantColor
fun placeholderColor() = SurfaceVariantColor
val scrimBaseColor = Scrim
val ScrimColor = Scrim
val SheetContainerColor = SheetBackground

// Text
val primaryTextColor = OnBackgroundColor
fun primaryTextColor() = primaryTextColor
fun textColor() = OnBackgroundColor
val titleTextColor = OnBackgroundColor
fun titleTextColor() = titleTextColor
val titleColor = OnBackgroundColor
fun titleColor() = titleColor
fun headingTextColor() = OnBackgroundColor
val sectionTitleColor = OnBackgroundColor
val resultTitleColor = OnBackgroundColor
val themeTextColor = OnBackgroundColor
/**
 * Dialog and sheet text read OnSurfaceColor, while most other text roles in this group read
 * OnBackgroundColor.
 */
val DialogTextColor = OnSurfaceColor
val sheetTextColor = OnSurfaceColor
val Foreground = OnBackgroundColor
val ribbonTextColor = OnBackgroundColor
val clapsCountTextColor = OnBackgroundColor
val badgeText = OnSecondaryContainerColor
fun garrotecTextColor() = OnBackgroundColor
fun tileTextColor() = OnBackgroundColor
fun questionTextColor() = OnBackgroundColor
fun helpAndSupportTextColor() = OnBackgroundColor
fun activeLabelColor() = OnBackgroundColor
/**
 * Body and subtitle text use the palette's secondary text colour, and captions and hints use the
 * caption colour. Only inactive text uses InactiveTextColor.
 */
val bodyTextColor = SecondaryText
fun bodyTextColor() = bodyTextColor
val secondaryTextColor = SecondaryText
fun secondaryTextColor() = secondaryTextColor
fun secondaryContent() = SecondaryText
fun subtitleColor() = SecondaryText
fun contactTextColor() = SecondaryText
fun signInMessageTextColor() = SecondaryText
val signInSubtitleColor = SecondaryText
fun activeDescriptionColor() = SecondaryText
val snippetColor = CaptionText
val mutedText = CaptionText
fun hintColor() = CaptionText
fun inactiveTextColor() = InactiveTextColor
val linkTextColor = LinkText
fun linkTextColor() = linkTextColor
val errorTextColor = ErrorColor
fun errorColor() = ErrorColor

// Buttons, chips and tabs
val buttonBackgroundColor = PrimaryColor
fun buttonBackgroundColor() = buttonBackgroundColor
fun buttonColor() = PrimaryColor
val primaryButton = PrimaryColor
val retryButtonBackgroundColor = PrimaryColor
val buttonContainer = PrimaryColor
/**
 * The floating button takes the accent, unlike the other button backgrounds above, which take
 * PrimaryColor.
 */
val FloatingButtonColor = Accent
val buttonTextColor = OnPrimaryColor
fun buttonTextColor() = buttonTextColor
val buttonContentColor = OnPrimaryColor
val retryButtonTextColor = OnPrimaryColor
val loginButtonTextColor = OnPrimaryColor
fun laterButtonTextColor() = SecondaryText
fun googleButtonTextColor() = OnBackgroundColor
/**
 * The buy button pairs Gold with OnSecondaryColor text. The highlight, owned-icon, total-time and
 * score colours are the same Gold.
 */
fun buyButtonColor() = Gold
fun buyButtonTextColor() = OnSecondaryColor
fun buttonDisabledColor() = OutlineVariantColor
fun buttonBorderColor() = OutlineColor
fun borderColor() = OutlineColor
fun outlineColor() = OutlineColor
val fieldBorder = OutlineColor
val greyBorderColor = OutlineVariantColor
fun unselectedBorderColor() = OutlineVariantColor
fun textFieldCursorColor() = Accent
fun chipBorderColor() = OutlineVariantColor
fun chipTextColor() = OnSurfaceVariantColor
fun selectedChipBackgroundColor() = PrimaryContainerColor
fun tabBorder() = OutlineVariantColor
fun tabSelectedBackground() = SecondaryContainerColor
fun tabSelectedContent() = OnSecondaryContainerColor
fun tabUnselectedContent() = OnSurfaceVariantColor
val indicatorInactive = OutlineVariantColor
val iconTintColor = OnSurfaceVariantColor
val arrowTint = OnSurfaceVariantColor
fun ownedIconColor() = Gold

// Dividers, progress and steps
val dividerColor = Divider
fun dividerColor() = dividerColor
val HeaderDividerColor = Divider
/**
 * Progress, the progress indicator and the active step border all read the accent, so they move
 * together with the accent entry.
 */
val progressColor = Accent
fun progressIndicatorColor() = Accent
fun progressCircleBackground() = SurfaceVariantColor
fun activeStepBorderColor() = Accent
fun stepOutlineColor() = OutlineColor

// Metrics, scores and gradients
fun breathCapacityColor() = TertiaryColor
fun dalteZaColor() = Accent
fun totalTimeColor() = Gold
fun scoreColor() = Gold
/**
 * Every gradient pair ends on BackgroundColor, so a gradient fades into the screen background.
 * Only the start colour differs between the plain, error and premium pairs.
 */
val gradientStart = PrimaryContainerColor
val gradientEnd = BackgroundColor
fun backgroundGradientStart() = PrimaryContainerColor
fun backgroundGradientEnd() = BackgroundColor
val errorGradientStartColor = ErrorContainerColor
val errorGradientEndColor = BackgroundColor
fun premiumGradientStart() = SecondaryContainerColor
fun premiumGradientEnd() = BackgroundColor
